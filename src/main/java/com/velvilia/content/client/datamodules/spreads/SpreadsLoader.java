/*
 * Loads spreads per document id, either from its SpreadsCache or from the server, and reports the
 * result map through the observable passed to the constructor. The cache is used only when
 * useCachedData is set and every requested id is cached; otherwise all ids are requested from the
 * server. While a server call is pending, further calls return at once.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.servercallstatus.ServerCallStatus;
import com.velvilia.content.shared.spreads.Spread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpreadsLoader implements SpreadLoader {

	private SpreadsCache cache = new SpreadsCache();
	/**
	 * Reused across cache lookups: it is cleared and refilled each time, and this same instance is
	 * what observers receive on a cache hit.
	 */
	private Map<String, List<Spread>> lastResult;
	private SpreadsObservable observable;
	private ServerCallStatus callStatus;
	/**
	 * Set before the cache check and cleared on every completion path: cache hit, server success
	 * and server failure.
	 */
	private boolean waitingForServer;

	public SpreadsLoader(SpreadsObservable observable) {
		this.observable = observable;
	}

	@Override
	public void getSpreads(List<String> documentsIds, boolean useCachedData) {
		if (waitingForServer) {
			return;
		}
		waitingForServer = true;
		if (useCachedData && resultIsInCache(documentsIds)) {
			waitingForServer = false;
			observable.notifyObservers(lastResult);
		} else {
			loadSpreadsFromServer(documentsIds);
		}
	}

	private void loadSpreadsFromServer(List<String> documentsIds) {
		Services.SERVICE.getSpreadsWithoutImages(ConstantsLib.SESSION_ID,
				documentsIds, new AsyncCallback<Map<String, List<Spread>>>() {

					@Override
					public void onSuccess(Map<String, List<Spread>> result) {
						onSpreadsLoaded(result);

					}

					@Override
					public void onFailure(Throwable caught) {
						waitingForServer = false;
						ErrorWindow.showErrorWindow(caught);
						// On failure, observers are not notified and the cache is left unchanged.
						setCallStatus(ServerCallStatus.CallStatus.FAILURE, caught);
					}
				});

	}

	private void onSpreadsLoaded(Map<String, List<Spread>> result) {
		waitingForServer = false;
		setCallStatus(ServerCallStatus.CallStatus.OK, null);
		cache.updateCache(result);
		observable.notifyObservers(result);
	}

	private void setCallStatus(ServerCallStatus.CallStatus status, Throwable caught) {
		this.callStatus = new ServerCallStatus(status, caught);
	}

	/**
	 * For example, ids [d1,d2] with only d1 cached put d1 into lastResult, stop at d2 and return
	 * false. Null ids return true with an empty map.
	 */
	private boolean resultIsInCache(List<String> documentsIds) {
		boolean result = true;
		createLastResult();
		if (documentsIds != null) {
			for (String docId : documentsIds) {
				List<Spread> spreads = cache.get(docId);
				if (spreads != null) {
					addToResultList(docId, spreads);
				} else {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	private void addToResultList(String docId, List<Spread> spreads) {
		lastResult.put(docId, spreads);
	}

	private void createLastResult() {
		if (lastResult == null) {
			lastResult = new HashMap<String, List<Spread>>();
		} else {
			lastResult.clear();
		}
	}

	@Override
	public ServerCallStatus getCallStatus() {
		// Null until the first server call completes. Cache hits leave it unchanged.
		return callStatus;
	}

}
