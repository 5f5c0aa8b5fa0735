package com.velvilia.content.shared.calculatedcolumn;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;

import java.io.Serializable;

/**
 * This class describes the ContentMetaData field values obtained from the CalculatedColumns functionality. The class represents a single row of function plugin's calculation.
 */
public class CalculatedColumnValue implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2116667142566839064L;
	/** 
	 * This type enumeration denotes types of the value obtained from the ContentMetaData.*/
	public enum ValueType {
		/**
		 * LOADING marks a value whose calculation data is still being loaded, so neither
		 * simpleValue nor metaData may be filled yet.
		 */
		STRING, CONTENT_METADATA, LOADING;
	}

	/** This field specifies whether the CalculationColumnValue was changed or not. */
	private boolean isChanged = Boolean.FALSE;
	
	/** This field holds the type of the value in the CalculatedColumnValue object. The value can be just a String or ContentMetaData object. */
	private ValueType type = ValueType.STRING;

	/** 
	 * This field identifies the ContentMetaData obtained from the calculation. */
	private ContentMetaData metaData;

	/** This is the field where the simple value obtained from the calculation is kept. */
	private String simpleValue;

	/** The new value after changing the calculation rule. */
	private String newValue;
	
	/**
	 * Default constructor.
	 */
	public CalculatedColumnValue() {
	}

	/**
	 * Constructor that sets the entire state of the CalculatedColumnValue object directly at its creation.
	 * 
	 * @param metaData The ContentMetaData coming from filtration/ordering plugin calculation
	 * @param simpleValue The simple value obtained from filtration/ordering plugin calculation
	 * @param type The type of the value - String, ContentMetaData or Loading
	 */
	public CalculatedColumnValue(ContentMetaData metaData, String simpleValue, ValueType type) {
		// This constructor leaves isChanged false and newValue null. The type is stored as given,
		// so a null type is accepted here, unlike the default constructor, which starts with
		// STRING. Nothing checks that the type matches which of metaData or simpleValue is set.
		this.simpleValue = simpleValue;
		this.metaData = metaData;
		this.type = type;
	}

	/**
	 * Getter for the field denoting whether the value was changed during calculation.
	 * 
	 * @see #isChanged
	 * 
	 * @return Whether the value is changed
	 */
	public boolean isChanged() {
		// This is false until setChanged(true) is called. No other setter changes it.
		return this.isChanged;
	}

	/**
	 * Setter for field denoting whether the value is changed during calculation.
	 * 
	 * @see #isChanged
	 * 
	 * @param isChanged Whether the value is changed
	 */
	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}

	/**
	 * Getter for the ContentMetaData content object obtained during the calculation.
	 * 
	 * @see #metaData
	 * 
	 * @return The ContentMetaData object
	 */
	public ContentMetaData getMetaData() {
		return this.metaData;
	}

	/**
	 * Setter for the ContentMetaData content object obtained during the calculation.
	 * 
	 * @see #metaData
	 * 
	 * @param metaData The ContentMetaData object
	 */
	public void setMetaData(ContentMetaData metaData) {
		this.metaData = metaData;
	}

	/**
	 * Getter for the simple value obtained during the calculation.
	 * 
	 * @see #simpleValue
	 * 
	 * @return The simpleValue
	 */
	public String getSimpleValue() {
		return this.simpleValue;
	}

	/**
	 * Setter for the simple value obtained during the calculation.
	 * 
	 * @see #simpleValue
	 * 
	 * @param simpleValue The simpleValue
	 */
	public void setSimpleValue(String simpleValue) {
		this.simpleValue = simpleValue;
	}

	/**
	 * getter for the type of the column value. It denotes what is obtained from the calculation - straightforward String, metadata or data loading in progress.
	 * 
	 * @see #type
	 * 
	 * @return The value type
	 */
	public ValueType getType() {
		// This can return null if null was passed to the constructor or to setType.
		return this.type;
	}

	/**
	 * Setter for the type of the column value. It denotes what is obtained from the calculation - straightforward String, metadata or data loading in progress.
	 * 
	 * @see #type
	 * 
	 * @param type The value type
	 */
	public void setType(ValueType type) {
		this.type = type;
	}

	/**
	 * Getter for the newValue field defining what actually the new value of the calculation should be
	 * 
	 * @see #newValue
	 * 
	 * @return The new value
	 */
	public String getNewValue() {
		// This is kept apart from simpleValue, and setting one never changes the other.
		return newValue;
	}

	/**
	 * Setter for the newValue field defining what actually the new value of the calculation should be
	 * 
	 * @see #newValue
	 * 
	 * @param newValue The new value
	 */
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

}
