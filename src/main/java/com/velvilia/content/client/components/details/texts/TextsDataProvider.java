package com.velvilia.content.client.components.details.texts;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.MetaDataHelper;
import com.velvilia.content.client.components.details.deleteinfo.DeleteInfoWindow;
import com.velvilia.content.client.components.detailsgrid.DetailDataProvider;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Filter;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * DataProvider for fetching text-data from server.
 */
public class TextsDataProvider extends DetailDataProvider
{
	//The grid.
	private TextGrid textsGrid;
	//Caching.
	private boolean cacheEnabled;
	//The bucket of the most recent data request.
	private EntityClass lastRequestedBucket;

	/**
	 * Constructor.
	 * 
	 * @param textsGrid
	 *            The grid.
	 * @param cacheEnabled
	 *            If true we will use caching.
	 */
	public TextsDataProvider(TextGrid textsGrid, boolean cacheEnabled, Filter filterFromConfig)
	{
		super(filterFromConfig);
		this.textsGrid = textsGrid;
		this.cacheEnabled = cacheEnabled;
	}

	/**
	 * Fetch data from server.
	 */
	private void getDataFromServer(final EntityClass bucket)
	{
		Services.SERVICE.getTexts(ConstantsLib.SESSION_ID, textsGrid.getModelName(), 
				bucket.getIdentifier(), bucket.getEntityIdentifier(), 
				bucket.getContext(), 
				new AsyncCallback<List<Text>>()
		{
			@Override
			public void onSuccess(List<Text> result)
			{
				// Drops stale replies by reference comparison. If bucket A is requested and then
				// bucket B, a late answer for A is ignored.
				if(bucket != lastRequestedBucket)
				{
					return;
				}
				onTextsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught)
			{
				ErrorWindow.showErrorWindow(caught);
				// On failure the grid keeps its current data.
				Mask.hideAllMask();
			}
		});
	}

	/**
	 * Callback for when the data is fetched.
	 * 
	 * @param result
	 *            The data.
	 */
	private void onTextsLoaded(List<Text> result)
	{
		setTextsDataToGrid(result);
	}

	/**
	 * Add all list with texts into the textgrid.
	 * @param result
	 */
	public void setTextsDataToGrid(List<Text> result)
	{		
		RecordList modelList = textsToRecordList(result);
		if(cacheEnabled)
		{
			// Caches the unfiltered list under the grid's loaded bucket, which loadData sets
			// before requesting. This lets later filter changes reuse all texts.
			cache.put(textsGrid.getLoadedBucket().getLocalId(), modelList);
		}
		// Entity-type filter first, then the config filter, in the same order as the cache path in
		// getData.
		modelList = getFilteredByEntityType(getLastEntityFilter(), modelList, false);
		modelList = getFilteredByConfigFilter(modelList);
		textsGrid.setData(modelList);
	}

	/**
	 * @param texts
	 * @return the texts as grid records
	 */
	private RecordList textsToRecordList(List<Text> texts)
	{
		RecordList result = new RecordList();

		for(Text text : texts)
		{
			TextModel model = new TextModel(text);
			result.add(model);
		}

		return result;
	}

	/**
	 * Update the cached records for a specific bucket.
	 * 
	 * @param bucket
	 * @param model
	 */
	public void updateCache(Bucket bucket, TextModel model)
	{
		// Only buckets that are already cached get the record appended. Otherwise the next getData
		// fetches from the server. The bucket must be non-null.
		RecordList list = cache.get(bucket.getLocalId());

		if(list != null)
		{
			list.add(model);
		}
	}

	/**
	 * When a new text has been added.
	 * 
	 * @param text
	 */
	public void onTextAdded(Text text)
	{
		TextModel model = new TextModel(text);
		String textType = text.getEntityIdentifier();
		// The last entity filter must be non-null. An empty filter, or a match after trimming,
		// shows the new row. The cache gets the row either way.
		if(getLastEntityFilter().trim().isEmpty() || textType.trim().equals(getLastEntityFilter().trim()))
		{
    		textsGrid.addData(model);
		}
		
		Bucket bucket = text.getBucket();
		updateCache(bucket, model);
		
		ListGridRecord modelList[] = {model};
        MetaDataHelper.setHasContentMetaData(modelList);
	}

	/**
	 * Linear search over the shown records. Returns null when the text is not displayed, for
	 * example because it is filtered out.
	 */
	private TextModel getTextModel(String textIdentifier)
	{
		TextModel result = null;
		ListGridRecord records[] = textsGrid.getRecords();
		if(records != null)
		{
			for(ListGridRecord record : records)
			{
				TextModel model = (TextModel)record;
				if(model != null && model.getIdentifier().equals(textIdentifier))
				{
					result = model;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * When a text has been updated.
	 * 
	 * @param text
	 */
	public void onTextUpdated(Text text)
	{
		// Only displayed records are updated. A text that is hidden by a filter is left as it is.
		TextModel textModel = getTextModel(text.getIdentifier());
		// Get to a specific text to update.
		// Update it.
		if(null != textModel)
		{
			textModel.setText(text.getText());
			textModel.setSequence(text.getSequence());
			if(text.getContext() != null)
			{
				textModel.setCountry(text.getContext().getCountry());
    			textModel.setLanguage(text.getContext().getLanguage());
    			textModel.setAssortmentName(text.getContext().getAssortmentName());
    			textModel.setWellName(text.getContext().getWellName());
			}
		}
	}

	/**
	 * Fetch planning.
	 * 
	 * @see com.velvilia.content.client.components.detailsgrid.DetailDataProvider#getPlanningData(com.velvilia.content.shared.planning.Planning)
	 */
	@Override
	public void getPlanningData(Planning planning)
	{
		// Not used.
	}

	/**
	 * Empties the grid.
	 * 
	 * @see com.velvilia.content.client.components.detailsgrid.DetailDataProvider#setEmptyData(com.velvilia.content.shared.bucket.EntityClass)
	 */
	@Override
	public void setEmptyData(EntityClass entity)
	{
		// The cache is only cleaned when caching is on.
		clearGridData(textsGrid);
		if(cacheEnabled)
		{
			cleanCache(entity);
		}
	}

	/**
	 * Fetch data. If caching is on, we will fetch from cache.
	 * 
	 * @see com.velvilia.content.client.components.detailsgrid.DetailDataProvider#getData(com.velvilia.content.shared.bucket.EntityClass)
	 */
	@Override
	public void getData(EntityClass bucket)
	{
		// Set before the cache check, so an older pending server reply is also dropped when the
		// cache answers.
		lastRequestedBucket = bucket;
		RecordList records = null;
		if(cacheEnabled)
		{
			records = cache.get(bucket.getLocalId());
		}

		// With caching off, records stays null and every request goes to the server.
		if(null != records)
		{
			records = getFilteredByEntityType(getLastEntityFilter(), records, false);
			records = getFilteredByConfigFilter(records);
			textsGrid.setData(records);
		}
		else
		{
			getDataFromServer(bucket);
		}
	}

	/**
	 * @see com.velvilia.content.client.components.detailsgrid.DetailDataProvider#getLastLoadedData()
	 */
	@Override
	public RecordList getLastLoadedData()
	{
		return null;
	}

	/**
     * After a record has been deleted.
     */
	@Override
    protected void onRecordsDeleted(List<? extends EntityClass> deletedRecords, List<DeleteInfo> result)
    {
	    // The cache is cleaned before the reload. Otherwise getData could serve the pre-delete
	    // records from the cache.
	    cleanCache(null);
		getData(textsGrid.getLoadedBucket());
		DeleteInfoWindow.showWindow(result);
    }
}
