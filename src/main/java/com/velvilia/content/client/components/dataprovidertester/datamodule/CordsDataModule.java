/*
 * Gets "Cord" entity names for a model from EntitiesNamesCache when it has them, and otherwise by
 * RPC; the names go out as a CordsTypesLoadedEvent to the CordsTypesDataSource created here.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.cache.EntitiesNamesCache;
import com.velvilia.content.client.components.details.utils.EntityUtils;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.CordsTypesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.List;

public class CordsDataModule {

	private CordsTypesDataSource cordsTypesDataSource;

	public CordsDataModule() {
		cordsTypesDataSource = new CordsTypesDataSource();
	}

	public void loadCordsTypes(String model) {

		List<String> entities = EntityUtils.getEntityIdentifiers(EntitiesNamesCache.cacheGetEntitiesNames(model, "Cord", ""));

		// A null from the cache lookup means no cached names, which falls through to the RPC.
		if(entities != null) {
			// On a cache hit the event fires synchronously, before loadCordsTypes returns; on the
			// RPC path it fires later from the callback.
			onTypesLoaded(entities);

		}else {
			Services.SERVICE.getEntitiesNames(ConstantsLib.SESSION_ID, model, "Cord", "", new AsyncCallback<List<String>>() {

				@Override
				public void onSuccess(List<String> result) {
					onTypesLoaded(result);
				}

				@Override
				public void onFailure(Throwable caught) {
					// Failure fires no event; the error window appears and the masks are hidden.
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}

			});
		}
	}

	protected void onTypesLoaded(List<String> types) {
		Services.getEventBus().fireEvent(new CordsTypesLoadedEvent(types));
	}

	public CordsTypesDataSource getCordsTypesDataSource() {
		return cordsTypesDataSource;
	}

}
