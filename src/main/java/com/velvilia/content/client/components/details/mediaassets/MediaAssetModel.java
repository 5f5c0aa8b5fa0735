/*
 * Wraps a MediaAsset as a DetailModel record by copying its identifiers, labels, audit fields,
 * preview path, context values and provider data into named attributes at construction. The asset
 * itself is kept under the MediaAsset attribute, and when it has a first media object, that
 * object's URL is stored as imageURL, which display code such as MediaAssetItem prefers over the
 * preview path. Getters read the attributes back, so a later setter call overrides what the
 * constructor copied.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.mediaasset.MediaAsset;

public class MediaAssetModel extends DetailModel {

    public MediaAssetModel(MediaAsset data) {
        super(data);
        setIdentifier(data.getIdentifier());
        setLabel(data.getLabel());
        // The asset's entity identifier is stored twice, as entityMediaAssetId and as the entity
        // identifier.
        setEntityMediaAssetId(data.getEntityIdentifier());
        setEntityIdentifier(data.getEntityIdentifier());
        setEntityLabel(data.getEntityLabel());
        setBucketId(data.getBucketId());
        setCreatedBy(data.getCreatedBy());
        setCreatedOn(data.getCreatedOn());
        setUpdatedBy(data.getUpdatedBy());
        setUpdatedOn(data.getUpdatedOn());
        setPreview(data.getPreview());
        // Without a context, language, country, assortment and well name remain unset.
        if (null != data.getContext()) {
            Context context = data.getContext();
            setLanguage(context.getLanguage());
            setCountry(context.getCountry());
            setAssortmentName(context.getAssortmentName());
            setWellName(context.getWellName());
        }
        setGroupIdentifier(data.getGroupIdentifier());
        setDataProviderId(data.getDataProviderId());
        setDataProviderLabel(data.getDataProviderLabel());
        setEntityName(data.getEntityName());
        setMediaAsset(data);
        // With no first media object, imageURL stays unset and callers fall back to the preview
        // path.
        if (null != data.getFirstMediaObject()) {
            setUrl(data.getFirstMediaObject().getUrl());
        }
    }

    public void setUrl(String url) {
        setAttribute("imageURL", url);
    }

    public String getUrl() {
        return getAttribute("imageURL");
    }

    public void setDataProviderId(String dataProviderId) {
        setAttribute("dataProviderId", dataProviderId);
    }

    public String getDataProviderId() {
        return getAttribute("dataProviderId");
    }

    public void setMediaAsset(MediaAsset value) {
        setAttribute("MediaAsset", value);
    }

    public MediaAsset getMediaAsset() {
        return (MediaAsset)getAttributeAsObject("MediaAsset");
    }

    private void setEntityMediaAssetId(String entityMediaAssetId) {
        setAttribute("entityMediaAssetId", entityMediaAssetId);
    }

    private void setPreview(String preview) {
        setAttribute("preview", preview);
    }
    public String getPreview() {
        return getAttribute("preview");
    }

    public void setIsSingleSelected(boolean isSelected) {
        setAttribute("isSingleSelected", isSelected);
    }
    public boolean getIsSingleSelected() {
        return getAttributeAsBoolean("isSingleSelected");
    }


}
