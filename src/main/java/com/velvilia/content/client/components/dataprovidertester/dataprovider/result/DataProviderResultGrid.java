/*
 * Builds a full-size list grid with one column, "output", titled from the translations;
 * DataProviderContentManager fills it with one record per result string under that field name.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.result;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;

public class DataProviderResultGrid extends ListGrid {

	public DataProviderResultGrid() {
		setProperties();
		createResultGridField();
	}

	private void setProperties() {
		setHeight100();
		setWidth100();
		setMargin(10);
	}	
	
	private void createResultGridField() {
		ListGridField resultList = new ListGridField("output",Services.getTranslations().output());		
		setFields(new ListGridField[]{resultList});		
	}
	
	
}
