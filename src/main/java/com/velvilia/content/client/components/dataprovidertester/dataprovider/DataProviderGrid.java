/*
 * Grid that fetches every client's data providers from the server as soon as it is built and shows
 * one row per provider. Its columns come from DataProviderGridFields and its rows from
 * DataProviderModel, which must write attributes under the same names the columns read.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.List;

public class DataProviderGrid extends ListGrid
{
	private DataProviderGridFields gridFields;
	
	public DataProviderGrid()
	{
		setProperties();
		gridFields = new DataProviderGridFields();		
		createGridFields();
		// Fields are set before the asynchronous load starts, so rows added later already have
		// columns to fill.
		loadData();
	}

	private void loadData()
	{
		Services.SERVICE.getDataProvidersForAllClients(new AsyncCallback<List<DataProvider>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
			
			@Override
			public void onSuccess(List<DataProvider> result)
			{
				onDataProvidersLoaded(result);
			}
		});
	}

	protected void onDataProvidersLoaded(List<DataProvider> dataProviders)
	{
		setGridData(dataProviders);		
	}
	
	private void setGridData(List<DataProvider> dataProviders)
	{
		for (DataProvider dataProvider : dataProviders)
		{
			// Null entries in the server list are skipped. Every other provider is appended, so
			// any rows already in the grid are kept.
			if (null != dataProvider)
			{
				DataProviderModel model = new DataProviderModel(dataProvider);
				addData(model);
			}
		}		
	}

	private void setProperties()
	{
		setWidth("70%");
		setHeight100();
		setMargin(0);
		setCanDragResize(true);
	}

	private void createGridFields()
	{
		ListGridField[] fields = gridFields.createGridFields();
		setFields(fields);
	}
}
