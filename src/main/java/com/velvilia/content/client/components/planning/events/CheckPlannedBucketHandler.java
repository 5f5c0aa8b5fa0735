package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.EventHandler;

/**
 * interface CheckPlannedBucketHandler
 */
public interface CheckPlannedBucketHandler extends EventHandler {

	/**
	 * @param checkPlannedBucketEvent CheckPlannedBucketEvent
	 */
    void onCheckPlannedBucketHandler(
            CheckPlannedBucketEvent checkPlannedBucketEvent);

}
