/*
 * A serializable holder for briefing view settings: perspective, zoom, colours, media asset
 * context, data and page view types, template label visibility, custom menus, element size display
 * and minimum sizes, plus read-only metadata entities. Unset fields keep Java defaults: objects
 * null, ints 0 and booleans false. The exceptions are perspective BASIC, zoom 100 and an empty
 * menu list. RenderingPreview reads the page view type through BriefingController.getConfig to
 * decide whether to halve the preview width. The custom menu list is owned by the config and
 * refilled in place. Read-only entities can be filtered to identifiers by model.
 */
package com.velvilia.content.client.components.planning.briefing.config;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.config.Menu;
import com.velvilia.content.shared.entities.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BriefingConfig implements Serializable {

    /**
     * Changing this value breaks deserialization of instances written with the old one.
     */
    private static final long serialVersionUID = 8880304951022673588L;
    private BriefingPerspectiveEnum perspective = BriefingPerspectiveEnum.BASIC;
    private int zoomValue = 100;
    private String realGridElementSelectionColor;
    private String templateBackgroundColor;
    private String mediaAssetContextCountry;
    private String mediaAssetContextDocumentParameterName;
    private DataViewType dataViewType;
    /**
     * Null until set; RenderingPreview compares it with SPREAD, so null behaves like a non-spread
     * view.
     */
    private BriefingGalleryViewType pageViewType;
    private TemplateLabelVisibility templateLabelVisibility;
    private boolean templateLabelVisibleForSubPlanning;
    /**
     * Never replaced: the getter returns this live list and setCustomMenus refills it, so callers
     * holding the list see later changes.
     */
    private List<Menu> customMenus = new ArrayList<>();
    private boolean sizeOfRealGridElementVisible;
    /**
     * Both minimum sizes default to 0 until configured.
     */
    private int realGridElementMinimumHeight;
    private int realGridElementMinimumWidth;
    /**
     * Has no default and may stay null.
     */
    private List<Entity> readOnlyContentMetaDataEntities;

    public boolean isTemplateLabelVisibleForSubPlanning() {
        return templateLabelVisibleForSubPlanning;
    }

    public void setTemplateLabelVisibleForSubPlanning(boolean templateLabelVisibleForSubPlanning) {
        this.templateLabelVisibleForSubPlanning = templateLabelVisibleForSubPlanning;
    }

    public DataViewType getDataViewType() {
        return dataViewType;
    }

    public BriefingGalleryViewType getPageViewType() {
        return pageViewType;
    }

    public TemplateLabelVisibility getTemplateLabelVisibility() {
        return templateLabelVisibility;
    }

    public void setDataViewType(DataViewType dataViewType) {
        this.dataViewType = dataViewType;
    }

    public void setPageViewType(BriefingGalleryViewType viewType) {
        this.pageViewType = viewType;
    }

    public void setTemplateLabelVisibility(TemplateLabelVisibility templateLabelVisibility) {
        this.templateLabelVisibility = templateLabelVisibility;
    }

    public List<Menu> getCustomMenus() {
        return customMenus;
    }

    /**
     * Copies the given elements rather than keeping the caller's list; a null argument throws
     * NullPointerException after the list has already been cleared.
     */
    public void setCustomMenus(List<Menu> menus) {
        customMenus.clear();
        customMenus.addAll(menus);
    }

    public String getMediaAssetContextCountry() {
        return mediaAssetContextCountry;
    }

    public void setMediaAssetContextCountry(String mediaAssetContextCountry) {
        this.mediaAssetContextCountry = mediaAssetContextCountry;
    }

    public String getMediaAssetContextDocumentParameterName() {
        return mediaAssetContextDocumentParameterName;
    }

    public void setMediaAssetContextDocumentParameterName(String mediaAssetContextDocumentParameterName) {
        this.mediaAssetContextDocumentParameterName = mediaAssetContextDocumentParameterName;
    }

    public int getZoomValue() {
        return zoomValue;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setZoomValue(int defaultZoomValue) {
        this.zoomValue = defaultZoomValue;
    }

    public BriefingPerspectiveEnum getPerspective() {
        return perspective;
    }

    public void setPerspective(BriefingPerspectiveEnum perspective) {
        this.perspective = perspective;
    }

    public int getRealGridElementMinimumHeight() {
        return realGridElementMinimumHeight;
    }

    public void setRealGridElementMinimumHeight(int realGridElementMinimumHeight) {
        this.realGridElementMinimumHeight = realGridElementMinimumHeight;
    }

    public int getRealGridElementMinimumWidth() {
        return realGridElementMinimumWidth;
    }

    public void setRealGridElementMinimumWidth(int realGridElementMinimumWidth) {
        this.realGridElementMinimumWidth = realGridElementMinimumWidth;
    }

    public String getRealGridElementSelectionColor() {
        return realGridElementSelectionColor;
    }

    public void setRealGridElementSelectionColor(String realGridElementSelectionColor) {
        this.realGridElementSelectionColor = realGridElementSelectionColor;
    }

    public boolean isSizeOfRealGridElementVisible() {
        return sizeOfRealGridElementVisible;
    }

    public void setSizeOfRealGridElementVisible(boolean sizeOfRealGridElementVisible) {
        this.sizeOfRealGridElementVisible = sizeOfRealGridElementVisible;
    }

    public String getTemplateBackgroundColor() {
        return templateBackgroundColor;
    }

    public void setTemplateBackgroundColor(String templateBackgroundColor) {
        this.templateBackgroundColor = templateBackgroundColor;
    }

    public List<Entity> getReadOnlyContentMetaDataEntities() {
        return readOnlyContentMetaDataEntities;
    }

    /**
     * Returns a new list on each call. For example, entities (A, article), (B, image) and (C,
     * article) with model "article" give [A, C] in list order. The model must be non-null whenever
     * any entity is present, because model.equals is called on it.
     */
    public List<String> getReadOnlyContentMetaDataEntitiesIdentifiers(String model) {
        return filterEntitiesByModel(model);
    }

    private List<String> filterEntitiesByModel(String model) {
        List<String> result = new ArrayList<>();
        for (Entity entity : Optional.emptyIfNull(readOnlyContentMetaDataEntities)) {
            if (model.equals(entity.getModel())) {
                result.add(entity.getEntityIdentifier());
            }
        }
        return result;
    }

    public void setReadOnlyContentMetaDataEntities(List<Entity> readOnlyContentMetaDataEntities) {
        this.readOnlyContentMetaDataEntities = readOnlyContentMetaDataEntities;
    }
}
