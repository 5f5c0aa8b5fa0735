/*
 * Turns a selection event into a SelectionInfo holding a display label and identifiers. For detail
 * grid events it takes the first selected record and picks the model type from the event type. It
 * then copies the identifiers every DetailModel carries and builds a label from the item's text
 * plus its type name in parentheses. For bucket tree events it reads the selected bucket directly
 * and fills only the label and identifier.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider;

import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.cords.CordModel;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.KeyValueModel;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetModel;
import com.velvilia.content.client.components.details.prices.PriceModel;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.widgets.grid.ListGridRecord;

public class DetailSelectionHelper
{
	public static SelectionInfo getSelectionInfo(DetailGridSelectionChangedEvent event)
	{
		SelectionInfo result = getSelectionInfoFromObject(event);
		
		return result;
	}

	public static SelectionInfo getSelectionInfoTree(BucketsTreeSelectionChangedEvent event)
	{
		SelectionInfo result = getSelectionInfoFromTreeObject(event);		
		return result;
	}
	
	private static SelectionInfo getSelectionInfoFromObject(DetailGridSelectionChangedEvent event)
	{
		SelectionInfo result = new SelectionInfo();
		// With a null or empty list of selected records, the returned SelectionInfo is left as
		// newly constructed.
		if (null != event.getSelectedRecords() && !event.getSelectedRecords().isEmpty())
		{
			// Only the first selected record is used; later records in a multi-selection are
			// ignored.
			ListGridRecord record = (ListGridRecord) (event.getSelectedRecords().get(0));
			getSelectionInfo(event, record, result);			
		}		

		return result;
	}
	
	private static SelectionInfo getSelectionInfoFromTreeObject(BucketsTreeSelectionChangedEvent event)
	{
		SelectionInfo result = new SelectionInfo();		
		Bucket bucket = event.getSelectedBucket();
		// Unlike the grid path, this sets no entity, group or record identifier and adds no type
		// suffix; DataProviderSelection appends the suffix itself.
		result.setLabel(bucket.getLabel());
		result.setIdentifier(bucket.getIdentifier());

		return result;
	}

	private static void getSelectionInfo(DetailGridSelectionChangedEvent event, ListGridRecord record, SelectionInfo result)
	{
		// The event type decides which model class the record is cast to, so a record of any other
		// class throws ClassCastException. Event types not listed fall to default and leave the
		// result empty.
		switch (event.getEventType())
		{
			case BUCKETS_SELECTION_CHANGED:
				getBucketSelectionInfo(record, result);
				break;
			case CORDS_SELECTION_CHANGED:
				getCordSelectionInfo(record, result);
				break;
			case KEYVALUES_SELECTION_CHANGED:
				getKeyValueSelectionInfo(record, result);
				break;
			case PRICES_SELECTION_CHANGED:
				getPriceSelectionInfo(record, result);
				break;
			case TEXTS_SELECTION_CHANGED:
				getTextSelectionInfo(record, result);
				break;
			case MEDIA_ASSETS_CHANGED:
				getMediaAssetSelectionInfo(record, result);
				break;
			default:
				break;
		}
	}

	private static void setDetailSelectionInfo(SelectionInfo result, DetailModel model)
	{
		result.setEntityIdentifier(model.getEntityIdentifier());
		result.setIdentifier(model.getIdentifier());
		result.setRecordGroupIdentifier(model.getGroupIdentifier());
		// The record identifier is always overwritten with an empty string for every detail type.
		result.setRecordIdentifier("");
	}
	
	private static void getMediaAssetSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		MediaAssetModel mediaAssetModel = (MediaAssetModel) record;
		setDetailSelectionInfo(result, mediaAssetModel);
		result.setLabel(mediaAssetModel.getLabel() + " (" + MediaAsset.class.getSimpleName() + ")");
	}

	private static void getTextSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		TextModel textModel = (TextModel) record;
		setDetailSelectionInfo(result, textModel);
		// Text records use their text rather than a label, so selecting the text Hello gives the
		// label Hello (Text).
		result.setLabel(textModel.getText() + " (" + Text.class.getSimpleName() + ")");
	}

	private static void getPriceSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		PriceModel priceModel = (PriceModel) record;
		setDetailSelectionInfo(result, priceModel);
		result.setLabel(priceModel.getLabel() + " (" + Price.class.getSimpleName() + ")");
	}

	private static void getKeyValueSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		KeyValueModel keyValueModel = (KeyValueModel) record;
		setDetailSelectionInfo(result, keyValueModel);
		// Key-value records use the key as the label, giving for example Color (KeyValue).
		result.setLabel(keyValueModel.getKey() + " (" + KeyValue.class.getSimpleName() + ")");
	}

	private static void getCordSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		CordModel cordModel = (CordModel) record;
		setDetailSelectionInfo(result, cordModel);
		result.setLabel(cordModel.getLabel() + " (" + Cord.class.getSimpleName() + ")");
	}

	private static void getBucketSelectionInfo(ListGridRecord record, SelectionInfo result)
	{
		BucketModel bucketModel = (BucketModel) record;
		setDetailSelectionInfo(result, bucketModel);
		// A bucket chosen in the detail grid gets the same Name (Bucket) form that
		// DataProviderSelection builds for tree selections.
		result.setLabel(bucketModel.getLabel() + " (" + Bucket.class.getSimpleName() + ")");
	}
}
