package com.velvilia.content.shared.masterrecord;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.contentmetadata.EntityDataReference;
import com.velvilia.content.shared.planning.Planning;

import java.io.Serializable;

/**
 * Class used to map entities
 */
public class MasterRecord implements Serializable {

	/**
	 * Master record serial version
	 */
	private static final long serialVersionUID = -7430462972451245095L;

	/**
	 * MasterRecord Entity class
	 */
	private EntityClass entityClass;

	/**
	 * Flag to check whether entity selected or not
	 */
	private boolean isSelected;

	/**
	 * Entitiy Data Reference for perticular Entity
	 */
	private EntityDataReference entityDataReference;

	/**
	 * Planning for perticular Entity if it is assign otherwise null
	 */
	private Planning planning;

	/**
	 * @return entityClass- used to return MasterRecord Entity Class
	 */
	public EntityClass getEntityClass() {
		// Holds whatever EntityClass was last set; it is not checked against the data reference or
		// the planning.
		return entityClass;
	}

	/**
	 * @param entity-
	 *            used to set MasterRecord Entity Class
	 */
	public void setEntityClass(EntityClass entity) {
		this.entityClass = entity;
	}

	/**
	 * @return isSelected-used to return MasterRecord isSelected flag of entity
	 *         class
	 */
	public boolean isSelected() {
		// False for a new record until setSelected is called.
		return isSelected;
	}

	/**
	 * @param isSelected-
	 *            used to set MasterRecord isSelected flag of entity class
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return entityDataReference- used to return MasterRecord
	 *         EntityDataReference of entity class
	 */
	public EntityDataReference getEntityDataReference() {
		return entityDataReference;
	}

	/**
	 * @param entityDataReference-
	 *            used to set MasterRecord EntityDataReference of entity class
	 */
	public void setEntityDataReference(EntityDataReference entityDataReference) {
		// The reference is stored as given, so the bucket redirect in MasterRecordUtils changes
		// this same object.
		this.entityDataReference = entityDataReference;
	}

	/**
	 * @return planning- used to return MasterRecord Planning of entity class
	 */
	public Planning getPlanning() {
		return planning;
	}

	/**
	 * @param planning-
	 *            used to set MasterRecord Planning of entity class
	 */
	public void setPlanning(Planning planning) {
		// Null means no planning is assigned.
		this.planning = planning;
	}
}
