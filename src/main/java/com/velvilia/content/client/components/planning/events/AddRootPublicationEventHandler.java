package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface AddRootPublicationEventHandler
 */
public interface AddRootPublicationEventHandler extends EventHandler {

	/**
	 * @param addRootPublicationEvent AddRootPublicationEvent
	 */
    void onAddRootPublicationEventEvent(
            AddRootPublicationEvent addRootPublicationEvent);

}
