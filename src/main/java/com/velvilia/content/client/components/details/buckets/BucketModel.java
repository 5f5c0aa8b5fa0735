/*
 * Turns a shared Bucket into a grid record by copying its values into named record attributes. It
 * also stores the Bucket object itself under "bucket", so code holding only the record can recover
 * the full entity through getBucket. BucketDataProvider builds one model per loaded bucket and
 * later updates the same attributes in place after an edit.
 */
package com.velvilia.content.client.components.details.buckets;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;

public class BucketModel extends DetailModel {

	public BucketModel(Bucket bucket) {
		super(bucket);
		setIdentifier(bucket.getIdentifier());
		setLabel(bucket.getLabel());
		setParentBucketId(bucket.getParentBucketId());
		setEntityIdentifier(bucket.getEntityIdentifier());
		setBucket(bucket);
		// The identifier is written twice, once as identifier and once as bucketId, so both
		// attributes hold the same value.
		setBucketId(bucket.getIdentifier());
		// With no context, language, country, assortment and well name are left unset rather than
		// cleared.
		if(null != bucket.getContext()){
			Context context = bucket.getContext();
			setLanguage(context.getLanguage());
			setCountry(context.getCountry());
			setAssortmentName(context.getAssortmentName());
			setWellName(context.getWellName());
		}
		setGroupIdentifier(bucket.getGroupIdentifier());
		setSequence(bucket.getSequence());
		setTemplate(bucket.getTemplate());
		setTemplateLabel(bucket.getTemplateLabel());
		setTimestamp(bucket.getTimestamp());
		setCreatedBy(bucket.getCreatedBy());
		setCreatedOn(bucket.getCreatedOn());
		setUpdatedBy(bucket.getUpdatedBy());
		setUpdatedOn(bucket.getUpdatedOn());
		setEntityName(bucket.getEntityName());
		setEntityLabel(bucket.getEntityLabel());
		setPageTemplateId(bucket.getPageTemplateId());
		setPageTemplateLabel(bucket.getPageTemplateLabel());
	}
	
	public void setTemplateLabel(String templateLabel){
		setAttribute("templateLabel", templateLabel);
	}
	
	public void setPageTemplateId(String pageTemplateId){
		setAttribute("pageTemplateId", pageTemplateId);
	}
	
	/**
	 * Set name of template of bucket 
	 * @param template
	 */
	public void setTemplate(String template){
		setAttribute("template", template);
	}
	
	public void setBucket(Bucket bucket){
		setAttribute("bucket", bucket);
	}

	public Bucket getBucket(){
		// The cast expects setBucket to have stored a Bucket under this key, as the constructor
		// does.
		return (Bucket)getAttributeAsObject("bucket");
	}
	
	/**
	 * Set parent Bucket ID of this bucket
	 */
	private void setParentBucketId(String parentBucketId){
		setAttribute("parentBucketId", parentBucketId);
	}
	
	public void setPageTemplateLabel(String pageTemplateLabel){
		setAttribute("pageTemplateLabel", pageTemplateLabel);
	}
	
}
