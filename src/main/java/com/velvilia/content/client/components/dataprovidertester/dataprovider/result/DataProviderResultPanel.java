/*
 * Hosts whichever result widget its content manager chooses, and after setting its size starts out
 * showing an empty strings grid through showStrings(null).
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result;

import com.smartgwt.client.widgets.Canvas;

public class DataProviderResultPanel extends Canvas 
{
	private DataProviderContentManager contentManager;

	public DataProviderResultPanel(String eventIdentifier) 
	{	
		contentManager = new DataProviderContentManager(this,eventIdentifier);
		setProperties();
		contentManager.showStrings(null);
	}

	private void setProperties() 
	{
		setWidth100();
		setHeight("25%");
	}
}
