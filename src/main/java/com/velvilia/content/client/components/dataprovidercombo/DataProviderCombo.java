/*
 * A one-field form whose select item lists a default entry followed by the configured data
 * providers. Choosing an entry with an empty identifier fires DataProviderDefaultSelectedEvent.
 * Any other entry is copied, has its ids filled in, and is sent to the server call that matches
 * entityType; a non-empty result is broadcast as a typed loaded event carrying eventIdentifier.
 * The shared bucket field is set by planning or bucket-tree selection events that match
 * eventIdentifier. It supplies entity and record ids that a provider leaves null. The same events
 * also switch the combo back to the default entry.
 */
package com.velvilia.content.client.components.dataprovidercombo;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.entitycombobox.events.EntitySelectionChangedEvent;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.dataprovider.DataProviders;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataProviderCombo extends DynamicForm {

	private DataProviders dataProviders;
	private EntityType entityType;
	private String eventIdentifier;
	private Bucket bucket;
	private SelectItem selectItem;
	/**
	 * Keys are the provider objects and values are display labels; insertion order keeps the
	 * default entry first in the list.
	 */
	private LinkedHashMap<DataProvider, String> mapOfValues;
	
	public DataProviderCombo(DataProviders dataProviders, EntityType entityType, String eventIdentifier) {
		super();
		this.dataProviders = dataProviders;
		this.entityType = entityType;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
		setEventListeners();
	}

	private void setEventListeners() {
		// The returned registrations are not stored, so this class never removes these two
		// handlers.
		Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {
			@Override
			public void onSelectionChanged(PlanningSelectionChangedEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onPlanningChanged(event.getSelectedRecords());
				}
			}
		});
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE, new BucketsTreeSelectionChangedHandler() {
			@Override
			public void onBucketsTreeSelectionChangedEvent(BucketsTreeSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					bucket = event.getSelectedBucket();
					selectDefaultDataProvider();
				}
			}
		});
	}

	/**
	 * Example: selected [n1, n2] takes the bucket of n2, the last record. A null or empty list
	 * clears bucket without resetting the combo. Each record is cast to PlanningTreeNode.
	 */
	private void onPlanningChanged(List<ListGridRecord> selectedRecords) {
		setSelectedBucket(null);
		if (selectedRecords != null && !selectedRecords.isEmpty()) {
			PlanningTreeNode node = (PlanningTreeNode) selectedRecords.get(selectedRecords.size() - 1);
			setSelectedBucket(node);
			selectDefaultDataProvider();
		}
	}

	/**
	 * Finds the entry created by createEmptyDataProvider, identified by its empty identifier, and
	 * selects it through its String.valueOf form.
	 */
	private void selectDefaultDataProvider() {
		for (Map.Entry<DataProvider, String> entry : mapOfValues.entrySet()) {
			DataProvider dp = entry.getKey();
			if ("".equals(dp.getIdentifier())) {
				selectItem.setValue(String.valueOf(dp));
				break;
			}
		}
	}

	/**
	 * A node that has no bucket clears the field, just as a null node does.
	 */
	private void setSelectedBucket(PlanningTreeNode node) {
		if (node == null) {
			bucket = null;
		} else if (node.getBucket() != null) {
			bucket = node.getBucket();
		} else {
			bucket = null;
		}
	}

	private void setProperties() {
		setWidth("290px");
		setNumCols(2);
		// The first column, 80px wide, holds the title; the select item takes the remaining width.
		setColWidths(new Object [] {
				"80px",
				"*"
		});
		setTitleSuffix("");
	}
	
	private void createComponents() {
		selectItem = DynamicFormsUtils.createSelectItem(true, TitleOrientation.LEFT, "", "200");
		selectItem.setTitle(this.dataProviders.getComboboxTitle());
		
		mapOfValues = new LinkedHashMap<DataProvider, String>();
		
		// Add default entry
		mapOfValues.put(createEmptyDataProvider(), this.dataProviders.getDefaultItemTranslation());
		// A null provider list leaves only the default entry.
		if (this.dataProviders.getDataProvidersList() != null) {
			for(DataProvider dataProvider : this.dataProviders.getDataProvidersList()) {
				mapOfValues.put(dataProvider, dataProvider.getLabel());
			}
		}

		selectItem.setValueMap(ValueMapUtils.withStringKeys(mapOfValues));
		
		selectItem.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				// Maps the selected string value back to the provider key it was built from.
				DataProvider dp = ValueMapUtils.keyOf(mapOfValues, selectItem.getValue());
				getDataFromDataProvider(dp);
				// Fires on every change, including a switch to the default entry; the entity name
				// is null while no bucket is selected.
				Services.getEventBus().fireEvent(new EntitySelectionChangedEvent(bucket == null ? null : bucket.getEntityName(), eventIdentifier));
			}
		});
		
		setItems(new FormItem [] {
				selectItem
		});
	}
	
	/**
	 * The identifier is read from the prepared copy; an empty one means the default entry, so no
	 * server call is made.
	 */
	private void getDataFromDataProvider(DataProvider dataProvider) {
		DataProvider dp = getDataProvider(dataProvider);
		if (dp.getIdentifier().isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderDefaultSelectedEvent(entityType, eventIdentifier));
		} else {
			loadData(dp);
		}
	}

	/**
	 * Entity types outside these six cases cause no load and no event.
	 */
	private void loadData(DataProvider dp) {
		switch(entityType) {
		case BUCKET:
			loadBuckets(dp);
			break;
		case CORD:
			loadCords(dp);
			break;
		case KEY_VALUE:
			loadKeyValues(dp);
			break;
		case MEDIA_ASSET:
			loadMediaAssets(dp);
			break;
		case PRICE:
			loadPrices(dp);
			break;
		case TEXT:
			loadTexts(dp);
			break;
		default:
			break;
		}
	}

	/**
	 * The copy is created first. The entity id and record id fallbacks are written onto the copy,
	 * while every other check writes "" into the passed provider. That provider is the key stored
	 * in mapOfValues, so those blanks persist across later selections.
	 */
	private DataProvider getDataProvider(DataProvider dp) {
		DataProvider dataProvider = new DataProvider(dp);
		checkAssortment(dp);
		checkCountry(dp);
		checkDataFormat(dp);
		checkDocumentId(dp);
		checkEntityClass(dp);
		checkEntityId(dp, dataProvider);
		checkLabel(dp);
		checkLanguage(dp);
		checkMarket(dp);
		checkPublication(dp);
		checkRecordGroupId(dp);
		checkRecordId(dp, dataProvider);
		checkResultEntityId(dp);
		checkSearchString(dp);
		checkTargetGroup(dp);
		checkWell(dp);
		
		return dataProvider;
	}

	private void checkWell(DataProvider dp) {
		if (dp.getWell() == null) {
			dp.setWell("");
		}
	}

	private void checkTargetGroup(DataProvider dp) {
		if (dp.getTargetGroup() == null) {
			dp.setTargetGroup("");
		}
	}

	private void checkSearchString(DataProvider dp) {
		if (dp.getSearchString() == null) {
			dp.setSearchString("");
		}
	}

	private void checkResultEntityId(DataProvider dp) {
		if (dp.getResultEntityId() == null) {
			dp.setResultEntityId("");
		}
	}

	/**
	 * Example: a provider with a null record id and a selected bucket with identifier X gives the
	 * copy X; with no bucket the copy gets null; a provider record id R is copied as R.
	 */
	private void checkRecordId(DataProvider dp, DataProvider dataProvider) {
		if (dp.getRecordId() == null) {
			dataProvider.setRecordId(bucket == null ? null : bucket.getIdentifier());
		} else {
			dataProvider.setRecordId(dp.getRecordId());
		}
	}

	private void checkRecordGroupId(DataProvider dp) {
		if (dp.getRecordGroupId() == null) {
			dp.setRecordGroupId("");
		}
	}

	private void checkPublication(DataProvider dp) {
		if (dp.getPublication() == null) {
			dp.setPublication("");
		}
	}

	private void checkMarket(DataProvider dp) {
		if (dp.getMarket() == null) {
			dp.setMarket("");
		}
	}

	private void checkLanguage(DataProvider dp) {
		if (dp.getLanguage() == null) {
			dp.setLanguage("");
		}
	}

	private void checkLabel(DataProvider dp) {
		if (dp.getLabel() == null) {
			dp.setLabel("");
		}
	}

	/**
	 * Follows the same rule as checkRecordId, but takes the bucket's entity identifier instead of
	 * its identifier.
	 */
	private void checkEntityId(DataProvider dp, DataProvider dataProvider) {
		if (dp.getEntityId() == null) {
			dataProvider.setEntityId(bucket == null ? null : bucket.getEntityIdentifier());
		} else {
			dataProvider.setEntityId(dp.getEntityId());
		}
	}

	private void checkEntityClass(DataProvider dp) {
		if (dp.getEntityClass() == null) {
			dp.setEntityClass("");
		}
	}

	private void checkDocumentId(DataProvider dp) {
		if (dp.getDocumentId() == null) {
			dp.setDocumentId("");
		}
	}

	private void checkDataFormat(DataProvider dp) {
		if (dp.getDataformat() == null) {
			dp.setDataformat("");
		}
	}

	private void checkCountry(DataProvider dp) {
		if (dp.getCountry() == null) {
			dp.setCountry("");
		}
	}

	private void checkAssortment(DataProvider dp) {
		if (dp.getAssortment() == null) {
			dp.setAssortment("");
		}
	}

	/**
	 * Asynchronous call: success hands the list to the matching dispatcher; failure shows the
	 * error window and hides all masks. The other load methods follow the same pattern.
	 */
	private void loadPrices(final DataProvider dp) {
		Services.SERVICE.dataProviderGetPrices(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<Price>>() {
			@Override
			public void onSuccess(List<Price> result) {
				dispatchPricesEvent(dp, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void loadMediaAssets(final DataProvider dp) {
		Services.SERVICE.dataProviderGetMediaAssets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<MediaAsset>>() {
			@Override
			public void onSuccess(List<MediaAsset> result) {
				dispatchMediaAssetsEvent(dp, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void loadTexts(final DataProvider dp) {
		Services.SERVICE.dataProviderGetTexts(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<Text>>() {
			@Override
			public void onSuccess(List<Text> result) {
				dispatchTextsEvent(dp, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void loadKeyValues(final DataProvider dp) {
		Services.SERVICE.dataProviderGetKeyValues(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<KeyValue>>() {
			@Override
			public void onSuccess(List<KeyValue> result) {
				dispatchKeyValuesEvent(dp, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void loadCords(final DataProvider dp) {
		Services.SERVICE.dataProviderGetCords(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<Cord>>() {
			@Override
			public void onSuccess(List<Cord> result) {
				dispatchCordsEvent(dp, result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void loadBuckets(final DataProvider dp) {
		// Also skips whitespace-only identifiers such as "  ", which pass the isEmpty test in
		// getDataFromDataProvider.
		if (!"".equals(dp.getIdentifier().trim())) {
			Services.SERVICE.dataProviderGetBuckets(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), dp, null, new AsyncCallback<List<Bucket>>() {
				@Override
				public void onSuccess(List<Bucket> result) {
					dispatchBucketsEvent(dp, result);
				}
	
				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}
			});
		}
	}

	private void dispatchPricesEvent(DataProvider dataProvider, List<Price> result) {
		// A null or empty result fires no event, so listeners only hear about loads that returned
		// data.
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedPricesEvent(dataProvider, result, eventIdentifier));
		}
	}

	private void dispatchMediaAssetsEvent(DataProvider dataProvider, List<MediaAsset> result) {
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedMediaAssetsEvent(dataProvider, result, eventIdentifier));
		}
	}

	private void dispatchTextsEvent(DataProvider dataProvider, List<Text> result) {
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedTextsEvent(dataProvider, result, eventIdentifier));
		}
	}

	private void dispatchKeyValuesEvent(DataProvider dataProvider, List<KeyValue> result) {
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedKeyValuesEvent(dataProvider, result, eventIdentifier));
		}
	}

	private void dispatchBucketsEvent(DataProvider dataProvider, List<Bucket> result) {
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedBucketsEvent(dataProvider, result, eventIdentifier));
		}
	}

	private void dispatchCordsEvent(DataProvider dataProvider, List<Cord> result) {
		if (result != null && !result.isEmpty()) {
			Services.getEventBus().fireEvent(new DataProviderLoadedCordsEvent(dataProvider, result, eventIdentifier));
		}
	}

	private DataProvider createEmptyDataProvider () {
		DataProvider result = new DataProvider();
		// The empty identifier marks the default entry; selectDefaultDataProvider and
		// getDataFromDataProvider both depend on it.
		result.setIdentifier("");
		return result;
	}
}
