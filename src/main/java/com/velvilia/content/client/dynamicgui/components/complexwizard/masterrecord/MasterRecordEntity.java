package com.velvilia.content.client.dynamicgui.components.complexwizard.masterrecord;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.planning.Planning;

/**
 * An entity chosen as master record of a wizard, with the planning it was chosen through (null when it was chosen
 * directly).
 */
public class MasterRecordEntity {

	private EntityClass entity;

	private Planning planning;

	public MasterRecordEntity(EntityClass entity, Planning planning) {
		this.entity = entity;
		this.planning = planning;
	}

	public EntityClass getEntity() {
		return entity;
	}

	public Planning getPlanning() {
		return planning;
	}
}
