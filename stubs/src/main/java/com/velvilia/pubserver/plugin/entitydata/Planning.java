/* Stand-in (not the product's code): a planning record (an element planned on a document page, with sub plannings and references to entity data). */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

public class Planning extends EntityData {

    private static final long serialVersionUID = 1L;

    private String bucketId;
    private String entityBucketId;
    private String documentId;
    private String dpTemplateId;
    private int deleted;
    private int import_id;
    private String pageId;
    private int pageNumber;
    private String pageTemplateId;
    private String pageTemplateElementId;
    private int printTemplateId;
    private boolean usePrintPageTemplate;
    private Float xPosTopLeft;
    private Float yPosTopLeft;
    private Float xPosBottomRight;
    private Float yPosBottomRight;
    private Planning parentPlanning;
    private String parentPlanningId;
    private String entityPlanningId;
    private List<Planning> listPlanning;
    private List<ContentMetaData> contentMetaData;
    private List<BucketPlanningReference> bucketList;
    private List<CordPlanningReference> cordList;
    private List<KeyValuePlanningReference> keyValueList;
    private List<MediaAssetPlanningReference> mediaAssetList;
    private List<MetaDataPlanningReference> metaData;
    private List<PricePlanningReference> priceList;
    private List<TableDataPlanningReference> tableDataList;
    private List<TextPlanningReference> textList;

    public Planning() {
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getEntityBucketId() {
        return entityBucketId;
    }

    public void setEntityBucketId(String entityBucketId) {
        this.entityBucketId = entityBucketId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDpTemplateId() {
        return dpTemplateId;
    }

    public void setDpTemplateId(String dpTemplateId) {
        this.dpTemplateId = dpTemplateId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getImport_id() {
        return import_id;
    }

    public void setImport_id(int import_id) {
        this.import_id = import_id;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageTemplateId() {
        return pageTemplateId;
    }

    public void setPageTemplateId(String pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }

    public String getPageTemplateElementId() {
        return pageTemplateElementId;
    }

    public void setPageTemplateElementId(String pageTemplateElementId) {
        this.pageTemplateElementId = pageTemplateElementId;
    }

    public int getPrintTemplateId() {
        return printTemplateId;
    }

    public void setPrintTemplateId(int printTemplateId) {
        this.printTemplateId = printTemplateId;
    }

    public boolean isUsePrintPageTemplate() {
        return usePrintPageTemplate;
    }

    public void setUsePrintPageTemplate(boolean usePrintPageTemplate) {
        this.usePrintPageTemplate = usePrintPageTemplate;
    }

    public Float getxPosTopLeft() {
        return xPosTopLeft;
    }

    public void setxPosTopLeft(Float xPosTopLeft) {
        this.xPosTopLeft = xPosTopLeft;
    }

    public Float getyPosTopLeft() {
        return yPosTopLeft;
    }

    public void setyPosTopLeft(Float yPosTopLeft) {
        this.yPosTopLeft = yPosTopLeft;
    }

    public Float getxPosBottomRight() {
        return xPosBottomRight;
    }

    public void setxPosBottomRight(Float xPosBottomRight) {
        this.xPosBottomRight = xPosBottomRight;
    }

    public Float getyPosBottomRight() {
        return yPosBottomRight;
    }

    public void setyPosBottomRight(Float yPosBottomRight) {
        this.yPosBottomRight = yPosBottomRight;
    }

    public Planning getParentPlanning() {
        return parentPlanning;
    }

    public void setParentPlanning(Planning parentPlanning) {
        this.parentPlanning = parentPlanning;
    }

    public String getParentPlanningId() {
        return parentPlanningId;
    }

    public void setParentPlanningId(String parentPlanningId) {
        this.parentPlanningId = parentPlanningId;
    }

    public String getEntityPlanningId() {
        return entityPlanningId;
    }

    public void setEntityPlanningId(String entityPlanningId) {
        this.entityPlanningId = entityPlanningId;
    }

    public List<Planning> getListPlanning() {
        return listPlanning;
    }

    public void setListPlanning(List<Planning> listPlanning) {
        this.listPlanning = listPlanning;
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }

    public List<BucketPlanningReference> getBucketList() {
        return bucketList;
    }

    public void setBucketList(List<BucketPlanningReference> bucketList) {
        this.bucketList = bucketList;
    }

    public List<CordPlanningReference> getCordList() {
        return cordList;
    }

    public void setCordList(List<CordPlanningReference> cordList) {
        this.cordList = cordList;
    }

    public List<KeyValuePlanningReference> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<KeyValuePlanningReference> keyValueList) {
        this.keyValueList = keyValueList;
    }

    public List<MediaAssetPlanningReference> getMediaAssetList() {
        return mediaAssetList;
    }

    public void setMediaAssetList(List<MediaAssetPlanningReference> mediaAssetList) {
        this.mediaAssetList = mediaAssetList;
    }

    public List<MetaDataPlanningReference> getMetaData() {
        return metaData;
    }

    public void setMetaData(List<MetaDataPlanningReference> metaData) {
        this.metaData = metaData;
    }

    public List<PricePlanningReference> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<PricePlanningReference> priceList) {
        this.priceList = priceList;
    }

    public List<TableDataPlanningReference> getTableDataList() {
        return tableDataList;
    }

    public void setTableDataList(List<TableDataPlanningReference> tableDataList) {
        this.tableDataList = tableDataList;
    }

    public List<TextPlanningReference> getTextList() {
        return textList;
    }

    public void setTextList(List<TextPlanningReference> textList) {
        this.textList = textList;
    }
}
