/*
 * Requests the names of "KeyValue" entities for a model over RPC and rebroadcasts the result as a
 * KeyValuesTypesLoadedEvent, which the KeyValuesTypesDataSource built here picks up.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.KeyValuesTypesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.List;

public class KeyValuesDataModule {

	private KeyValuesTypesDataSource keyValuesTypesDataSource;

	public KeyValuesDataModule() {
		// Building the data source registers its bus listener, so the listener exists before any
		// load can complete.
		keyValuesTypesDataSource = new KeyValuesTypesDataSource();
	}

	public void loadKeyValuesTypes(String model) {
		Services.SERVICE.getEntitiesNames(ConstantsLib.SESSION_ID, model, "KeyValue", "", new AsyncCallback<List<String>>() {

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
		Services.getEventBus().fireEvent(new KeyValuesTypesLoadedEvent(types));
	}

	public KeyValuesTypesDataSource getKeyValuesTypesDataSource() {
		return keyValuesTypesDataSource;
	}

}
