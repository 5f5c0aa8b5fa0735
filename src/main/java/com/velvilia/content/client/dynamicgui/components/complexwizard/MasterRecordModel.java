/*
 * Turns a MasterRecord into a detail-grid row model by copying its entity reference and its
 * entity's fields into named attributes. The constructor stores the record itself and the
 * reference ids first, then checks the runtime type of the entity class and hands it to one of
 * seven copy methods. These methods share one field set but differ in where the label comes from
 * and whether a group identifier, parent bucket id or page template id is copied. Language,
 * country, assortment and well names are copied only when the entity has a context.
 * getMasterRecordObject returns the stored record.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.data.DataType;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;

public class MasterRecordModel extends DetailModel {

	public MasterRecordModel(MasterRecord data) {
		// The entity class is passed to the parent model and later used again to choose which
		// fields to copy.
		super(data.getEntityClass());

		// Keeps the whole record under the "object" attribute so callers can recover it with
		// getMasterRecordObject.
		setMasterRecord(data);
		// Copies the reference values first. The type-specific copy at the end calls
		// setEntityIdentifier and setIdentifier again with the entity's own values, so for a
		// matched type those are the last values passed.
		setEntityClassName(data.getEntityDataReference().getEntityClassName());
		setEntityIdentifier(data.getEntityDataReference().getEntityId());
        setEntityModelId(data.getEntityDataReference().getEntityModelId());
        setIdentifier(data.getEntityDataReference().getIdentifier());
        // Must stay after the reference setters, because it supplies the final entity identifier
        // and identifier for matched types.
        setEntityClassProperties(data.getEntityClass());
	}

	private void setEntityClassProperties(EntityClass entityClass) {
		// The first matching type wins. An entity class of none of these types, or a null one,
		// gets no extra fields, leaving only the record, type name and reference ids.
		if (entityClass instanceof Bucket) {
			setBucketProperties((Bucket) entityClass);			
		} 
		
		else if (entityClass instanceof Price) {
			setPriceProperties((Price) entityClass);
		} 
		
		else if (entityClass instanceof KeyValue) {
			setKeyValueProperties((KeyValue) entityClass);
		} 
		
		else if (entityClass instanceof Cord) {
			setCordProperties((Cord) entityClass);
		} 
		
		else if (entityClass instanceof MediaAsset) {
			setMediaAssetProperties((MediaAsset) entityClass);
		} 
		
		else if (entityClass instanceof Text) {
			setTextProperties((Text) entityClass);
		} 
		
		else if (entityClass instanceof Planning) {
			setPlanningProperties((Planning) entityClass);
		}
		
	}

	private void setPlanningProperties(Planning planning) {
		// Planning copies a page template id but no group identifier, unlike the other copy
		// methods except the bucket one.
		setLabel(planning.getLabel());
		setCreatedBy(planning.getCreatedBy());
		setCreatedOn(planning.getCreatedOn());
		setEntityIdentifier(planning.getEntityIdentifier());
		setIdentifier(planning.getIdentifier());
		setSequence(planning.getSequence());		
		setTemplate(planning.getTemplate());
		setTimestamp(planning.getTimestamp());
		setUpdatedBy(planning.getUpdatedBy());
		setUpdatedOn(planning.getUpdatedOn());
		setVersion(planning.getVersion());
		setPageTemplateId(planning.getPageTemplateId());
		setEntityName(planning.getEntityName());
		setParentEntityIdentifier(planning.getParentEntityIdentifier());
		setTimestamp(planning.getTimestamp());
		setOrigin(planning.getOrigin());
		setVersion(planning.getVersion());
		
		setEntityIdentifier(planning.getEntityIdentifier());
		// Without a context, language, country, assortment name and well name are not set for this
		// row.
		if (null != planning.getContext()) {
			Context context = planning.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		// Local id and template label are copied whether or not a context exists.
		setLocalId(planning.getLocalId());
		setTemplateLabel(planning.getTemplateLabel());
    }

	private void setPriceProperties(Price price) {
		// Price copies the group identifier and no page template id.
		setLabel(price.getLabel());
		setCreatedBy(price.getCreatedBy());
		setCreatedOn(price.getCreatedOn());
		setEntityIdentifier(price.getEntityIdentifier());
		setGroupIdentifier(price.getGroupIdentifier());
		setIdentifier(price.getIdentifier());
		setSequence(price.getSequence());		
		setTemplate(price.getTemplate());
		setTimestamp(price.getTimestamp());
		setUpdatedBy(price.getUpdatedBy());
		setUpdatedOn(price.getUpdatedOn());
		setVersion(price.getVersion());
		setEntityName(price.getEntityName());
		setParentEntityIdentifier(price.getParentEntityIdentifier());
		setTimestamp(price.getTimestamp());
		setOrigin(price.getOrigin());
		setVersion(price.getVersion());
		
		setEntityIdentifier(price.getEntityIdentifier());
		if (null != price.getContext()) {
			Context context = price.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(price.getLocalId());
		setTemplateLabel(price.getTemplateLabel());
	}

	private void setKeyValueProperties(KeyValue keyValue) {
		// A key-value's label comes from its key label rather than a plain label getter.
		setLabel(keyValue.getKeyLabel());
		setCreatedBy(keyValue.getCreatedBy());
		setCreatedOn(keyValue.getCreatedOn());
		setEntityIdentifier(keyValue.getEntityIdentifier());
		setGroupIdentifier(keyValue.getGroupIdentifier());
		setIdentifier(keyValue.getIdentifier());
		setSequence(keyValue.getSequence());		
		setTemplate(keyValue.getTemplate());
		setTimestamp(keyValue.getTimestamp());
		setUpdatedBy(keyValue.getUpdatedBy());
		setUpdatedOn(keyValue.getUpdatedOn());
		setVersion(keyValue.getVersion());
		setEntityName(keyValue.getEntityName());
		setParentEntityIdentifier(keyValue.getParentEntityIdentifier());
		setTimestamp(keyValue.getTimestamp());
		setOrigin(keyValue.getOrigin());
		setVersion(keyValue.getVersion());
		
		setEntityIdentifier(keyValue.getEntityIdentifier());
		// Same rule as the other types: context-derived fields are set only when a context is
		// present.
		if (null != keyValue.getContext()) {
			Context context = keyValue.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(keyValue.getLocalId());
		setTemplateLabel(keyValue.getTemplateLabel());
	}

	private void setCordProperties(Cord cord) {
		// Cord copies the same fields as Price and KeyValue, taking its label from getLabel.
		setLabel(cord.getLabel());
		setCreatedBy(cord.getCreatedBy());
		setCreatedOn(cord.getCreatedOn());
		setEntityIdentifier(cord.getEntityIdentifier());
		setGroupIdentifier(cord.getGroupIdentifier());
		setIdentifier(cord.getIdentifier());
		setSequence(cord.getSequence());		
		setTemplate(cord.getTemplate());
		setTimestamp(cord.getTimestamp());
		setUpdatedBy(cord.getUpdatedBy());
		setUpdatedOn(cord.getUpdatedOn());
		setVersion(cord.getVersion());
		setEntityName(cord.getEntityName());
		setParentEntityIdentifier(cord.getParentEntityIdentifier());
		setTimestamp(cord.getTimestamp());
		setOrigin(cord.getOrigin());
		setVersion(cord.getVersion());
		
		setEntityIdentifier(cord.getEntityIdentifier());
		if (null != cord.getContext()) {
			Context context = cord.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(cord.getLocalId());
		setTemplateLabel(cord.getTemplateLabel());
	}

	private void setMediaAssetProperties(MediaAsset mediaAsset) {
		// MediaAsset follows the same field set as Cord.
		setLabel(mediaAsset.getLabel());
		setCreatedBy(mediaAsset.getCreatedBy());
		setCreatedOn(mediaAsset.getCreatedOn());
		setEntityIdentifier(mediaAsset.getEntityIdentifier());
		setGroupIdentifier(mediaAsset.getGroupIdentifier());
		setIdentifier(mediaAsset.getIdentifier());
		setSequence(mediaAsset.getSequence());		
		setTemplate(mediaAsset.getTemplate());
		setTimestamp(mediaAsset.getTimestamp());
		setUpdatedBy(mediaAsset.getUpdatedBy());
		setUpdatedOn(mediaAsset.getUpdatedOn());
		setVersion(mediaAsset.getVersion());
		setEntityName(mediaAsset.getEntityName());
		setParentEntityIdentifier(mediaAsset.getParentEntityIdentifier());
		setTimestamp(mediaAsset.getTimestamp());
		setOrigin(mediaAsset.getOrigin());
		setVersion(mediaAsset.getVersion());
		
		setEntityIdentifier(mediaAsset.getEntityIdentifier());
		if (null != mediaAsset.getContext()) {
			Context context = mediaAsset.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(mediaAsset.getLocalId());
		setTemplateLabel(mediaAsset.getTemplateLabel());
	}

	private void setTextProperties(Text text) {
		// A text entity's label is its text content itself, so the row shows the text where other
		// types show a label.
		setLabel(text.getText());
		setCreatedBy(text.getCreatedBy());
		setCreatedOn(text.getCreatedOn());
		setEntityIdentifier(text.getEntityIdentifier());
		setGroupIdentifier(text.getGroupIdentifier());
		setIdentifier(text.getIdentifier());
		setSequence(text.getSequence());		
		setTemplate(text.getTemplate());
		setTimestamp(text.getTimestamp());
		setUpdatedBy(text.getUpdatedBy());
		setUpdatedOn(text.getUpdatedOn());
		setVersion(text.getVersion());
		setEntityName(text.getEntityName());
		setParentEntityIdentifier(text.getParentEntityIdentifier());
		setTimestamp(text.getTimestamp());
		setOrigin(text.getOrigin());
		setVersion(text.getVersion());
		
		setEntityIdentifier(text.getEntityIdentifier());
		if (null != text.getContext()) {
			Context context = text.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(text.getLocalId());
		setTemplateLabel(text.getTemplateLabel());
	}

	private void setBucketProperties(Bucket bucket) {
		setLabel(bucket.getLabel());
		setCreatedBy(bucket.getCreatedBy());
		setCreatedOn(bucket.getCreatedOn());
		setEntityIdentifier(bucket.getEntityIdentifier());
		setGroupIdentifier(bucket.getGroupIdentifier());
		setIdentifier(bucket.getIdentifier());
		// Only buckets copy a parent bucket id, and buckets are the only type besides Planning
		// that copy a page template id.
		setParentBucketId(bucket.getParentBucketId());
		setSequence(bucket.getSequence());		
		setTemplate(bucket.getTemplate());
		setTimestamp(bucket.getTimestamp());
		setUpdatedBy(bucket.getUpdatedBy());
		setUpdatedOn(bucket.getUpdatedOn());
		setVersion(bucket.getVersion());
		setPageTemplateId(bucket.getPageTemplateId());
		setEntityName(bucket.getEntityName());
		setParentEntityIdentifier(bucket.getParentEntityIdentifier());
		setTimestamp(bucket.getTimestamp());
		setOrigin(bucket.getOrigin());
		setVersion(bucket.getVersion());
		
		setEntityIdentifier(bucket.getEntityIdentifier());
		// Context fields again depend on a non-null context.
		if (null != bucket.getContext()) {
			Context context = bucket.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		
		setLocalId(bucket.getLocalId());
		setTemplateLabel(bucket.getTemplateLabel());
	}

	private void setTemplateLabel(String templateLabel) {
		setAttribute("templateLabel", templateLabel);
	}

	private void setParentEntityIdentifier(String parentEntityIdentifier) {
		setAttribute("parentEntityIdentifier", parentEntityIdentifier);
	}

	private void setLocalId(String localId) {
		setAttribute("localId", localId);		
	}

	private void setOrigin(String origin) {
		// The key is capitalised "Origin", unlike the other lower-camel keys, so anything reading
		// this attribute must use that exact spelling.
		setAttribute("Origin", origin);
	}

	private void setMasterRecord(MasterRecord data) {
		// Stores the MasterRecord object itself as an attribute value rather than a string.
		setAttribute("object", data);
	}

	public MasterRecord getMasterRecordObject() {
		// Casts the "object" attribute back to MasterRecord; the value comes from setMasterRecord,
		// which the constructor always calls.
		return (MasterRecord) getAttributeAsObject("object");
	}

	private void setEntityModelId(String entityModelId) {
		// Stored under "modelIdentifier", not under a key matching the method name.
		setAttribute("modelIdentifier", entityModelId);		
	}

	private void setEntityClassName(DataType entityClassName) {
		// Stores the DataType value itself under "typeName", taken from the entity data reference
		// rather than from the entity class.
		setAttribute("typeName", entityClassName);		
	}

	private void setParentBucketId(String parentBucketId) {
		// Set only from the bucket copy method, so other entity types leave this attribute unset.
		setAttribute("parentBucketId", parentBucketId);
	}

	private void setTemplate(String template) {
		setAttribute("template", template);
	}

	private void setVersion(String version) {
		setAttribute("version", version);
	}

	private void setPageTemplateId(String pageTemplateId) {
		// Set only for Planning and Bucket entities.
		setAttribute("pageTemplateId", pageTemplateId);
	}
	
}
