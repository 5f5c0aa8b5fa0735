/*
 * Serializable link between a planning entry and an entity: it names the entity by several
 * identifiers and a class name, and carries the context, data provider, entity object and
 * referenced Planning that go with it. All state is plain fields with accessors and no validation.
 */
package com.velvilia.content.shared.planning;

import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.dataprovider.DataProvider;

import java.io.Serializable;

public class EntityPlanningReference implements Serializable {

	private static final long serialVersionUID = 6310055953266091824L;

	private String identifier;
	private String uniqueIdentifier;
	private String entityIdentifier;
	private String className;
	private Context context;
	/**
	 * sequence and active are primitive ints, so both read 0 until set; active is an int rather
	 * than a boolean, so any integer can be stored.
	 */
	private int sequence;
	private int active;
	private DataProvider dataProvider;
	/**
	 * The entity object and refPlanning are held by reference; serializing this instance
	 * serializes them too, so their classes must be serializable or writing fails with
	 * NotSerializableException.
	 */
	private EntityClass object;
	private Planning refPlanning;

	public EntityPlanningReference() {
		super();
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}

	public void setUniqueIdentifier(String uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public DataProvider getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	public EntityClass getObject() {
		return object;
	}

	public void setObject(EntityClass object) {
		this.object = object;
	}

	public Planning getRefPlanning() {
		return refPlanning;
	}

	public void setRefPlanning(Planning refPlanning) {
		this.refPlanning = refPlanning;
	}
}
