/*
 * Shows, in a grid, key values fetched from the server for the buckets a user picks elsewhere in
 * the complex wizard, and links the chosen rows back. The constructor requests the grid's
 * configuration asynchronously and subscribes to wizard events filtered by eventIdentifier. A
 * bucket selection triggers a reload, a master record selection replaces masterRecords, a deletion
 * unchecks and re-flags rows, and a close event drops those three subscriptions. Each row carries
 * an exists flag computed against the layout's shared "keyValuesMetaData" list. Saving sends the
 * new rows, marks all rows saved, fetches metadata for the selected ones and announces them with a
 * KeyValueLinkedEvent.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.calculatedcolumns.CalculatedColumnsUtils;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.complexwizard.LayoutComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.ComplexWizardHelpers;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.LinkedFieldsHelper;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValueDeletedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.event.KeyValueDeletedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.LinkedFieldsController;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event.LinkedBucketSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event.LinkedBucketSelectedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.utils.ComplexWizardUtils;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValues;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataKeyToCopy;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.CellSavedEvent;
import com.smartgwt.client.widgets.grid.events.CellSavedHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class for managing the List Grid for Linked KeyValues in Complex Wizard.
 */
public class LinkedKeyValuesComponent extends ListGrid
{
	/**
	 * Filled only when the configuration request succeeds, and null until then. It supplies the
	 * key value entities, metadata keys to copy, plugin method and created entity used by loading
	 * and saving.
	 */
	private LinkedKeyValues linkedKeyValuesConfig;
	/**
	 * Tag shared with the other wizard parts: every handler here ignores events whose identifier
	 * differs, and outgoing events carry it.
	 */
	private String eventIdentifier;
	/**
	 * Sent with each key value request and used when building copy infos. It is replaced whenever
	 * a matching MasterRecordSelectedEvent arrives.
	 */
	private List<MasterRecord> masterRecords;

	/**
	 * The configuration call returns before the server answers, so columns appear later through
	 * onConfigLoaded. The fields assigned after it are already in place before that callback can
	 * run.
	 */
	public LinkedKeyValuesComponent(String configName, String eventIdentifier, List<MasterRecord> masterRecords)
	{
		this.getConfig(configName);
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;
		this.setEventListeners();
	}

	/**
	 * Keeps the registrations of the first three handlers so the close handler can remove them
	 * once the wizard with the same identifier closes.
	 */
	private void setEventListeners()
	{
		final HandlerRegistration lbsHR = Services.getEventBus().addHandler(LinkedBucketSelectedEvent.TYPE,
				new LinkedBucketSelectedEventHandler()
				{
					@Override
					public void onLinkedBucketSelectedEvent(LinkedBucketSelectedEvent event)
					{
						if (event.getEventIdentifier().equals(eventIdentifier))
						{
							onLinkedBucketsSelected(event);
						}
					}
				});

		final HandlerRegistration mrsHR = Services.getEventBus().addHandler(MasterRecordSelectedEvent.TYPE,
				new MasterRecordSelectedHandler()
				{
					@Override
					public void onMasterRecordSelectedEvent(MasterRecordSelectedEvent event)
					{
						if (eventIdentifier.equals(event.getEventIdentifier()))
						{
							// Later reloads and copy infos use the new list; rows already in the
							// grid are not rebuilt.
							masterRecords = event.getMasterRecords();
						}
					}
				});

		final HandlerRegistration kvdHR = Services.getEventBus().addHandler(KeyValueDeletedEvent.TYPE,
				new KeyValueDeletedEventHandler()
				{
					@Override
					public void onKeyValueDeletedEventHandler(KeyValueDeletedEvent event)
					{
						if (event.getEventIdentifier().equals(eventIdentifier))
						{
							// Unchecks the rows linked to the deleted entry first. The next call
							// then recomputes every exists flag while treating that entry as gone,
							// so it overrides the pass run inside deselectDeletedKeyValues with
							// null.
							deselectDeletedKeyValues(event.getRemovedKeyValueInfo());
							selectAlreadyLoadedKeyValues(event.getRemovedKeyValueInfo());
						}
					}
				});

		Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE,
				new ComplexWizardCloseEventHandler()
				{
					@Override
					public void onComplexWizardCloseEvent(ComplexWizardCloseEvent event)
					{

						if (eventIdentifier.equals(event.getEventIdentifier()))
						{
							lbsHR.removeHandler();
							mrsHR.removeHandler();
							kvdHR.removeHandler();
						}
					}
				});

	}

	/**
	 * Sets each row's exists flag by looking up its key in the layout's shared list, skipping the
	 * entry whose identifier matches removedKeyValueInfo; pass null to skip nothing. Example: rows
	 * with keys A and B, and a shared list holding A with identifier 1 and B with identifier 2.
	 * With removed identifier 2, A is flagged true and B false. The grid is redrawn so the check
	 * column shows the new flags.
	 */
	public void selectAlreadyLoadedKeyValues(LinkedKeyValueInfo removedKeyValueInfo)
	{
		ListGridRecord[] records = this.getRecords();
		LinkedKeyValuesModel model = null;
		LinkedKeyValueInfo linkedKeyValueInfo = null;
		LinkedKeyValueInfo removedKVtoSet = removedKeyValueInfo;
		for (int i = records.length - 1; i >= 0; i--)
		{
			model = (LinkedKeyValuesModel) records[i];
			linkedKeyValueInfo = model.getLinkedKeyValueInfo();
			boolean exists = keyValueExists(linkedKeyValueInfo, removedKVtoSet);
			model.setKeyValueExists(exists);
		}
		this.redraw();
	}

	/**
	 * Returns true on the first shared entry whose key equals the row's key and which is not the
	 * removed one. A missing shared list, or no such match, yields false.
	 */
	private boolean keyValueExists(LinkedKeyValueInfo kvInfo, LinkedKeyValueInfo removedKeyValueInfo)
	{
		boolean result = false;
		List<LinkedKeyValuesModel> keyValuesModel = LayoutComponent.getINSTANCE().getKeyValuesList(
				"keyValuesMetaData");
		if (keyValuesModel != null)
		{
			LinkedKeyValuesModel linkedKVModel = null;
			for (Iterator<LinkedKeyValuesModel> iterator = keyValuesModel.iterator(); iterator.hasNext();)
			{
				linkedKVModel = iterator.next();
				if (linkedKVModel.getKeyValue().getKey().equals(kvInfo.getKeyValue().getKey()))
				{
					if (isDeleted(linkedKVModel, removedKeyValueInfo) == false)
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * With a null removedKeyValueInfo nothing counts as deleted; otherwise the match is by
	 * identifier, not by key.
	 */
	private boolean isDeleted(LinkedKeyValuesModel linkedKVModel, LinkedKeyValueInfo removedKeyValueInfo)
	{
		return (removedKeyValueInfo != null && (linkedKVModel.getIdentifier().equals(removedKeyValueInfo.getIdentifier())));
	}

	/**
	 * Finds rows whose cached copy info has the deleted entry's identifier, clears their checkbox
	 * state through LinkedFieldsHelper and refreshes the exists flags. linkedKeyValueInfo must not
	 * be null. Rows without a cached copy info are skipped.
	 */
	private void deselectDeletedKeyValues(LinkedKeyValueInfo linkedKeyValueInfo)
	{
		ListGridRecord[] records = this.getRecords();
		LinkedKeyValuesModel model = null;
		for (int i = records.length - 1; i >= 0; i--)
		{
			model = (LinkedKeyValuesModel) records[i];
			if (model.getLinkedKeyValueInfoForCopy() != null && linkedKeyValueInfo.getIdentifier().equals(model.getLinkedKeyValueInfoForCopy().getIdentifier()))
			{
				LinkedFieldsHelper.onCheckboxChanged(model, false);
				selectAlreadyLoadedKeyValues(null);
			}
		}
		this.redraw();
	}

	private void onLinkedBucketsSelected(LinkedBucketSelectedEvent event)
	{
		List<LinkedBucketInfo> linkedBucketInfos = event.getLinkedBucketsInfo();
		getKeyValues(linkedBucketInfos);
	}

	/**
	 * Does nothing for a null or empty list. Only buckets marked selected are sent. The list is
	 * final so the callback can label rows with the same buckets that were requested. The mask
	 * shown here is hidden in onKeyValuesLoaded or on failure.
	 */
	private void getKeyValues(final List<LinkedBucketInfo> linkedBucketInfos)
	{
		if (linkedBucketInfos != null && !linkedBucketInfos.isEmpty())
		{
			Mask.showMask(this, Services.getTranslations().loading());
			final List<Bucket> buckets = getBucketsFromInfo(linkedBucketInfos);
			Services.SERVICE.getKeyValuesForBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), buckets,
					this.masterRecords, this.linkedKeyValuesConfig.getKeyValueEntities(), new AsyncCallback<List<LinkedKeyValueInfo>>()
					{
						@Override
						public void onSuccess(List<LinkedKeyValueInfo> keyValues)
						{
							onKeyValuesLoaded(buckets, keyValues);
						}

						@Override
						public void onFailure(Throwable thr)
						{
							Mask.hideMask(LinkedKeyValuesComponent.this);
							ErrorWindow.showErrorWindow(thr);
						}
					});
		}
	}

	/**
	 * Order matters. Metadata keys are attached to each info before the rows are built. The old
	 * rows are removed so a reload replaces rather than appends. Exists flags are computed only
	 * once the new rows are in the grid.
	 */
	public void onKeyValuesLoaded(List<Bucket> buckets, List<LinkedKeyValueInfo> keyValues)
	{
		Mask.hideMask(this);
		this.setMetaDataKeysToCopy(keyValues, this.linkedKeyValuesConfig.getMetaDataKeysToCopy());
		this.removeData(this);
		this.addDataToGrid(keyValues, buckets, this);
		this.selectAlreadyLoadedKeyValues(null);
	}

	/**
	 * Every info gets the same configured list; a null keyValues list is ignored.
	 */
	private void setMetaDataKeysToCopy(List<LinkedKeyValueInfo> keyValues, List<MetaDataKeyToCopy> metaDataKeysToCopy)
	{
		if (keyValues != null)
		{
			for (LinkedKeyValueInfo keyValueInfo : keyValues)
			{
				keyValueInfo.setMetaDataKeys(metaDataKeysToCopy);
			}
		}
	}

	/**
	 * Uses no instance state and takes the target grid as a parameter; a null list adds nothing.
	 * Each row gets a fresh GUID as its created identifier, so reloading the same key value yields
	 * a row with a new one.
	 */
	public static void addDataToGrid(List<LinkedKeyValueInfo> keyValues, List<Bucket> buckets, ListGrid grid)
	{
		if (keyValues != null)
		{
			LinkedKeyValuesModel model = null;
			LinkedKeyValueInfo keyValueInfo = null;
			for (Iterator<LinkedKeyValueInfo> iterator = keyValues.iterator(); iterator.hasNext();)
			{
				keyValueInfo = iterator.next();
				model = createModel(buckets, keyValueInfo);
				model.setCreatedIdentifier(GUID.get());
				//set calculated columns info
				CalculatedColumnsUtils.setCalculatedColumnInfo(model, keyValueInfo.getCalculatedColumns());
				grid.addData(model);
			}
		}
	}

	/**
	 * Identity fields come from the key value itself unless the info names a non-empty
	 * entityToSave. In that case the info's own identifier and that entity are used, with an empty
	 * entity name. Key and value always come from the key value.
	 */
	private static LinkedKeyValuesModel createModel(List<Bucket> buckets, LinkedKeyValueInfo keyValueInfo)
	{
		LinkedKeyValuesModel model = new LinkedKeyValuesModel(keyValueInfo);
		
		String attributeSet = getAttributeSet(keyValueInfo.getKeyValue(), buckets);
		model.setAttributeSet(attributeSet);

		String identifier = keyValueInfo.getKeyValue().getIdentifier();
		String entityIdentifier = keyValueInfo.getKeyValue().getEntityIdentifier();
		String entityName = keyValueInfo.getKeyValue().getEntityName();

		if (keyValueInfo.getEntityToSave() != null && !keyValueInfo.getEntityToSave().isEmpty())
		{
			//calculated columns
			identifier = keyValueInfo.getIdentifier();
			entityIdentifier = keyValueInfo.getEntityToSave();
			entityName = "";
		}

		model.setIdentifier(identifier);
		model.setEntityIdentifier(entityIdentifier);
		model.setEntityName(entityName);

		model.setKey(keyValueInfo.getKeyValue().getKey());
		model.setValue(keyValueInfo.getKeyValue().getValue());
		return model;
	}

	/**
	 * Returns the label of the first bucket whose identifier equals the key value's bucket id. It
	 * returns an empty string when none matches or buckets is null.
	 */
	private static String getAttributeSet(KeyValue keyValue, List<Bucket> buckets)
	{
		String result = "";
		if (buckets != null)
		{
			for (Bucket bucket : buckets)
			{
				if (bucket.getIdentifier().equals(keyValue.getBucketId()))
				{
					result = bucket.getLabel();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Removes every record through the grid's removeData. Walking from the last index down keeps
	 * the indices not yet visited valid if each removal shortens the list.
	 */
	public void removeData(ListGrid grid)
	{
		RecordList recordList = grid.getRecordList();
		for (int i = recordList.getLength() - 1; i >= 0; i--)
		{
			grid.removeData(recordList.get(i));
		}
	}

	/**
	 * Unselected bucket infos are dropped, so the result can be empty even when the input is not.
	 */
	private List<Bucket> getBucketsFromInfo(List<LinkedBucketInfo> linkedBucketInfos)
	{
		List<Bucket> buckets = new ArrayList<Bucket>();
		for (LinkedBucketInfo linkedBucketInfo : linkedBucketInfos)
		{
			if (linkedBucketInfo.isSelected())
			{
				buckets.add(linkedBucketInfo.getBucket());
			}
		}
		return buckets;
	}

	/**
	 * On failure only an error window appears; the configuration stays null and no columns are
	 * created.
	 */
	private void getConfig(String configName)
	{
		Services.SERVICE.getLinkedKeyValuesConfig(ConstantsLib.SESSION_ID,
				configName, ConstantsLib.getLocale(), new AsyncCallback<LinkedKeyValues>()
				{
					@Override
					public void onSuccess(LinkedKeyValues config)
					{
						onConfigLoaded(config);
					}

					@Override
					public void onFailure(Throwable th)
					{
						ErrorWindow.showErrorWindow(th);
					}
				});
	}

	/**
	 * Saves whatever getSelectedData returns; the flow continues asynchronously through
	 * onDataSaved and the metadata request.
	 */
	public void saveData()
	{
		saveData(getSelectedData());
	}

	/**
	 * Splits the rows two ways. Infos flagged selected are kept for the metadata request after
	 * saving, while only infos flagged new are sent to the server, so one info can land in both
	 * lists or in neither. The mask stays up across the save and the following metadata call. It
	 * is hidden when that call ends or when either call fails.
	 */
	private void saveData(List<LinkedKeyValueInfo> dataToSave)
	{
		List<LinkedKeyValueInfo> toSaveGridListElements = new ArrayList<LinkedKeyValueInfo>();
		final List<LinkedKeyValueInfo> selectedGridListElements = new ArrayList<LinkedKeyValueInfo>();
		for (LinkedKeyValueInfo value : dataToSave)
		{
			if (value.isSelected())
			{
				selectedGridListElements.add(value);
			}

			if (value.isNew())
			{
				toSaveGridListElements.add(value);
			}
		}
		Mask.showMask(this, Services.getTranslations().loading());
		Services.SERVICE.saveLinkedKeyValues(ConstantsLib.SESSION_ID,
				this.linkedKeyValuesConfig.getPluginMethod(), toSaveGridListElements, new AsyncCallback<Void>()
				{
					@Override
					public void onSuccess(Void result)
					{
						onDataSaved(selectedGridListElements);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						Mask.hideMask(LinkedKeyValuesComponent.this);
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	/**
	 * Flags every grid row as saved, not only the ones sent, then requests metadata for the
	 * selected infos.
	 */
	private void onDataSaved(List<LinkedKeyValueInfo> dataToSave)
	{
		ListGridRecord[] listGridRecords = this.getRecords();
		LinkedKeyValuesModel model = null;
		for (ListGridRecord record : listGridRecords)
		{
			model = (LinkedKeyValuesModel) record;
			model.setSaved(true);
		}

		loadMetaDataForKeyValueInfo(dataToSave);
	}

	/**
	 * The event carries the list returned by the server and is fired before the mask is hidden.
	 */
	private void loadMetaDataForKeyValueInfo(List<LinkedKeyValueInfo> keyValueInfo)
	{
		Services.SERVICE.getKeyValueInfoMetaData(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), keyValueInfo,
				new AsyncCallback<List<LinkedKeyValueInfo>>()
				{
					@Override
					public void onSuccess(List<LinkedKeyValueInfo> result)
					{
						sendKeyValuesLinkedEvent(result);
						Mask.hideMask(LinkedKeyValuesComponent.this);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						Mask.hideMask(LinkedKeyValuesComponent.this);
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	/**
	 * Collects rows that are new or used. A row's copy info is built once through
	 * ComplexWizardUtils and cached on the model. Repeated calls therefore return the same object,
	 * and deselectDeletedKeyValues can later match it by identifier.
	 */
	public List<LinkedKeyValueInfo> getSelectedData()
	{
		List<LinkedKeyValueInfo> selectedData = new ArrayList<LinkedKeyValueInfo>();
		ListGridRecord[] listGridRecords = this.getRecords();
		LinkedKeyValuesModel model = null;
		for (ListGridRecord record : listGridRecords)
		{
			model = (LinkedKeyValuesModel) record;
			if (model.isNew() || model.isUsed())
			{
				LinkedKeyValueInfo info = model.getLinkedKeyValueInfoForCopy();
				if (info == null)
				{
					info = ComplexWizardUtils.createLinkedKVInfo(this.linkedKeyValuesConfig.getCreatedKeyValueEntity(),
							this.masterRecords, this.linkedKeyValuesConfig.getMetaDataKeysToCopy(), model, LinkedKeyValueInfo.class);
					model.setLinkedKeyValueInfoForCopy(info);
				}
				selectedData.add(info);
			}
		}
		return selectedData;
	}

	private void sendKeyValuesLinkedEvent(List<LinkedKeyValueInfo> list)
	{
		Services.getEventBus().fireEvent(new KeyValueLinkedEvent(this.eventIdentifier, list, this));
	}

	/**
	 * Stores the configuration before building columns; a null config is stored too and leaves the
	 * grid without fields.
	 */
	private void onConfigLoaded(LinkedKeyValues config)
	{
		this.linkedKeyValuesConfig = config;
		this.createColumns(config);

	}

	private void createColumns(LinkedKeyValues config)
	{
		if (config != null)
		{
			LinkedFieldsHelper linkedFieldsHelper = new LinkedFieldsHelper();
			ListGridField[] fields = linkedFieldsHelper.createLinkedFields(new LinkedFieldsController(config.getColumnsConfigs()), new CellSavedHandler()
			{
				@Override
				public void onCellSaved(CellSavedEvent event)
				{
					// Applies the edited cell's new value to the row's checkbox state, then tells
					// the wizard, with true, that items changed.
					LinkedFieldsHelper.onCheckboxChanged((ComplexWizardHelpers) event.getRecord(), event.getNewValue());
					Services.getEventBus().fireEvent(new ComplexWizardChangeItemsEvent(eventIdentifier, true));
				}
			});
			// A non-editable check column named "exists" is inserted at index 0, ahead of the
			// configured columns.
			ListGridField checkField = TreeGridUtils.createFieldWithCheck(
					"exists",
					Services.getTranslations().exists(), null);
			checkField.setCanEdit(false);
			checkField.setAttribute("readOnly", true);
			fields = ClientUtils.arrayAddAt(0, checkField, fields);
			this.setFields(fields);
		}
	}

	/**
	 * Unlike getSelectedData, passes every grid record to ComplexWizardUtils.getDataToSave, along
	 * with the configured entity, master records and metadata keys.
	 */
	public List<LinkedKeyValueInfo> getLinkedKeyValuesFromComponent()
	{
		return ComplexWizardUtils.getDataToSave(this.getRecords(), this.linkedKeyValuesConfig
				.getCreatedKeyValueEntity(), this.masterRecords, this.linkedKeyValuesConfig
				.getMetaDataKeysToCopy(), LinkedKeyValueInfo.class);
	}

}
