/*
 * Combines observer registration and notification with the SpreadLoader calls, so one object both
 * requests spreads and broadcasts the results to its observers.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.velvilia.content.shared.servercallstatus.ServerCallStatus;
import com.velvilia.content.shared.spreads.Spread;

import java.util.List;
import java.util.Map;

public interface SpreadsObservable {
	 void addObserver(SpreadsObserver observer);
	 void removeObserver(SpreadsObserver observer);
	 void notifyObservers(Map<String,List<Spread>> spreadsForDocuments);
	void getSpreads(List<String> documentsIds, boolean useCachedData);
	ServerCallStatus getCallStatus();
	
}
