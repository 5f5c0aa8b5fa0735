package com.velvilia.content.client.components.planning.briefing.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * Briefing Page Template Changed Handler
 *
 */
public interface BriefingPageTemplateChangedHandler extends EventHandler {

        /**
         * Event fired when page templates changed
         * @param event
         */
	public void onSelectionChanged(BriefingPageTemplateChangedEvent event);

}
