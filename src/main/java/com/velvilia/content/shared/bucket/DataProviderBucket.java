package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.dataprovider.DataProvider;

/**
 * This class describes object of the Data Provider Bucket functionality. It extends the Bucket class. The class represents a Data Provider Bucket Container.
 * It combines together all Data Provider Buckets containing contentobjects referenced in the layout with current level of contextualization.
 * 
 * @see Bucket
 */
public class DataProviderBucket extends Bucket {

	/**
	 * Changing this value makes previously serialized DataProviderBucket instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -9005195075251356555L;
	
	/**
	 * This is Data Provider assigned to this Data Provider Bucket class object.
	 */
	private DataProvider dataProvider;
	
	/**
	 * This field defines whether the Data Provider Bucket is selected.
	 */
	private boolean selected;
	
	/**
	 * Default constructor.
	 */
	public DataProviderBucket(){
		
	}

	/**
	 * Various fields are copied from the supplied {@link Bucket} object.
	 * 
	 * @param superBucket The Bucket that has all fields that need to be copied to the DataProviderBucket object.
	 * @param dataProvider The Data Provider object that identifies the DataProviderBucket object
	 * @param selected Values greater than zero mark the Data Provider Bucket as selected.
	 */
	public DataProviderBucket(Bucket superBucket, DataProvider dataProvider, int selected) {
		// The superclass constructor copies only the Bucket fields, so dataProvider and selected
		// are set separately afterwards.
		super(superBucket);
		this.setDataProvider(dataProvider);
		// Only positive values select the bucket: 1 or 5 give true, while 0 or -1 give false.
		this.selected = (selected > 0);
	}

	/**
	 * Getter for dataProvider field.
	 * 
	 * @see #dataProvider
	 * 
	 * @return The dataProvider field.
	 */
	public DataProvider getDataProvider() {
		return this.dataProvider;
	}

	/**
	 * Setter for dataProvider field. The data provider passed in the parameter is set for this DataProviderBucket.
	 * 
	 * @see #dataProvider
	 * 
	 * @param dataProvider The Data Provider object that this Data Provider Bucket is to be assigned to.
	 */
	public void setDataProvider(DataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}

	/**
	 * Getter for selected field which specifies whether the Data Provider Bucket is selected or not.
	 * 
	 * @see #selected
	 * 
	 * @return Whether this Data Provider Bucket is selected.
	 */
	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * Setter for selected field. This field specifies whether the Data Provider Bucket is selected or not.
	 * 
	 * @see #selected
	 * 
	 * @param selected Denotes if the Data Provider Bucket is selected.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
