package com.velvilia.content.client.components.details.prices.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Register under AddPriceEvent.TYPE to receive add-price events.
 */
public interface AddPriceHandler extends EventHandler {

	/**
	 * This method is called when an add price event is fired.
	 * 
	 * @param event the fired add price event
	 */
	public void onAddPriceEvent(AddPriceEvent event);
}
