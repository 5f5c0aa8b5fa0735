/*
 * Front for spread loading. It owns a SpreadsLoader built with itself as the observable and
 * forwards getSpreads and getCallStatus to it. Each result the loader reports is passed on to
 * every registered observer.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.velvilia.content.shared.servercallstatus.ServerCallStatus;
import com.velvilia.content.shared.spreads.Spread;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpreadsDataModule implements SpreadsObservable {
	
	/**
	 * This is a HashSet, so registering an observer twice has no effect and the notification order
	 * is unspecified.
	 */
	private Set<SpreadsObserver> spreadsObservers = new HashSet<SpreadsObserver>();
	private SpreadLoader spreadsLoader = new SpreadsLoader(this);

	@Override
	public void addObserver(SpreadsObserver observer) {
		spreadsObservers.add(observer);
	}

	@Override
	public void removeObserver(SpreadsObserver observer) {
		spreadsObservers.remove(observer);
	}
	
	@Override
	public void notifyObservers(Map<String, List<Spread>> spreadsForDocuments) {
		for (SpreadsObserver spreadsObserver: spreadsObservers) {
			spreadsObserver.updateSpreads(spreadsForDocuments);
		}
	}
	
	@Override
	public void getSpreads(List<String> documentsIds, boolean useCachedData) {
		spreadsLoader.getSpreads(documentsIds,useCachedData);
	}

	@Override
	public ServerCallStatus getCallStatus() {
		return spreadsLoader.getCallStatus();
	}

	
}
