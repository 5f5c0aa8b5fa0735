/*
 * Carries the inputs of a calculated-column computation as a serializable value: a document id, an
 * entity model identifier, a list of Planning entries, a list of name-to-Method pairs and a nested
 * map of column values. The constructor fills four fields, while the value map starts as an empty
 * HashMap and is filled or replaced through its accessors. equals and hashCode cover all five
 * fields with the same null checks, so two inputs match only when every field matches.
 */
package com.velvilia.content.shared.planning;

import com.velvilia.content.shared.config.Method;
import com.velvilia.pubserver.plugin.entitydata.Planning;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class CalculatedColumnsInput implements Serializable
{
	private static final long serialVersionUID = -2876384106740228481L;

	private String documentId = null;

	private String entityModelIdentifier = null;

	/**
	 * Outer map keyed by a string, each value a map of string keys to Serializable values; it
	 * starts empty, so a new input reads as an empty map rather than null unless the setter stores
	 * null.
	 */
	private Map<String, Map<String, Serializable>> calculatedColumnValues = new HashMap<String, Map<String, Serializable>>();

	private List<Planning> planning = null;

	private List<Entry<String, Method>> getMethodsList = null;

	public CalculatedColumnsInput()
	{
		super();
	}

	/**
	 * Parameter order differs from field order, with entityModelIdentifier last. The lists are
	 * kept as the same references passed in, so later changes made by the caller show through this
	 * object.
	 */
	public CalculatedColumnsInput(final String documentId, final List<Planning> planning,
			final List<Entry<String, Method>> getMethodsList, final String entityModelIdentifier)
	{
		super();
		this.documentId = documentId;
		this.planning = planning;
		this.getMethodsList = getMethodsList;
		this.entityModelIdentifier = entityModelIdentifier;
	}

	@Override
	public String toString()
	{
		return "CalculatedColumnsInput [documentId=" + documentId + ", entityModelIdentifier=" + entityModelIdentifier
				+ ", calculatedColumnValues=" + calculatedColumnValues + ", planning=" + planning + ", getMethodsList="
				+ getMethodsList + "]";
	}

	/**
	 * Folds the five fields in a fixed order with multiplier 31, a null field adding 0; with only
	 * the empty starting map, each step gives 31 times the last, ending at 28629151. Changing any
	 * field changes the hash, so an instance should not be altered while it is held as a key in a
	 * hash-based collection.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.calculatedColumnValues == null ? 0 : this.calculatedColumnValues.hashCode());
		result = prime * result + (this.documentId == null ? 0 : this.documentId.hashCode());
		result = prime * result + (this.entityModelIdentifier == null ? 0 : this.entityModelIdentifier.hashCode());
		result = prime * result + (this.getMethodsList == null ? 0 : this.getMethodsList.hashCode());
		result = prime * result + (this.planning == null ? 0 : this.planning.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		// Requires an exact class match, so a subclass instance never equals a plain instance even
		// when all fields are equal.
		if (this.getClass() != obj.getClass())
		{
			return false;
		}
		CalculatedColumnsInput other = (CalculatedColumnsInput) obj;
		if (this.calculatedColumnValues == null)
		{
			if (other.calculatedColumnValues != null)
			{
				return false;
			}
		}
		else if (!this.calculatedColumnValues.equals(other.calculatedColumnValues))
		{
			return false;
		}
		if (this.documentId == null)
		{
			if (other.documentId != null)
			{
				return false;
			}
		}
		else if (!this.documentId.equals(other.documentId))
		{
			return false;
		}
		if (this.entityModelIdentifier == null)
		{
			if (other.entityModelIdentifier != null)
			{
				return false;
			}
		}
		else if (!this.entityModelIdentifier.equals(other.entityModelIdentifier))
		{
			return false;
		}
		if (this.getMethodsList == null)
		{
			if (other.getMethodsList != null)
			{
				return false;
			}
		}
		else if (!this.getMethodsList.equals(other.getMethodsList))
		{
			return false;
		}
		if (this.planning == null)
		{
			if (other.planning != null)
			{
				return false;
			}
		}
		else if (!this.planning.equals(other.planning))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the documentId
	 */
	public String getDocumentId()
	{
		return this.documentId;
	}

	/**
	 * @param documentId
	 *            the documentId to set
	 */
	public void setDocumentId(final String documentId)
	{
		this.documentId = documentId;
	}

	public String getEntityModelIdentifier()
	{
		return this.entityModelIdentifier;
	}

	public void setEntityModelIdentifier(final String entityModelIdentifier)
	{
		this.entityModelIdentifier = entityModelIdentifier;
	}

	/**
	 * Returns the live map, not a copy, so entries a caller adds change this object's equality and
	 * hash.
	 */
	public Map<String, Map<String, Serializable>> getCalculatedColumnValues()
	{
		return this.calculatedColumnValues;
	}

	public void setCalculatedColumnValues(final Map<String, Map<String, Serializable>> calculatedColumnValues)
	{
		this.calculatedColumnValues = calculatedColumnValues;
	}

	public List<Planning> getPlanning()
	{
		return this.planning;
	}

	public void setPlanning(final List<Planning> planning)
	{
		this.planning = planning;
	}

	public List<Entry<String, Method>> getGetMethodsList()
	{
		return this.getMethodsList;
	}

	public void setGetMethodsList(final List<Entry<String, Method>> getMethodsList)
	{
		this.getMethodsList = getMethodsList;
	}

}
