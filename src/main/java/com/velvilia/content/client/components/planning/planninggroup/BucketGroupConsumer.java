package com.velvilia.content.client.components.planning.planninggroup;

import com.velvilia.content.shared.bucket.Bucket;

/**
 * PlanningGroupHelper calls this instead of adding the group to the planning grid. The cord and
 * text saves are started before the call but are not awaited.
 */
public interface BucketGroupConsumer {

	/**
	 * Invoked whenever the group has successfully been created
	 * @param group created bucket group
	 */
	void groupCreated(Bucket group);
}
