/*
 * Builds the four columns of the data provider grid, each titled from the shared translations.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.grid.ListGridField;

public class DataProviderGridFields
{
	public ListGridField[] createGridFields()
	{
		ListGridField identifierField = createIdentifierField();
		ListGridField nameField = createNameField();
		ListGridField entityClassField = createEntityClassField();
		ListGridField dataTypeField = createDataTypeField();
 		
		// Array order is the column order on screen: identifier, name, entity class, data type.
		ListGridField[] result = new ListGridField[] {identifierField, nameField, entityClassField, dataTypeField};		
		return result;
	}

	private ListGridField createIdentifierField()
	{
		// The first argument is the record attribute the column reads. It must match what
		// DataProviderModel writes, as entityClass and dataformat do, or the column stays blank.
		ListGridField identifierField = new ListGridField("identifier", Services.getTranslations().identifier());
		return identifierField;
	}
	
	private ListGridField createNameField()
	{
		ListGridField nameField = new ListGridField("label", Services.getTranslations().name());
		return nameField;
	}
	
	private ListGridField createEntityClassField()
	{
		ListGridField entityClassField = new ListGridField("entityClass", Services.getTranslations().entityClass());
		return entityClassField;
	}
	
	private ListGridField createDataTypeField()
	{
		// The data type column reads dataformat, the attribute written by
		// DataProviderModel.setDataformat.
		ListGridField dataTypeField = new ListGridField("dataformat", Services.getTranslations().dataType());
		return dataTypeField;
	}		
}
