/*
 * Serializable bundle of strings and lists: a data provider name, a format, a document id, two
 * test data bucket ids, master records and memory columns. Every field starts null and is filled
 * through setters, with no checks on which combination is present.
 */
package com.velvilia.content.shared.tables;

import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.io.Serializable;
import java.util.List;

public class TablePreviewParams implements Serializable {

	private static final long serialVersionUID = 5851456188438114639L;

	private String dataProvider;
	private String format;
	private String documentId;
	/**
	 * The bucket id and parent bucket id are separate strings; nothing here checks that they refer
	 * to related buckets.
	 */
	private String testDataBucketId;
	private String testDataParentBucketId;
	/**
	 * Both lists are stored and returned by reference, so changes made to them after setting still
	 * show through this object.
	 */
	private List<MasterRecord> masterRecords;
	private List<LinkedKeyValueInfo> memoryColumns;

	public TablePreviewParams() {
		super();
	}

	public String getDataProvider() {
		return dataProvider;
	}

	public void setDataProvider(String dataProvider) {
		this.dataProvider = dataProvider;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getTestDataBucketId() {
		return testDataBucketId;
	}

	public void setTestDataBucketId(String testDataBucketId) {
		this.testDataBucketId = testDataBucketId;
	}

	public String getTestDataParentBucketId() {
		return testDataParentBucketId;
	}

	public void setTestDataParentBucketId(String testDataParentBucketId) {
		this.testDataParentBucketId = testDataParentBucketId;
	}

	public List<MasterRecord> getMasterRecords() {
		return masterRecords;
	}

	public void setMasterRecords(List<MasterRecord> masterRecords) {
		this.masterRecords = masterRecords;
	}

	public List<LinkedKeyValueInfo> getMemoryColumns() {
		return memoryColumns;
	}

	public void setMemoryColumns(List<LinkedKeyValueInfo> memoryColumns) {
		this.memoryColumns = memoryColumns;
	}
}
