/*
 * Loads a planning's texts from the server, merges in the texts the planning received from data
 * providers, and hands the result to the owning TextGrid. A full load runs getPlanningData, then
 * the asynchronous getTexts call, then onTextsLoaded. onTextsLoaded wraps each text as a TextModel
 * record and passes the list to addTextsFromRecordList. That method marks server-selected records
 * and sorts them, then filters by the last entity filter and the config filter. It stores the
 * result as the last loaded data, sets it on the grid and announces the loaded entity names. A
 * single inserted or updated text is applied to the grid directly, while a delete triggers a full
 * reload.
 */
package com.velvilia.content.client.components.planning.details.texts;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.DataProvidersDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.DataProviderText;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores data for all texts in a text grid
 * Loads the texts of the planning and adds the texts from data providers
 * 
 */
public class TextsDataProvider extends DetailDataProvider {

	/**
	 * The grid this provider fills: its loaded planning supplies the data-provider texts, and it
	 * is the target of every setData, addData and removeData call.
	 */
	private TextGrid textsGrid;

	public TextsDataProvider(TextGrid textsGrid, Filter filterFromConfig) {
		super(filterFromConfig);
		this.textsGrid = textsGrid;
	}

	@Override
	public void getPlanningData(Planning planning) {
		getDataFromServer(planning);
	}
	
	private void getDataFromServer(Planning planning) {
		Services.SERVICE.getTexts(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), planning.getBucketId(), 
				planning.getBucketEntityIdentifier(), planning.getContext(), new AsyncCallback<List<Text>>() {

			@Override
			public void onSuccess(List<Text> result) {
				onTextsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				// On failure nothing is set on the grid, so it keeps its previous rows; the masks
				// are hidden so the view can be used again.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	private void onTextsLoaded(List<Text> result) {
		RecordList modelList = textsToRecordList(result);
		addTextsFromRecordList(modelList);
	}

	public void addTextsFromRecordList(RecordList modelList) {
		// Data-provider texts are appended before selection, sorting and filtering, so they pass
		// through the same steps as the server texts.
		addTextsFromDataProviders(modelList);
		
		setServerRecordSelected(modelList, textsGrid, Text.class);
		sortDataByIsSelectedAndSequence(modelList);
		
		// The entity filter is applied before the config filter, and the result of both becomes
		// what getLastLoadedData returns from then on.
		RecordList listToDisplay = getFilteredByEntityType(getLastEntityFilter(), modelList, true);
		MetaDataHelper.setHasContentMetaData(listToDisplay);
		setLastLoadedData(getFilteredByConfigFilter(listToDisplay));
		textsGrid.setData(getLastLoadedData());
		DataProvidersDataHelper.sendEventToFilters(DataProvidersDataHelper.getLoadedEntitiesNames(getLastLoadedData()), textsGrid.getEventIdentifier(), EntityType.TEXT);
	}

	private void addTextsFromDataProviders(RecordList modelList) {
		// With no loaded planning there are no data-provider texts to add.
		List<DataProviderText> texts = textsGrid.getLoadedPlanning() == null ? null : textsGrid.getLoadedPlanning().getTextsFromDataProviders();
		
		if(texts != null) {
			for(DataProviderText text : texts) {
				// A text is skipped only when a record with the same data provider and the same
				// text id is already in the list, and a text without a data provider is always
				// added with an empty label. Example: text T1 from provider P delivered twice is
				// added once, but T1 from provider Q is added as well.
				if(text.getDataProvider() == null || !textInList(text.getTextId(), text.getDataProvider().getIdentifier(), modelList)) {
					TextModel model = new TextModel(text.getText());
					model.setDataProviderLabel(text.getDataProvider() != null ? text.getDataProvider().getLabel() : "");
					model.setDataProvider(text.getDataProvider());
					
					modelList.add(model);
				}
			}
		}
	}
	
	/**
	 * Returns true at the first record whose data-provider identifier and text identifier both
	 * match. Records without a data provider never match, and every record must be a TextModel or
	 * the cast fails.
	 */
	public boolean textInList(String identifier, String dataProviderId, RecordList modelList) {
		boolean result = false;
		
		for(int i = 0; i < modelList.getLength(); i++) {
			TextModel model = (TextModel) modelList.get(i);
			
			DataProvider dp = model.getDataProvider();
			
			if(dp != null && dataProviderId.equals(dp.getIdentifier()) && identifier.equals(model.getTextObject().getIdentifier())) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	public RecordList textsToRecordList(List<Text> texts) {
		RecordList result = new RecordList();
		
		for(Text text : texts) {
			TextModel model = new TextModel(text);
			result.add(model);
		}
		
		return result;
	}
	
	/**
	 * Called after a new text was added
	 * Adds the new text to the grid data
	 * @param text The added text
	 */
	public void onTextAdded(Text text) {
		// A null text is ignored.
		if(text != null) {
			
			List<Text> texts = new ArrayList<Text>();
			texts.add(text);
			
			RecordList bucketRecords = textsToRecordList(texts);
		
			String textType = text.getEntityIdentifier();
			
			//nur wenn man Elemente vom gewünschten Typ eingeladen hat, kommt das neue Element auch an
			RecordList modelList = getFilteredByEntityType(getLastEntityFilter(), bucketRecords, true); 
				
			// Sequence numbers and metadata flags are set only on records that passed the entity
			// filter.
			setNewSequences(modelList, textsGrid);
				
			MetaDataHelper.setHasContentMetaData(modelList);
				
			// The record is added when no entity filter is set, or when the text's entity
			// identifier equals the filter after trimming. Both values must be non-null, and
			// get(0) relies on the entity filter having kept the single record. Example: with
			// filter " X " a text of type "X" is shown and a text of type "Y" is not.
			if((getLastEntityFilter().trim().isEmpty()) || textType.trim().equals(getLastEntityFilter().trim())) {
					textsGrid.addData(modelList.get(0));
			}
		}
	}

	private TextModel getTextModel(String textIdentifier) {
		TextModel result = null;
		
		// Searches the grid's current rows in order and returns the first record with a matching
		// identifier, or null when none matches or the grid has no records.
		ListGridRecord[] records = textsGrid.getRecords();
		
		if(records != null) {
			
			for(ListGridRecord record : records) {
				TextModel model = (TextModel) record;
				
				if(model != null && model.getIdentifier().equals(textIdentifier)) {
					result = model;
					break;
				}
			}
		}
		
		return result;
	}
	
	public void onTextUpdated(Text text) {
		// Only a text already shown in the grid is updated, and the changes go onto the existing
		// record; TextGrid.textSaved redraws afterwards so they become visible.
		TextModel textModel = getTextModel(text.getIdentifier());
		
		if(textModel != null) {
			textModel.setText(text.getText());
			
			// Context fields are copied only when the saved text has a context; otherwise the
			// record keeps its old country, language, assortment and well values.
			if(text.getContext() != null) {
				textModel.setCountry(text.getContext().getCountry());
				textModel.setLanguage(text.getContext().getLanguage());
				textModel.setAssortmentName(text.getContext().getAssortmentName());
				textModel.setWellName(text.getContext().getWellName());
			}
		}
	}
	
	@Override
	public void getData(EntityClass bucket) { }

	@Override
	public void setEmptyData(EntityClass entity) {
		// Removes each current row one by one, then clears the cached data for the entity.
		for(Record record : textsGrid.getRecords()) {
			textsGrid.removeData(record);
		}
		
		cleanCache(entity);
	}

	@Override
	protected void onRecordsDeleted(List<? extends EntityClass> deletedTexts, List<DeleteInfo> result) {
		// Reloads the whole planning instead of removing rows locally, so the grid shows what is
		// still on the server; the window then lists which texts could not be deleted and why.
		getPlanningData(textsGrid.getLoadedPlanning());
		
		//show info which texts could not be deleted and why
		DeleteInfoWindow.showWindow(result);
	}
}
