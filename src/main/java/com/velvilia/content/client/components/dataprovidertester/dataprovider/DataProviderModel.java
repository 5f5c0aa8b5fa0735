/*
 * Wraps a DataProvider as a grid record, copying its identifier, label, entity class and data
 * format into attributes that the grid's columns read by name.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.dataprovider.DataProvider;

public class DataProviderModel extends DetailModel
{
	public DataProviderModel(DataProvider dataProvider)
	{
		super(null);
		setIdentifier(dataProvider.getIdentifier());
		setLabel(dataProvider.getLabel());
		setEntityClass(dataProvider.getEntityClass());
		setDataformat(dataProvider.getDataformat());		
	}
	
	private void setEntityClass(String entityClass)
	{
		// This attribute name must stay equal to the entityClass column name.
		setAttribute("entityClass", entityClass);
	}
	
	private void setDataformat(String dataformat)
	{
		setAttribute("dataformat", dataformat);
	}	
}
