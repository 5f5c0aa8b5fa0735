/*
 * Merges entities fetched from an external data provider into one of five detail grids (media
 * assets, buckets, texts, prices, key values) while keeping only the rows the user has selected.
 * Each addDataToGrid overload runs the same steps in order: prune unselected rows from the current
 * data, drop incoming entities already present for the same provider, turn the rest into models
 * tagged with that provider, append the kept rows after them, reload the grid, then fire an event
 * listing the distinct entity identifiers of provider-sourced rows. The incoming entity list
 * passed by the caller is shrunk in place by the filtering step.
 */
package com.velvilia.content.client.components.details;

import com.velvilia.content.client.components.dataprovidercombo.DataFromDataProviderAddedToGridEvent;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsDataProvider;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.buckets.BucketDataProvider;
import com.velvilia.content.client.components.planning.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.planning.details.keyvalues.KeyValuesDataProvider;
import com.velvilia.content.client.components.planning.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.planning.details.mediaassets.MediaAssetsGrid;
import com.velvilia.content.client.components.planning.details.prices.PriceGrid;
import com.velvilia.content.client.components.planning.details.prices.PricesDataProvider;
import com.velvilia.content.client.components.planning.details.texts.TextGrid;
import com.velvilia.content.client.components.planning.details.texts.TextsDataProvider;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.dataprovider.DataProvider;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DataProvidersDataHelper {
	
	/**
	 * The media variant reads the provider's loaded model list instead of the grid's record list,
	 * and gives the merged list to the grid with setData rather than through the data provider.
	 */
	public void addDataToGrid(DataProvider dataProvider, MediaAssetsDataProvider mediaDataProvider, List<MediaAsset> mediaAssets, MediaAssetsGrid mediaAssetsPlanningGrid) {
		List<MediaAssetModel> records = mediaDataProvider.getLoadedMediaModels();
		// Pruning must come before the duplicate check, because an incoming asset is matched only
		// against rows that survive, so an asset whose earlier copy was unselected is added again
		// rather than skipped.
		removeNotSelectedMedia(records);
		removeSelectedMedia(records, mediaAssets, dataProvider.getIdentifier());
		List<MediaAssetModel> models = addMediaToRecordList(records, mediaAssets, mediaDataProvider, dataProvider);
		// By this point the kept models have already been copied into the new merged list built by
		// addMediaToRecordList.
		mediaDataProvider.setEmptyData(null);		
		mediaAssetsPlanningGrid.setData(models);
		sendEventToFilters(getLoadedEntitiesNames(models), mediaAssetsPlanningGrid.getEventIdentifier(), EntityType.MEDIA_ASSET);	
	}

	/**
	 * Fires on the shared event bus with this class as the source, carrying the entity type, the
	 * grid's event identifier and the identifiers gathered by getLoadedEntitiesNames.
	 */
	public static void sendEventToFilters(List<String> loadedEntitiesNames, String eventIdentifier, EntityType entityType) {
		Services.getEventBus().fireEvent(new DataFromDataProviderAddedToGridEvent(entityType, eventIdentifier, loadedEntitiesNames), DataProvidersDataHelper.class);
	}
	
	/**
	 * New models come first and kept rows after them, and each new model gets the provider and its
	 * label; for example, with 2 kept rows and 3 incoming assets left after filtering, the result
	 * has 5 models with the new ones at indexes 0 to 2.
	 */
	private List<MediaAssetModel> addMediaToRecordList(List<MediaAssetModel> records, List<MediaAsset> mediaAssets, MediaAssetsDataProvider mediaDataProvider, DataProvider dataProvider) {
		List<MediaAssetModel> result = new ArrayList<MediaAssetModel>();
		List<MediaAssetModel> modelList = mediaDataProvider.mediaAssetsToModelList(mediaAssets);
		for (int i = 0; i < modelList.size(); i++) {
			MediaAssetModel model = modelList.get(i);
			model.setDataProviderLabel(dataProvider.getLabel());
			model.setDataProvider(dataProvider);
			result.add(model);
		}
		for (MediaAssetModel model : records) {
			result.add(model);
		}
		return result;
	}
	
	// Drops incoming media that are already selected in the grid for the same data provider.
	private void removeSelectedMedia(List<MediaAssetModel> records, List<MediaAsset> mediaAssets, String dataProviderId) {
		if (records != null) {
			// Removing through the iterator shrinks the caller's list in place without a
			// ConcurrentModificationException.
			Iterator<MediaAsset> it = mediaAssets.iterator();
			while (it.hasNext()) {
				MediaAsset media = (MediaAsset) it.next();
				if (mediaSelectedInRecords(records, media, dataProviderId)) {
					it.remove();
				}
			}
		}
	}
	
	private void removeNotSelectedMedia(List<MediaAssetModel> records) {
		if (records != null) {
			// Walking backwards keeps the indexes still to be visited valid after
			// records.remove(i) shifts later elements left.
			for (int i = records.size() - 1; i >= 0 ; i--) {
				DetailModel model = records.get(i);
				if (model.getIsSelected() == false) {
					records.remove(i);
				}
			}
		}
	}
	
	private boolean mediaSelectedInRecords(List<MediaAssetModel> records, MediaAsset media, String dataProviderId) {
		boolean result = false;
		for (MediaAssetModel model : records) {
			// A match needs the same entity identifier and a row sourced from the same provider,
			// so rows with no provider never match and the same entity from a provider is still
			// added beside them.
			if (model.getIdentifier().equals(media.getIdentifier()) &&
					model.getDataProvider() != null && model.getDataProvider().getIdentifier().equals(dataProviderId)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Only provider-sourced models count, and the HashSet collapses duplicates, so two models for
	 * entity "E1" yield one entry; the order of the returned list is unspecified.
	 */
	public static List<String> getLoadedEntitiesNames(List<MediaAssetModel> models) {
		Set<String> setOfEntities = new HashSet<String>();
		for (MediaAssetModel mediaAssetModel : models) {
			if (mediaAssetModel.getDataProvider() != null) {
				setOfEntities.add(mediaAssetModel.getEntityIdentifier());
			}
		}
		return new ArrayList<String>(setOfEntities);
	}
	
	/**
	 * The grid's own RecordList is pruned in place, then a new merged list replaces it, and the
	 * buckets are reloaded together with their Bucket objects.
	 */
	public void addDataToGrid(DataProvider dataProvider, BucketDataProvider bucketsDataProvider, List<Bucket> buckets, BucketsGrid grid) {
		RecordList records = grid.getRecordList();
		removeNotSelectedRecords(records);
		removeSelectedBuckets(records, buckets, dataProvider.getIdentifier());
		// records now points to a new list holding the incoming buckets first, not to the grid's
		// record list.
		records = addBucketToRecordList(records, buckets, bucketsDataProvider, dataProvider);
		// The grid is cleared only after the merge, since the kept rows were read from the grid's
		// record list and are now held in the new list.
		bucketsDataProvider.clearGridData(grid);
		// One Bucket per record, in the same order, so the list lines up index by index with
		// records.
		List<Bucket> listOfBuckets = getListOfBucketsForModel(records);
		bucketsDataProvider.addBucketsFromRecordList(listOfBuckets, records);
		sendEventToFilters(getLoadedEntitiesNames(records), grid.getEventIdentifier(), EntityType.BUCKET);
	}

	/**
	 * Same rule as the media version but over a RecordList; every record is cast to DetailModel,
	 * so the list must hold only such models.
	 */
	public static List<String> getLoadedEntitiesNames(RecordList records) {
		Set<String> setOfEntities = new HashSet<String>();
		for (int i = 0; i < records.getLength(); i++) {
			DetailModel model = (DetailModel) records.get(i);
			if (model.getDataProvider() != null) {
				setOfEntities.add(model.getEntityIdentifier());
			}
		}
		return new ArrayList<String>(setOfEntities);
	}
		
	/**
	 * Same layout as the media merge: new bucket models converted by the provider come first, and
	 * the existing records are appended after them.
	 */
	private RecordList addBucketToRecordList(RecordList records, List<Bucket> buckets, BucketDataProvider bucketsDataProvider, DataProvider dataProvider) {
		RecordList bucketsRecords = bucketsDataProvider.bucketsToRecordList(buckets);
		for (int i = 0; i < bucketsRecords.getLength(); i++) {
			BucketModel model = (BucketModel) bucketsRecords.get(i);
			model.setDataProviderLabel(dataProvider.getLabel());
			model.setDataProvider(dataProvider);
		}
		for (int i = 0; i < records.getLength(); i++) {
			Record record = records.get(i);
			bucketsRecords.add(record);
		}
		return bucketsRecords;
	}
	
	private List<Bucket> getListOfBucketsForModel(RecordList records) {
		// Every record, kept ones included, must be a BucketModel or the cast fails.
		List<Bucket> result = new ArrayList<Bucket>(records.getLength());
		for (int i = 0; i < records.getLength(); i++) {
			BucketModel model = (BucketModel) records.get(i);
			result.add(model.getBucket());
		}
		return result;
	}
	
	private void removeSelectedBuckets(RecordList records, List<Bucket> buckets, String dataProviderId) {
		if (records != null) {
			Iterator<Bucket> it = buckets.iterator();
			while (it.hasNext()) {
				Bucket bucket = (Bucket) it.next();
				if (entitySelectedInRecords(records, bucket, dataProviderId)) {
					it.remove();
				}
			}
		}
	}
	
	private void removeNotSelectedRecords(RecordList records) {
		if (records != null) {
			// Backwards again, so removeAt does not shift the rows still to be checked.
			for (int i = records.getLength()- 1; i >= 0 ; i--) {
				DetailModel model = (DetailModel) records.get(i);
				if (model.getIsSelected() == false) {
					records.removeAt(i);
				}
			}
		}
	}
	
	// True if the entity already appears in the records with the given data provider.
	private boolean entitySelectedInRecords(RecordList records, EntityClass entity, String dataProviderId) {
		// Shared by the bucket, text, price and key-value filters, which all pass an EntityClass;
		// it stops at the first match, and an empty record list returns false, so every incoming
		// entity is kept.
		boolean result = false;
		for (int i = 0; i < records.getLength(); i++) {
			DetailModel model = (DetailModel) records.get(i);
			if (model.getIdentifier().equals(entity.getIdentifier()) &&
					model.getDataProvider() != null && model.getDataProvider().getIdentifier().equals(dataProviderId)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Same sequence as the bucket variant, except the reload takes only the merged records.
	 */
	public void addDataToGrid(DataProvider dataProvider, TextsDataProvider textsDataProvider, List<Text> texts, TextGrid textGrid) {
		RecordList records = textGrid.getRecordList();
		removeNotSelectedRecords(records);
		removeSelectedTexts(records, texts, dataProvider.getIdentifier());
		records = addTextsToRecordList(records, texts, textsDataProvider, dataProvider);
		textsDataProvider.clearGridData(textGrid);
		textsDataProvider.addTextsFromRecordList(records);
		sendEventToFilters(getLoadedEntitiesNames(records), textGrid.getEventIdentifier(), EntityType.TEXT);
	}
	
	/**
	 * Incoming texts are converted and tagged first, then the kept grid rows are appended behind
	 * them.
	 */
	private RecordList addTextsToRecordList(RecordList records, List<Text> texts, TextsDataProvider textsDataProvider, DataProvider dataProvider) {
		RecordList textsRecords = textsDataProvider.textsToRecordList(texts);
		for (int i = 0; i < textsRecords.getLength(); i++) {
			DetailModel model = (DetailModel) textsRecords.get(i);
			model.setDataProviderLabel(dataProvider.getLabel());
			model.setDataProvider(dataProvider);
		}
		for (int i = 0; i < records.getLength(); i++) {
			Record record = records.get(i);
			textsRecords.add(record);
		}
		return textsRecords;		
	}
	
	private void removeSelectedTexts(RecordList records, List<Text> texts, String dataProviderId) {
		if (records != null) {
			Iterator<Text> it = texts.iterator();
			while (it.hasNext()) {
				Text text = (Text) it.next();
				if (entitySelectedInRecords(records, text, dataProviderId)) {
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Same sequence as the text variant, applied to prices with EntityType.PRICE in the event.
	 */
	public void addDataToGrid(DataProvider dataProvider, PricesDataProvider pricesDataProvider, List<Price> prices, PriceGrid priceGrid ) {
		RecordList records = priceGrid.getRecordList();
		removeNotSelectedRecords(records);
		removeSelectedPrices(records, prices, dataProvider.getIdentifier());
		records = addPricesToRecordList(records, prices, pricesDataProvider, dataProvider);
		pricesDataProvider.clearGridData(priceGrid);
		pricesDataProvider.addPricesFromRecordList(records);
		sendEventToFilters(getLoadedEntitiesNames(records), priceGrid.getEventIdentifier(), EntityType.PRICE);
	}

	private void removeSelectedPrices(RecordList records, List<Price> prices, String dataProviderId) {
		if (records != null) {
			Iterator<Price> it = prices.iterator();
			while (it.hasNext()) {
				Price price = (Price) it.next();
				if (entitySelectedInRecords(records, price, dataProviderId)) {
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Tagged price models lead, and the surviving selected rows follow in their original order.
	 */
	private RecordList addPricesToRecordList(RecordList records, List<Price> prices, PricesDataProvider pricesDataProvider, DataProvider dataProvider) {
		RecordList pricesRecords = pricesDataProvider.pricesToRecordList(prices);
		for (int i = 0; i < pricesRecords.getLength(); i++) {
			DetailModel model = (DetailModel) pricesRecords.get(i);
			model.setDataProviderLabel(dataProvider.getLabel());
			model.setDataProvider(dataProvider);
		}
		for (int i = 0; i < records.getLength(); i++) {
			Record record = records.get(i);
			pricesRecords.add(record);
		}
		return pricesRecords;		
	}
	
	/**
	 * Same sequence again for key values, with EntityType.KEY_VALUE in the event.
	 */
	public void addDataToGrid(DataProvider dataProvider, KeyValuesDataProvider keyValuesDataProvider, List<KeyValue> keyValues, KeyValuesGrid keyValuesGrid) {
		RecordList records = keyValuesGrid.getRecordList();
		removeNotSelectedRecords(records);
		removeSelectedKeyValues(records, keyValues, dataProvider.getIdentifier());
		records = addKeyValuesToRecordList(records, keyValues, keyValuesDataProvider, dataProvider);
		keyValuesDataProvider.clearGridData(keyValuesGrid);
		keyValuesDataProvider.addKeyValuesFromRecordList(records);
		sendEventToFilters(getLoadedEntitiesNames(records), keyValuesGrid.getEventIdentifier(), EntityType.KEY_VALUE);
	}
	
	private void removeSelectedKeyValues(RecordList records, List<KeyValue> keyValues, String dataProviderId) {
		if (records != null) {
			Iterator<KeyValue> it = keyValues.iterator();
			while (it.hasNext()) {
				KeyValue price = (KeyValue) it.next();
				if (entitySelectedInRecords(records, price, dataProviderId)) {
					it.remove();
				}
			}
		}
	}
	
	/**
	 * Key-value models from the provider are tagged and put first, with the kept rows appended
	 * after them.
	 */
	private RecordList addKeyValuesToRecordList(RecordList records, List<KeyValue> keyValues, KeyValuesDataProvider keyValuesDataProvider, DataProvider dataProvider) {
		RecordList pricesRecords = keyValuesDataProvider.keyValuesToRecordList(keyValues);
		for (int i = 0; i < pricesRecords.getLength(); i++) {
			DetailModel model = (DetailModel) pricesRecords.get(i);
			model.setDataProviderLabel(dataProvider.getLabel());
			model.setDataProvider(dataProvider);
		}
		for (int i = 0; i < records.getLength(); i++) {
			Record record = records.get(i);
			pricesRecords.add(record);
		}
		return pricesRecords;		
	}

}
