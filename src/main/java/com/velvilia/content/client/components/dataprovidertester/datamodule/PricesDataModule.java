/*
 * Requests the names of "Price" entities for a model over RPC and rebroadcasts the result as a
 * PricesTypesLoadedEvent, which the PricesTypesDataSource built here picks up.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.PricesTypesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.List;

public class PricesDataModule {

	private PricesTypesDataSource pricesTypesDataSource;

	public PricesDataModule() {
		// Building the data source registers its bus listener, so the listener exists before any
		// load can complete.
		pricesTypesDataSource = new PricesTypesDataSource();
	}

	public void loadPricesTypes(String model) {
		Services.SERVICE.getEntitiesNames(ConstantsLib.SESSION_ID, model, "Price", "", new AsyncCallback<List<String>>() {

			@Override
			public void onSuccess(List<String> result) {
				onTypesLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				// On failure no event is fired, so the data source keeps its earlier contents; the
				// error is shown and all masks are hidden.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}

		});
	}

	protected void onTypesLoaded(List<String> types) {
		Services.getEventBus().fireEvent(new PricesTypesLoadedEvent(types));
	}

	public PricesTypesDataSource getPricesTypesDataSource() {
		return pricesTypesDataSource;
	}

}
