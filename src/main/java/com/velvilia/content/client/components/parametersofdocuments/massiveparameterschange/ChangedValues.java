package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

/**
 * Mutable holder for one parameter's pending change: the form items plus the entity values that
 * EntityParameterEditor writes. Every field starts null, and each setter stores the reference it
 * is given.
 */
public class ChangedValues {
	/**
	 * Form items are only stored and returned here; this class never reads their values.
	 */
	private CheckboxItem checkbox;
	private SelectItem select;
	private TextItem text1;
	private TextItem text2;
	private TextItem text3;
	/**
	 * EntityParameterEditor stores the chosen identifier in value 1, the label in value 2, and the
	 * parameter type as a decimal string in value 3 (type 12 becomes "12").
	 */
	private String entityValue1;
	private String entityValue2;
	private String entityValue3;
	/**
	 * Written together with the three values. After an empty selection, the ID and record string
	 * are "" but the model name is still set.
	 */
	private String entityEntityID;
	private String entityEntityModel;
	/**
	 * Holds the result of the asynchronous record string service call. A failed call leaves the
	 * previous value in place.
	 */
	private String entityRecordstringID;
	private TextAreaItem textArea1;
	private TextAreaItem textArea2;
	private TextAreaItem textArea3;


	/**
	 * @return the entityValue1
	 */
	public String getEntityValue1() {
		return entityValue1;
	}

	/**
	 * @param entityValue1 the entityValue1 to set
	 */
	public void setEntityValue1(String entityValue1) {
		this.entityValue1 = entityValue1;
	}

	/**
	 * @return the entityValue2
	 */
	public String getEntityValue2() {
		return entityValue2;
	}

	/**
	 * @param entityValue2 the entityValue2 to set
	 */
	public void setEntityValue2(String entityValue2) {
		this.entityValue2 = entityValue2;
	}

	/**
	 * @return the entityValue3
	 */
	public String getEntityValue3() {
		return entityValue3;
	}

	/**
	 * @param entityValue3 the entityValue3 to set
	 */
	public void setEntityValue3(String entityValue3) {
		this.entityValue3 = entityValue3;
	}

	/**
	 * @return the entityEntityID
	 */
	public String getEntityEntityID() {
		return entityEntityID;
	}

	/**
	 * @param entityEntityID the entityEntityID to set
	 */
	public void setEntityEntityID(String entityEntityID) {
		this.entityEntityID = entityEntityID;
	}

	/**
	 * @return the entityEntityModel
	 */
	public String getEntityEntityModel() {
		return entityEntityModel;
	}

	/**
	 * @param entityEntityModel the entityEntityModel to set
	 */
	public void setEntityEntityModel(String entityEntityModel) {
		this.entityEntityModel = entityEntityModel;
	}

	/**
	 * @return the entityRecordstringID
	 */
	public String getEntityRecordstringID() {
		return entityRecordstringID;
	}

	/**
	 * @param entityRecordstringID the entityRecordstringID to set
	 */
	public void setEntityRecordstringID(String entityRecordstringID) {
		this.entityRecordstringID = entityRecordstringID;
	}

	/**
	 * @return the checkbox
	 */
	public CheckboxItem getCheckbox() {
		return checkbox;
	}

	/**
	 * @param checkbox the checkbox to set
	 */
	public void setCheckbox(CheckboxItem checkbox) {
		this.checkbox = checkbox;
	}

	/**
	 * @return the select
	 */
	public SelectItem getSelect() {
		return select;
	}

	/**
	 * @param select the select to set
	 */
	public void setSelect(SelectItem select) {
		this.select = select;
	}

	/**
	 * @return the text1
	 */
	public TextItem getText1() {
		return text1;
	}

	/**
	 * @param text1 the text1 to set
	 */
	public void setText1(TextItem text1) {
		this.text1 = text1;
	}

	/**
	 * @return the text2
	 */
	public TextItem getText2() {
		return text2;
	}

	/**
	 * @param text2 the text2 to set
	 */
	public void setText2(TextItem text2) {
		this.text2 = text2;
	}

	/**
	 * @return the text3
	 */
	public TextItem getText3() {
		return text3;
	}

	/**
	 * @param text3 the text3 to set
	 */
	public void setText3(TextItem text3) {
		this.text3 = text3;
	}

	/**
	 * @return the textArea1
	 */
	public TextAreaItem getTextArea1() {
		return textArea1;
	}

	/**
	 * @param textArea1 the textArea1 to set
	 */
	public void setTextArea1(TextAreaItem textArea1) {
		this.textArea1 = textArea1;
	}

	/**
	 * @return the textArea2
	 */
	public TextAreaItem getTextArea2() {
		return textArea2;
	}

	/**
	 * @param textArea2 the textArea2 to set
	 */
	public void setTextArea2(TextAreaItem textArea2) {
		this.textArea2 = textArea2;
	}

	/**
	 * @return the textArea3
	 */
	public TextAreaItem getTextArea3() {
		return textArea3;

	}

	/**
	 * @param textArea3 the textArea3 to set
	 */
	public void setTextArea3(TextAreaItem textArea3) {
		this.textArea3 = textArea3;
	}
}
