/*
 * Models one node of a planning tree: its page and template placement, one Bucket, and a separate
 * list of EntityPlanningReference objects for each content kind. Child plannings live in
 * listPlanning, whose getter creates an empty list on first use, so callers always get a list
 * back; the other reference lists may be null, and every method that reads them checks for that
 * first. hasSubPlanning and getPlanningForBucket look through the children. The *FromDataProviders
 * methods wrap each active reference that has a data provider into a typed result. The bucket
 * variant reuses a child's Bucket when one has the same identifier.
 */
package com.velvilia.content.shared.planning;

import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.DataProviderBucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.calculatedcolumn.CalculatedColumnValue;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.cord.DataProviderCord;
import com.velvilia.content.shared.keyvalues.DataProviderKeyValue;
import com.velvilia.content.shared.mediaasset.DataProviderMediaAsset;
import com.velvilia.content.shared.price.DataProviderPrice;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.content.shared.text.DataProviderText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Planning extends EntityClass implements Serializable {

	private static final long serialVersionUID = 3813234745628852008L;

	private boolean savedOnServer;

	private String label;

	/**
	 * Zero means not deleted; hasSubPlanning counts a child as live only when this is 0.
	 */
	private int deleted;

	private int importId;

	private Planning parentPlanning;

	private String documentId;
	private String pageId;

	private int pageNo;
	private String pageTemplateId;
	private String pageTemplateLabel;
	private String pageTemplateElementId;
	private int printTemplateId;
	private String dpTemplateId;
	private boolean usePrintPageTemplate;

	private float xPosTopLeft;
	private float yPosTopLeft;

	private float xPosBottomRight;
	private float yPosBottomRight;

	private Bucket bucket;


	private String bucketEntityModel;
	private String bucketEntityIdentifier;
	private String bucketId;


	private List<EntityPlanningReference> bucketList;
	private List<EntityPlanningReference> cordList;
	private List<EntityPlanningReference> mediaAssetList;
	private List<EntityPlanningReference> metaDataList;
	private List<EntityPlanningReference> textList;
	private List<EntityPlanningReference> keyValueList;
	private List<EntityPlanningReference> tableDataList;
	private List<EntityPlanningReference> priceList;


	/**
	 * Child plannings; access it through getListPlanning so that it is created before use.
	 */
	private List<Planning> listPlanning;
	private boolean changed;

	private String dataProviderId;

	private EntityPlanningReference entityBucketReference;

	private String iconName;

	private Map<String, CalculatedColumnValue> calculatedColumns;

	/**
	 * Starts as the empty string, and both constructors set it to the empty string again, so a new
	 * planning never holds null here.
	 */
	private String exist = "";
	private List<ContentMetaData> contentMetaData;

	private boolean selected = false;

	private Planning movingPlanningReference;

	/**
	 * Sets a fresh local id but leaves the identifier unset, so it must be set before the planning
	 * is passed to addSubPlanning or compared by identifier.
	 */
	public Planning() {
		this.setEntityIdentifier("PLANNING");
		this.setExist("");
		this.setLocalId(GUID.get());
	}

	/**
	 * Uses one GUID as both identifier and local id, so the planning can be added as a child
	 * without further setup.
	 */
	public Planning(Planning parentPlanning, Bucket bucket) {
		this.setEntityIdentifier("PLANNING");
		this.setParentPlanning(parentPlanning);
		this.setBucket(bucket);
		String newId = GUID.get();
		this.setIdentifier(newId);
		this.setLocalId(newId);
		this.setExist("");

	}

	public
	@Override
	String getEntityIdentifier() {
		return entityIdentifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getImport_id() {
		return importId;
	}

	public void setImport_id(int import_id) {
		this.importId = import_id;
	}

	public Planning getParentPlanning() {
		return parentPlanning;
	}

	public void setParentPlanning(Planning parentPlanning) {
		this.parentPlanning = parentPlanning;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String document_id) {
		this.documentId = document_id;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String page_id) {
		this.pageId = page_id;
	}

	public String getPageTemplateId() {
		return pageTemplateId;
	}

	public void setPageTemplateId(String page_template_id) {
		this.pageTemplateId = page_template_id;
	}

	public String getPageTemplateElementId() {
		return pageTemplateElementId;
	}

	public void setPageTemplateElementId(String page_template_element_id) {
		this.pageTemplateElementId = page_template_element_id;
	}

	public int getPrintTemplateId() {
		return printTemplateId;
	}

	public void setPrintTemplateId(int print_template_id) {
		this.printTemplateId = print_template_id;
	}

	public String getDpTemplateId() {
		return dpTemplateId;
	}

	public void setDpTemplateId(String dp_template_id) {
		this.dpTemplateId = dp_template_id;
	}

	public boolean isUsePrintPageTemplate() {
		return usePrintPageTemplate;
	}

	public void setUsePrintPageTemplate(boolean usePrintPageTemplate) {
		this.usePrintPageTemplate = usePrintPageTemplate;
	}

	public float getxPosTopLeft() {
		return xPosTopLeft;
	}

	public void setxPosTopLeft(float x_pos_topleft) {
		this.xPosTopLeft = x_pos_topleft;
	}

	public float getyPosTopLeft() {
		return yPosTopLeft;
	}

	/**
	 * Lazily creates an empty list, so this getter never returns null and the list it returns is
	 * the same stored instance on later calls.
	 */
	public List<Planning> getListPlanning() {
		if (null == this.listPlanning) {
			this.listPlanning = new ArrayList<Planning>();
		}

		return listPlanning;
	}

	public void setListPlanning(List<Planning> listPlanning) {
		this.listPlanning = listPlanning;
	}

	public void setyPosTopLeft(float y_pos_topleft) {
		this.yPosTopLeft = y_pos_topleft;
	}

	public float getxPosBottomRight() {
		return xPosBottomRight;
	}

	public void setxPosBottomRight(float x_pos_bottomright) {
		this.xPosBottomRight = x_pos_bottomright;
	}

	public float getyPosBottomRight() {
		return yPosBottomRight;
	}

	public void setyPosBottomRight(float y_pos_bottomright) {
		this.yPosBottomRight = y_pos_bottomright;
	}


	public Bucket getBucket() {
		return bucket;
	}

	public void setBucket(Bucket bucket) {
		this.bucket = bucket;


	}

	public List<EntityPlanningReference> getBucketList() {
		return bucketList;
	}

	public void setBucketList(List<EntityPlanningReference> bucketList) {
		this.bucketList = bucketList;
	}

	public List<EntityPlanningReference> getCordList() {
		return cordList;
	}

	public void setCordList(List<EntityPlanningReference> cordList) {
		this.cordList = cordList;
	}

	public List<EntityPlanningReference> getMediaAssetList() {
		return mediaAssetList;
	}

	public void setMediaAssetList(List<EntityPlanningReference> mediaAssetList) {
		this.mediaAssetList = mediaAssetList;
	}

	public List<EntityPlanningReference> getMetaDataList() {
		return metaDataList;
	}

	public void setMetaDataList(List<EntityPlanningReference> metaDataList) {
		this.metaDataList = metaDataList;
	}

	public List<EntityPlanningReference> getTextList() {
		return textList;
	}

	public void setTextList(List<EntityPlanningReference> textList) {
		this.textList = textList;
	}

	public List<EntityPlanningReference> getKeyValueList() {
		return keyValueList;
	}

	public void setKeyValueList(List<EntityPlanningReference> keyValueList) {
		this.keyValueList = keyValueList;
	}

	public List<EntityPlanningReference> getTableDataList() {
		return tableDataList;
	}

	public void setTableDataList(List<EntityPlanningReference> tableDataList) {
		this.tableDataList = tableDataList;
	}

	public List<EntityPlanningReference> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<EntityPlanningReference> priceList) {
		this.priceList = priceList;
	}

	/**
	 * Because && binds tighter than ||, a child counts if it is undeleted with its bucket active
	 * in this parent's bucket list, or its own bucket is deleted, or it holds an active
	 * data-provider bucket. For example, a child with deleted 1 whose Bucket reports isDeleted
	 * still makes the result true. The loop stops at the first match.
	 */
	public boolean hasSubPlanning() {
		boolean result = false;

		if (null != this.getListPlanning()) {
			if (!this.getListPlanning().isEmpty()) {
				for (Planning subPlanning : this.getListPlanning()) {
					// The bucket list passed in is the parent's, not the child's, while the
					// identifier comes from the child's bucketId.
					if (0 == subPlanning.getDeleted() && subPlanning.hasActiveBucket(this.getBucketList(), subPlanning.getBucketId())
							|| subPlanning.hasDeletedBucket() || subPlanning.hasBucketFromDataProvider()) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Reads the bucket list of the planning it is called on; when hasSubPlanning calls it, that is
	 * the child's list. Only an active value of exactly 1 counts.
	 */
	private boolean hasBucketFromDataProvider() {
		boolean result = false;

		if (null != this.getBucketList()) {
			for (EntityPlanningReference entityPlanningReference : this.getBucketList()) {
				if (entityPlanningReference.getActive() == 1 && entityPlanningReference.getDataProvider() != null) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * True only when a Bucket is attached and reports itself deleted; a planning with no Bucket
	 * returns false.
	 */
	private boolean hasDeletedBucket() {
		return this.getBucket() != null && this.getBucket().isDeleted();
	}

	/**
	 * Needs every reference in the list to have a non-null identifier, because equals is called on
	 * it. A null bucketIdentifier can never match, so the result is false.
	 */
	private boolean hasActiveBucket(List<EntityPlanningReference> bucketList, String bucketIdentifier) {
		boolean result = false;

		if (null != bucketList) {
			for (EntityPlanningReference entityPlanningReference : bucketList) {
				if (entityPlanningReference.getActive() == 1 && entityPlanningReference.getIdentifier().equals(bucketIdentifier)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Finds the first reference whose identifier equals the bucket's identifier and removes it
	 * only after the loop ends. Removing inside the for-each would throw
	 * ConcurrentModificationException. Later duplicates stay in the list. Returns false for a null
	 * bucket, a null list or no match.
	 */
	public boolean removeBucketFromList(Bucket bucket) {
		boolean result = false;
		EntityPlanningReference bucketToDelete = null;

		if (null != bucket) {
			if (null != this.getBucketList()) {
				for (EntityPlanningReference entityPlanningReference : this.getBucketList()) {
					if (entityPlanningReference.getIdentifier().equals(bucket.getIdentifier())) {
						bucketToDelete = entityPlanningReference;
						break;
					}
				}

				if (null != bucketToDelete) {
					this.getBucketList().remove(bucketToDelete);
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Unlike removeBucketFromList, bucket is not null-checked, so a null bucket throws once the
	 * list is non-null. Returns the first reference with the same identifier, or null.
	 */
	public EntityPlanningReference getBucketReference(Bucket bucket) {

		EntityPlanningReference result = null;

		if (null != this.getBucketList()) {

			for (EntityPlanningReference entityPlanningReference : this.getBucketList()) {
				if (entityPlanningReference.getIdentifier().equals(bucket.getIdentifier())) {
					result = entityPlanningReference;
					break;
				}
			}

		}

		return result;
	}

	/**
	 * Returns the first child whose bucketId equals the given one and whose data provider matches
	 * under dataProvidersEqual, or null when the iterator runs out. Each child must have a
	 * non-null bucketId, since equals is called on it.
	 */
	public Planning getPlanningForBucket(String bucketId, String dataProviderId){
		Planning result = null;

		if(null != this.getListPlanning()){
			Iterator<Planning> iterator = this.getListPlanning().iterator();
			Planning planning;
			// The loop exits either through the return when no children remain or when the
			// condition turns false, which means the current child matches.
			do{
				if(!iterator.hasNext()){
					return result;
				}
				planning = iterator.next();
			}while(!planning.getBucketId().equals(bucketId) || !dataProvidersEqual(planning, dataProviderId));

			result = planning;
		}

		return result;

	}

	/**
	 * A child with a provider id matches only the same string. A child with none matches a null,
	 * empty or whitespace-only argument; for example, a child with null and the argument "  "
	 * match, because trim leaves "".
	 */
	private boolean dataProvidersEqual(Planning planning, String dataProviderId) {
		return  (planning.getDataProviderId() != null && planning.getDataProviderId().equals(dataProviderId))
				|| (planning.getDataProviderId() == null && Planning.dataProviderIsEmpty(dataProviderId));
	}

	private static boolean dataProviderIsEmpty(String dataProviderId) {
		return dataProviderId == null || dataProviderId.trim().isEmpty();
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isSavedOnServer() {
		return savedOnServer;
	}

	public void setSavedOnServer(boolean savedOnServer) {
		this.savedOnServer = savedOnServer;
	}

	public String getBucketEntityModel() {
		return this.bucketEntityModel;
	}

	public void setBucketEntityModel(String bucketEntityModel) {
		this.bucketEntityModel = bucketEntityModel;
	}

	public String getBucketEntityIdentifier() {
		return this.bucketEntityIdentifier;
	}

	public void setBucketEntityIdentifier(String bucketEntityIdentifier) {
		this.bucketEntityIdentifier = bucketEntityIdentifier;
	}

	/**
	 * Adds the planning only if no existing child has the same identifier, so adding one twice
	 * leaves a single entry; newPlanning's identifier must be non-null.
	 */
	public void addSubPlanning(Planning newPlanning) {
		if(getListPlanning() == null) {
			this.setListPlanning(new ArrayList<Planning>());
		}
		if(!this.subPlanningExists(newPlanning)) {
			this.getListPlanning().add(newPlanning);
		}
	}

	private boolean subPlanningExists(Planning newPlanning) {
		boolean result = false;
		for(Planning pl : this.getListPlanning()) {
			if(pl.getIdentifier().equals(newPlanning.getIdentifier())) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Builds a new list on each call; a null bucket list yields an empty list rather than null.
	 */
	public List<DataProviderBucket> getBucketsFromDataProviders(){
		List<DataProviderBucket> result = new ArrayList<DataProviderBucket>();

		if(this.getBucketList() != null) {
			for(EntityPlanningReference bucketRef : this.getBucketList()){
				addBucketForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addBucketForDataProviderRef(List<DataProviderBucket> result, EntityPlanningReference bucketRef) {
		// Unlike the other reference kinds, a bucket reference also needs a referenced planning,
		// whose labels are copied when no child supplies a Bucket. Any positive active value
		// counts here, not just 1.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0 && bucketRef.getRefPlanning() != null) {
			// Prefers the Bucket of a child planning with the same identifier, so the result
			// shares that child's instance.
			Bucket bck = getBucketFromSubPlanning(bucketRef.getIdentifier());
			if(bck == null) {
				// Fallback Bucket built from the reference, with a fresh GUID as local id, so
				// repeated calls produce different local ids for the same bucket.
				bck = new Bucket();
				bck.setIdentifier(bucketRef.getIdentifier());
				bck.setEntityIdentifier(bucketRef.getEntityIdentifier());
				bck.setLabel(bucketRef.getRefPlanning().getLabel());
				bck.setLocalId(GUID.get());
				bck.setEntityLabel(bucketRef.getRefPlanning().getEntityLabel());
			}

			DataProviderBucket dpBucket = new DataProviderBucket(bck, bucketRef.getDataProvider(), bucketRef.getActive());
			result.add(dpBucket);
		}
	}

	/**
	 * Returns the Bucket of the first child whose Bucket has the given identifier, skipping
	 * children without a Bucket; returns null when none matches.
	 */
	private Bucket getBucketFromSubPlanning(String identifier) {
		Bucket result = null;

		if(this.getListPlanning() != null) {
			Iterator<Planning> iterator = this.getListPlanning().iterator();
			Planning planning;
			do{
				if(!iterator.hasNext()){
					return result;
				}
				planning = iterator.next();
			}while(planning.getBucket() == null || !planning.getBucket().getIdentifier().equals(identifier));

			result = planning.getBucket();
		}

		return result;
	}

	/**
	 * Media, text, price, key-value and cord references share one filter: a data provider must be
	 * set and active must be positive. Each kept reference is wrapped on its own, so each call
	 * returns new wrappers in list order.
	 */
	public List<DataProviderMediaAsset> getMediaAssetsFromDataProviders(){
		List<DataProviderMediaAsset> result = new ArrayList<DataProviderMediaAsset>();

		if(this.getMediaAssetList() != null) {
			for(EntityPlanningReference bucketRef : this.getMediaAssetList()){
				addMediaForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addMediaForDataProviderRef(List<DataProviderMediaAsset> result, EntityPlanningReference bucketRef) {
		// Same filter as the bucket case but without the referenced-planning requirement.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0) {
			DataProviderMediaAsset dpMedia = new DataProviderMediaAsset(bucketRef);
			result.add(dpMedia);
		}
	}

	public List<DataProviderText> getTextsFromDataProviders(){
		List<DataProviderText> result = new ArrayList<DataProviderText>();

		if(this.getTextList() != null) {
			for(EntityPlanningReference bucketRef : this.getTextList()){
				addTextForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addTextForDataProviderRef(List<DataProviderText> result, EntityPlanningReference bucketRef) {
		// Inactive references and references without a provider are dropped silently.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0) {
			DataProviderText dpText = new DataProviderText(bucketRef);
			result.add(dpText);
		}
	}

	public List<DataProviderPrice> getPricesFromDataProviders(){
		List<DataProviderPrice> result = new ArrayList<DataProviderPrice>();

		if(this.getPriceList() != null) {
			for(EntityPlanningReference bucketRef : this.getPriceList()){
				addPriceForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addPriceForDataProviderRef(List<DataProviderPrice> result, EntityPlanningReference bucketRef) {
		// Same provider-and-active filter as the other kinds.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0) {
			DataProviderPrice dpPrice = new DataProviderPrice(bucketRef);
			result.add(dpPrice);
		}
	}

	public List<DataProviderKeyValue> getKeyValuesFromDataProviders(){
		List<DataProviderKeyValue> result = new ArrayList<DataProviderKeyValue>();

		if(this.getKeyValueList() != null) {
			for(EntityPlanningReference bucketRef : this.getKeyValueList()){
				addKeyValueForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addKeyValueForDataProviderRef(List<DataProviderKeyValue> result, EntityPlanningReference bucketRef) {
		// Same provider-and-active filter as the other kinds.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0) {
			DataProviderKeyValue dpKeyValue = new DataProviderKeyValue(bucketRef);
			result.add(dpKeyValue);
		}

	}

	public List<DataProviderCord> getCordsFromDataProviders(){
		List<DataProviderCord> result = new ArrayList<DataProviderCord>();

		if(this.getCordList() != null) {
			for(EntityPlanningReference bucketRef : this.getCordList()){
				addCordForDataProviderRef(result, bucketRef);
			}
		}

		return result;
	}

	private void addCordForDataProviderRef(List<DataProviderCord> result, EntityPlanningReference bucketRef) {
		// Same provider-and-active filter as the other kinds.
		if(bucketRef.getDataProvider() != null && bucketRef.getActive() > 0) {
			DataProviderCord dpCord = new DataProviderCord(bucketRef);
			result.add(dpCord);
		}

	}

	public String getDataProviderId(){
		return this.dataProviderId;
	}

	public void setDataProviderId(String dpId){
		this.dataProviderId = dpId;
	}

	public void setBucketEntityReference(EntityPlanningReference entityBucketReference) {
		this.entityBucketReference = entityBucketReference;
	}

	public EntityPlanningReference getBucketEntityReference() {
		return this.entityBucketReference;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getBucketId(){
		return this.bucketId;
	}

	public void setBucketId(String bucketId){
		this.bucketId = bucketId;
	}

	public Map<String, CalculatedColumnValue> getCalculatedColumns() {
		return calculatedColumns;
	}

	public void setCalculatedColumns(Map<String, CalculatedColumnValue> calculatedColumns) {
		this.calculatedColumns = calculatedColumns;
	}

	public String getExist() {
		return exist;
	}

	public void setExist(String exists) {
		this.exist = exists;
	}

	public String getPageTemplateLabel() {
		return pageTemplateLabel;
	}

	public void setPageTemplateLabel(String pageTemplateLabel) {
		this.pageTemplateLabel = pageTemplateLabel;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public List<ContentMetaData> getContentMetaData() {
		return contentMetaData;
	}

	public void setContentMetaData(List<ContentMetaData> contentMetaData) {
		this.contentMetaData = contentMetaData;
	}

	/**
	 * The template id must parse as an int, because it is also stored as printTemplateId; a
	 * non-numeric id throws NumberFormatException after the id and label have already been set.
	 * Marks the planning as changed.
	 */
	public void changeTemplate(Template template) {
		this.setTemplate(template.getId());
		this.setTemplateLabel(template.getLabel());
		this.setPrintTemplateId(Integer.parseInt(template.getId()));
		this.setChanged(true);
	}

	/**
	 * Takes over the other planning's list instances rather than copying them, so later edits show
	 * in both plannings. The metadata and table data lists are left as they were.
	 */
	public void updateReferencesLists(Planning planningToUpdate) {
		this.setMediaAssetList(planningToUpdate.getMediaAssetList());
		this.setKeyValueList(planningToUpdate.getKeyValueList());
		this.setBucketList(planningToUpdate.getBucketList());
		this.setPriceList(planningToUpdate.getPriceList());
		this.setCordList(planningToUpdate.getCordList());
		this.setTextList(planningToUpdate.getTextList());
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected(){
		return this.selected;
	}

	public Planning getMovingPlanningReference() {
		return movingPlanningReference;
	}

	public void setMovingPlanningReference(Planning movingPlanningReference) {
		this.movingPlanningReference = movingPlanningReference;
	}



}
