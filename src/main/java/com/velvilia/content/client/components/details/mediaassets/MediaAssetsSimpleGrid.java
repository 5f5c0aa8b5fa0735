/*
 * Shows media assets as a two-column list grid, with a preview image and a label, and reports
 * selection changes on the application event bus. dataLoaded clears the grid and adds one
 * MediaAssetModel record for each MediaAsset. The preview column's formatter reads that model to
 * build an image tag. On each selection update, the grid collects the selected records, casts them
 * back to MediaAssetModel and fires a SimpleMediaAssetSelectionChangedEvent carrying the
 * eventIdentifier passed to the constructor.
 */
package com.velvilia.content.client.components.details.mediaassets;

import com.velvilia.content.client.components.details.mediaassets.events.SimpleMediaAssetSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetPreviewUtils;
import com.smartgwt.client.types.ListGridFieldType;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple grid of media assets.
 * 
 */
public class MediaAssetsSimpleGrid extends ListGrid {

    /**
     * Fixed at construction and copied into every selection event this grid fires.
     */
    private String eventIdentifier;

    /**
     * Constructor of the media assets simple grid.
     * 
     * Sets properties of the grid and creates fields.
     * 
     */
    public MediaAssetsSimpleGrid(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createFields();
        setEventListeners();
    }

    private void setProperties() {
        setWidth100();
        setHeight100();
    }

    /**
     * Creates the fields shown in the grid.
     */
    private void createFields() {
        // preview field
        ListGridField previewField = ListGridUtils.createField("preview",
                Services.getTranslations().preview(), true, "200");
        previewField.setType(ListGridFieldType.IMAGE);
        // The raw cell value is ignored; the image is derived from the record itself.
        previewField.setCellFormatter(new CellFormatter() {

            public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

                String result = "";
                MediaAssetModel model = (MediaAssetModel) record;
                // A null record yields the empty string, which leaves the cell blank.
                if (model != null) {
                    // The preview path combines the session id, the model name, the record's
                    // identifier and the entity identifier of its wrapped MediaAsset.
                    String mediaAssetUrl = MediaAssetPreviewUtils.getPreviewPath(ConstantsLib.SESSION_ID,
                            ConstantsLib.getModelName(), model.getIdentifier(), model.getMediaAsset()
                                    .getEntityIdentifier());

                    // The image is drawn at 100 by 100 pixels whatever the source size.
                    result = "<img src=" + mediaAssetUrl + " width=\"100\" height=\"100\" />";

                }
                return result;
            }
        });

        // label
        ListGridField labelField = ListGridUtils.createField("label",
                Services.getTranslations().label(), true, "100%");

        setFields(previewField, labelField);
    }

    /**
     * Replaces the grid data with a record for each media asset.
     */
    public void dataLoaded(List<MediaAsset> listOfMediaAssets) {

        // Existing rows are removed first, so each call replaces the data rather than appending to
        // it; a null list leaves the grid empty.
        ListGridUtils.clearGridData(this);

        if (listOfMediaAssets != null) {
            for (MediaAsset mediaAsset : listOfMediaAssets) {

                // Every row is a MediaAssetModel, and the preview formatter and getSelectedModels
                // rely on this when they cast records.
                MediaAssetModel model = new MediaAssetModel(mediaAsset);
                addData(model);
            }
        }
        

    }

    private void setEventListeners() {
        addSelectionUpdatedHandler(new SelectionUpdatedHandler() {

            @Override
            public void onSelectionUpdated(SelectionUpdatedEvent event) {
                onSelectionChanged();
            }
        });
    }

    private void onSelectionChanged() {
        List<MediaAssetModel> selection = getSelectedModels();

        // The event is fired even when nothing is selected, so listeners receive an empty list
        // rather than no event.
        Services.getEventBus().fireEvent(new SimpleMediaAssetSelectionChangedEvent(selection, eventIdentifier), this);
    }

    private List<MediaAssetModel> getSelectedModels() {
        List<MediaAssetModel> result = new ArrayList<>();

        // A null selection array is handled like an empty one.
        ListGridRecord[] selection = getSelectedRecords();
        if (selection != null) {
            for (ListGridRecord listGridRecord : selection) {
                result.add((MediaAssetModel) listGridRecord);
            }
        }

        return result;
    }

}
