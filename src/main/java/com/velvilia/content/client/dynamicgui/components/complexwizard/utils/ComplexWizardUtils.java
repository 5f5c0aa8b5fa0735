/*
 * Turns linked key/value grid rows into LinkedKeyValueInfo objects for saving. getDataToSave walks
 * the records, which must all be LinkedKeyValuesModel instances, and hands each kept row to
 * createLinkedKVInfo. That method copies the row's flags, key value, identifier and sort metadata
 * into a new info of the requested class. It also copies in the entity name, master records and
 * metadata keys shared by the whole call.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.utils;

import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValueSortInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataKeyToCopy;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

public class ComplexWizardUtils {

	private ComplexWizardUtils() {
	}
	
	public static List<LinkedKeyValueInfo> getDataToSave(ListGridRecord[] listGridRecords, String entityToSave, List<MasterRecord> masterRecords,
			List<MetaDataKeyToCopy> metaDataKeyToCopy, Class<? extends LinkedKeyValueInfo> clazz) {
		List<LinkedKeyValueInfo> dataToSave = new ArrayList<LinkedKeyValueInfo>();
		for(ListGridRecord lgr : listGridRecords) {
			LinkedKeyValuesModel model = (LinkedKeyValuesModel) lgr;
			// A row is kept if it is new and used, or deleted, and every row is kept when clazz is
			// KeyValueSortInfo. For example, a new but unused row is skipped for
			// LinkedKeyValueInfo yet included for KeyValueSortInfo.
			if((model.isNew() && model.isUsed()) || model.getIsDeleted() || clazz == KeyValueSortInfo.class) {
				LinkedKeyValueInfo info = createLinkedKVInfo(entityToSave, masterRecords, metaDataKeyToCopy, model, clazz);

				dataToSave.add(info);
			}
		}
		return dataToSave;
	}


	public static LinkedKeyValueInfo createLinkedKVInfo(String entityToSave, List<MasterRecord> masterRecords, List<MetaDataKeyToCopy> metaDataKeyToCopy,
			LinkedKeyValuesModel model, Class<? extends LinkedKeyValueInfo> clazz) {
		LinkedKeyValueInfo linkedKeyValueInfo;

		// Only an exact KeyValueSortInfo class gets that subclass; any other class yields a plain
		// LinkedKeyValueInfo.
		if(clazz == KeyValueSortInfo.class) {
			linkedKeyValueInfo = new KeyValueSortInfo();
		} else {
			linkedKeyValueInfo = new LinkedKeyValueInfo();
		}
		

		linkedKeyValueInfo.setDeleted(model.getIsDeleted());
		linkedKeyValueInfo.setEntityToSave(entityToSave);
		linkedKeyValueInfo.setKeyValue(model.getKeyValue());
		linkedKeyValueInfo.setMasterRecords(masterRecords);
		linkedKeyValueInfo.setMetaDataKeys(metaDataKeyToCopy);
		linkedKeyValueInfo.setNew(model.isNew());
		// getUsed holds a string and must not be null; selected is true only when it equals "true"
		// exactly, so "TRUE" gives false.
		linkedKeyValueInfo.setSelected(model.getUsed().equals(Boolean.TRUE.toString()));
		linkedKeyValueInfo.setIdentifier(model.getCreatedIdentifier());
		// Requires model.getLinkedKeyValueInfo() to be non-null, since it is dereferenced here.
		linkedKeyValueInfo.setSortMetaData(model.getLinkedKeyValueInfo().getSortMetaData() != null ? model.getLinkedKeyValueInfo().getSortMetaData() : null);
		return linkedKeyValueInfo;
	}


}
