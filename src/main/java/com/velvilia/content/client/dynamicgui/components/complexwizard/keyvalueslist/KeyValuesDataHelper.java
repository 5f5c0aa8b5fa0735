/*
 * Keeps the key-value grid's records in step with the user's edits and collects what must be
 * saved. The grid passed to the constructor is the one all the instance methods act on. Selected
 * key values can be loaded into the grid after a filter, and records can be renumbered by their
 * position or deleted. When a record that came from a master record is deleted, it is flagged and
 * remembered here, so that getDataToSave can return it together with the grid's current records.
 * Deletions are announced on the shared event bus.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist;

import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValueDeletedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.utils.ComplexWizardUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValueSortInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesListConfig;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataEntity;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains useful handling regarding data from the KeyValuesList.
 * 
 */
public class KeyValuesDataHelper
{

    private ListGrid grid;
    /**
     * Deleted key values that came from a master record, keyed by their key value identifier.
     * Deleting the same identifier again replaces the earlier entry, so each one is returned at
     * most once by getDataToSave.
     */
    private Map<String, LinkedKeyValueInfo> dataToDelete = new HashMap<String, LinkedKeyValueInfo>();

    public KeyValuesDataHelper(ListGrid grid)
    {
        this.grid = grid;
    }

    /**
     * Sets the sequence value of each record in the grid. The value will
     * increment depending on actual record position in the grid. Zero is
     * the first record.
     * 
     * @param sortContentMetaData
     *            If not null, the sequence is also stored in the sort meta
     *            data of each record; otherwise it is stored in the key value.
     */
    public void setActualSortOfRecords(MetaDataEntity sortContentMetaData)
    {
        ListGridRecord[] records = grid.getRecords();
        if (records != null)
        {
            int seq = 0;
            // Records are numbered in grid order. For example, three rows get sequence 0, 1 and 2.
            for (ListGridRecord listGridRecord : grid.getRecords())
            {
                LinkedKeyValuesModel model = (LinkedKeyValuesModel) listGridRecord;
                model.setSequence(seq);
                // Every renumbered record is marked as not saved.
                model.setSaved(Boolean.FALSE);
                LinkedKeyValueInfo kvInfo = model.getLinkedKeyValueInfo();
                if (null != sortContentMetaData)
                {
                    kvInfo.setSequence(seq);
                    // The sort meta data holds the same number as text, so the first row stores
                    // "0".
                    kvInfo.getSortMetaData().setValue(Integer.toString(seq));
                }
                else
                {
                    kvInfo.getKeyValue().setSequence(seq);
                }
                seq++;
            }
        }
    }

    /**
     * Keeps only the selected entries that pass the entity filter. It then removes the records
     * that did not come from a master record and adds the filtered entries, so rows from a master
     * record stay in the grid.
     */
    void fillTableWithSelectedKeyValues(List<LinkedKeyValueInfo> list, KeyValuesListConfig keyValuesConfig)
    {
        List<LinkedKeyValueInfo> filteredList = filterList(list, keyValuesConfig.getKeyValuesEntities());

        clearGrid();

        LinkedKeyValuesComponent.addDataToGrid(filteredList, null, grid);
    }

    /**
     * Clears the Grid. Does not remove any contents that already exist from a master record.
     */
    public void clearGrid()
    {
        RecordList recordList = grid.getRecordList();
        // Walks from the last index down to the first. If a removal shrinks the list, the indexes
        // still to be visited do not move.
        for (int i = recordList.getLength() - 1; i >= 0; i--)
        {
            LinkedKeyValuesModel model = (LinkedKeyValuesModel) recordList.get(i);
            if (!model.getLinkedKeyValueInfo().isFromMasterRecord())
            {
                grid.removeData(recordList.get(i));
            }
        }
        // Deselects every row, including the master-record rows that stay in the grid.
        grid.deselectAllRecords();
    }

    private List<LinkedKeyValueInfo> filterList(List<LinkedKeyValueInfo> list, List<String> keyValuesEntities)
    {
        List<LinkedKeyValueInfo> result = new ArrayList<LinkedKeyValueInfo>();
        for (LinkedKeyValueInfo keyValue : list)
        {
            if (keyValue.isSelected())
            {
                addSelectedKeyValue(keyValuesEntities, result, keyValue);
            }
        }
        return result;
    }

    /**
     * A null or empty entity list lets every selected entry through. Otherwise only entries whose
     * key value's entity identifier is in the list are kept. For example, with the list ["A"],
     * selected entries of entity A and B give only the A entry.
     */
    private void addSelectedKeyValue(List<String> keyValuesEntities, List<LinkedKeyValueInfo> result, LinkedKeyValueInfo keyValue)
    {
        if (keyValuesEntities != null && !keyValuesEntities.isEmpty())
        {
            if (keyValuesEntities.contains(keyValue.getKeyValue().getEntityIdentifier()))
            {
                result.add(keyValue);
            }
        }
        else
        {
            result.add(keyValue);
        }
    }

    /**
     * @param eventIdentifier
     *            the eventIdentifier to be send from deleteEvent.
     * 
     */
    public void deleteRecords(String eventIdentifier)
    {
        // Acts only on the rows the user has selected.
        ListGridRecord[] records = grid.getSelectedRecords();
        if (records != null)
        {
            for (ListGridRecord listGridRecord : records)
            {
                LinkedKeyValuesModel model = (LinkedKeyValuesModel) listGridRecord;
                LinkedKeyValueInfo info = model.getLinkedKeyValueInfo();
                // Rows from a master record must be deleted on save, so they are flagged and kept.
                // Other rows are only dropped from the grid.
                if (info.isFromMasterRecord())
                {
                    info.setDeleted(true);
                    dataToDelete.put(info.getKeyValue().getIdentifier(), info);
                }

                grid.removeData(listGridRecord);
                // One event is fired for each deleted row, with the given identifier so listeners
                // can tell which list it came from.
                sendKeyValuesDeletedEvent(eventIdentifier, model.getLinkedKeyValueInfo());
            }
        }
    }

    private void sendKeyValuesDeletedEvent(String eventIdentifier, LinkedKeyValueInfo dataToDelete)
    {
        Services.getEventBus().fireEvent(new KeyValueDeletedEvent(eventIdentifier, grid, dataToDelete));
    }

    public Object getDataToSave(List<MasterRecord> masterRecords)
    {
        // The result is built from the grid's current records and the master records. The deleted
        // master-record entries are then appended, so one list carries both updates and deletions.
        List<LinkedKeyValueInfo> dataToSave = ComplexWizardUtils.getDataToSave(grid.getRecords(), "", masterRecords, null, KeyValueSortInfo.class);

        if (!dataToDelete.isEmpty())
        {
            dataToSave.addAll(dataToDelete.values());
        }

        return dataToSave;
    }

    /**
     * Removes every row of the given grid whose LinkedKeyValueInfo identifier equals the given
     * one, walking backwards for the same reason as clearGrid.
     */
    public static void removeDeletedKeyValues(ListGrid grid, LinkedKeyValueInfo linkedKeyValueInfo)
    {
        ListGridRecord[] records = grid.getRecords();

        for (int i = records.length - 1; i >= 0; i--)
        {
            LinkedKeyValuesModel model = (LinkedKeyValuesModel) records[i];
            if (linkedKeyValueInfo.getIdentifier().equals(model.getLinkedKeyValueInfo().getIdentifier()))
            {
                grid.removeData(model);
            }
        }

    }

    public boolean compareMetaDataEntities(MetaDataEntity c1, MetaDataEntity c2)
    {
        // Two nulls count as equal. If only one side is null the result is false. Two non-null
        // entities are equal when both their key and their entity are equal.
        boolean nullComparison = c1 == null && c2 == null;
        return nullComparison || compareNotNullMataDaEntity(c1, c2);
    }

    private boolean compareNotNullMataDaEntity(MetaDataEntity c1, MetaDataEntity c2)
    {
        return c1 != null && c2 != null && c1.getKey().equals(c2.getKey()) && c1.getEntity().equals(c2.getEntity());
    }

}
