/* Stand-in (not the product's code): settings of the briefing view. */
package com.werkii.planning.ejb.briefing;

import com.werkii.planning.ejb.config.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class BriefingConfiguration {

    private ZoomValue zoomValue;
    private SelectionColor realGridElementSelectionColor;
    private MediaAssetContextCountry mediaAssetContextCountry;
    private MediaAssetContextDocumentParameterName mediaAssetContextDocumentParameterName;
    private TemplateLabelVisible templateLabelVisibleForSubPlanning;
    private MinimumHeight realGridElementMinimumHeight;
    private MinimumWidth realGridElementMinimumWidth;
    private BackgroundColor templateBackgroundColor;
    private SizeVisible sizeOfRealGridElementVisible;
    private PopupMenu popupMenu;
    private List<Entity> readOnlyContentMetaDataEntities = new ArrayList<>();

    public ZoomValue getZoomValue() {
        return zoomValue;
    }

    public void setZoomValue(ZoomValue zoomValue) {
        this.zoomValue = zoomValue;
    }

    public SelectionColor getRealGridElementSelectionColor() {
        return realGridElementSelectionColor;
    }

    public void setRealGridElementSelectionColor(SelectionColor realGridElementSelectionColor) {
        this.realGridElementSelectionColor = realGridElementSelectionColor;
    }

    public MediaAssetContextCountry getMediaAssetContextCountry() {
        return mediaAssetContextCountry;
    }

    public void setMediaAssetContextCountry(MediaAssetContextCountry mediaAssetContextCountry) {
        this.mediaAssetContextCountry = mediaAssetContextCountry;
    }

    public MediaAssetContextDocumentParameterName getMediaAssetContextDocumentParameterName() {
        return mediaAssetContextDocumentParameterName;
    }

    public void setMediaAssetContextDocumentParameterName(MediaAssetContextDocumentParameterName mediaAssetContextDocumentParameterName) {
        this.mediaAssetContextDocumentParameterName = mediaAssetContextDocumentParameterName;
    }

    public TemplateLabelVisible getTemplateLabelVisibleForSubPlanning() {
        return templateLabelVisibleForSubPlanning;
    }

    public void setTemplateLabelVisibleForSubPlanning(TemplateLabelVisible templateLabelVisibleForSubPlanning) {
        this.templateLabelVisibleForSubPlanning = templateLabelVisibleForSubPlanning;
    }

    public MinimumHeight getRealGridElementMinimumHeight() {
        return realGridElementMinimumHeight;
    }

    public void setRealGridElementMinimumHeight(MinimumHeight realGridElementMinimumHeight) {
        this.realGridElementMinimumHeight = realGridElementMinimumHeight;
    }

    public MinimumWidth getRealGridElementMinimumWidth() {
        return realGridElementMinimumWidth;
    }

    public void setRealGridElementMinimumWidth(MinimumWidth realGridElementMinimumWidth) {
        this.realGridElementMinimumWidth = realGridElementMinimumWidth;
    }

    public BackgroundColor getTemplateBackgroundColor() {
        return templateBackgroundColor;
    }

    public void setTemplateBackgroundColor(BackgroundColor templateBackgroundColor) {
        this.templateBackgroundColor = templateBackgroundColor;
    }

    public SizeVisible getSizeOfRealGridElementVisible() {
        return sizeOfRealGridElementVisible;
    }

    public void setSizeOfRealGridElementVisible(SizeVisible sizeOfRealGridElementVisible) {
        this.sizeOfRealGridElementVisible = sizeOfRealGridElementVisible;
    }

    public PopupMenu getPopupMenu() {
        return popupMenu;
    }

    public void setPopupMenu(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public List<Entity> getReadOnlyContentMetaDataEntities() {
        return readOnlyContentMetaDataEntities;
    }

    public void setReadOnlyContentMetaDataEntities(List<Entity> readOnlyContentMetaDataEntities) {
        this.readOnlyContentMetaDataEntities = readOnlyContentMetaDataEntities;
    }

    /** The zoom in percent. */
    public static class ZoomValue {
        private int zoom;

        public int getZoom() {
            return zoom;
        }

        public void setZoom(int zoom) {
            this.zoom = zoom;
        }
    }

    /** The selection colour of a grid element. */
    public static class SelectionColor {
        private String selectionColor;

        public String getSelectionColor() {
            return selectionColor;
        }

        public void setSelectionColor(String selectionColor) {
            this.selectionColor = selectionColor;
        }
    }

    /** The country of the media asset context. */
    public static class MediaAssetContextCountry {
        private String country;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    /** The document parameter of the media asset context. */
    public static class MediaAssetContextDocumentParameterName {
        private String parameterName;

        public String getParameterName() {
            return parameterName;
        }

        public void setParameterName(String parameterName) {
            this.parameterName = parameterName;
        }
    }

    /** Whether template labels show for sub plannings. */
    public static class TemplateLabelVisible {
        private boolean isVisible;

        public boolean getIsVisible() {
            return isVisible;
        }

        public void setIsVisible(boolean isVisible) {
            this.isVisible = isVisible;
        }
    }

    /** The minimum height of a grid element. */
    public static class MinimumHeight {
        private int minHeight;

        public int getMinHeight() {
            return minHeight;
        }

        public void setMinHeight(int minHeight) {
            this.minHeight = minHeight;
        }
    }

    /** The minimum width of a grid element. */
    public static class MinimumWidth {
        private int minWidth;

        public int getMinWidth() {
            return minWidth;
        }

        public void setMinWidth(int minWidth) {
            this.minWidth = minWidth;
        }
    }

    /** The background colour of a template. */
    public static class BackgroundColor {
        private String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    /** Whether the size of a grid element shows. */
    public static class SizeVisible {
        private Boolean visible;

        public Boolean getVisible() {
            return visible;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }
    }
}
