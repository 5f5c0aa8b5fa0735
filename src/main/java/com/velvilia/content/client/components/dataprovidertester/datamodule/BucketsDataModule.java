/*
 * Requests the names of "Bucket" entities for a model over RPC and rebroadcasts the result as a
 * BucketTypesLoadedEvent, which the BucketTypesDataSource built here picks up.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.BucketTypesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.List;

public class BucketsDataModule {

	private BucketTypesDataSource bucketTypesDataSource;

	public BucketsDataModule() {
		// Building the data source registers its bus listener, so the listener exists before any
		// load can complete.
		bucketTypesDataSource = new BucketTypesDataSource();
	}

	public void loadBucketTypes(String model) {
		Services.SERVICE.getEntitiesNames(ConstantsLib.SESSION_ID, model, "Bucket", "", new AsyncCallback<List<String>>() {


			@Override
			public void onSuccess(List<String> result) {
				onBucketTypesLoaded(result);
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

	protected void onBucketTypesLoaded(List<String> bucketTypes) {
		Services.getEventBus().fireEvent(new BucketTypesLoadedEvent(bucketTypes));
	}

	public BucketTypesDataSource getBucketTypesDataSource() {
		return bucketTypesDataSource;
	}

}
