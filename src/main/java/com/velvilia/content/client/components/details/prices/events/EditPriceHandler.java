package com.velvilia.content.client.components.details.prices.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Register under EditPriceEvent.TYPE to receive edit-price events.
 */
public interface EditPriceHandler extends EventHandler {

	/**
	 * This method is called when an edit price event is fired.
	 * 
	 * @param event the fired edit price event
	 */
	public void onEditPriceEvent(EditPriceEvent event);
}
