/*
 * Serializable wrapper around a list of ParametersGroupClient: setConfigs stores the list, and
 * getGroups returns that same field, which stays null until it is set.
 */
package com.velvilia.content.shared.parameters;

import java.io.Serializable;
import java.util.List;

public class ParametersConfigClient implements Serializable
{

	private static final long serialVersionUID = 3147109898137471215L;
	
	private List<ParametersGroupClient> configs;

	public ParametersConfigClient()
	{
		super();
	}
	
	public List<ParametersGroupClient> getGroups()
	{
		return configs;
	}
	
	public void setConfigs(List<ParametersGroupClient> configs)
	{
		this.configs = configs;
	}

}
