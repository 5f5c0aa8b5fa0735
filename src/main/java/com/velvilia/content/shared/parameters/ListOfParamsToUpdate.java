/*
 * Serializable holder that pairs a document id and a publication id with a list of PubDocParameter
 * values to update. It is filled through setters after no-argument construction, and each getter
 * returns null until its setter is called.
 */
package com.velvilia.content.shared.parameters;

import java.io.Serializable;
import java.util.List;

public class ListOfParamsToUpdate implements Serializable
{


	private static final long serialVersionUID = 4827952340219863960L;
	
	private String documentId;
	
	private String publicationId;
	
	/**
	 * setParams stores the list reference it is given and getParams returns that same list.
	 */
	private List<PubDocParameter> params;

	public ListOfParamsToUpdate()
	{
		super();
	}
	
	public String getDocumentId()
	{
		return documentId;
	}
	
	public void setDocumentId(String documentId)
	{
		this.documentId = documentId;
	}
	
	public List<PubDocParameter> getParams()
	{
		return params;
	}
	
	public void setParams(List<PubDocParameter> params)
	{
		this.params = params;
	}
	
	public String getPublicationId()
	{
		return publicationId;
	}
	
	public void setPublicationId(String publicationId)
	{
		this.publicationId = publicationId;
	}
	
}
