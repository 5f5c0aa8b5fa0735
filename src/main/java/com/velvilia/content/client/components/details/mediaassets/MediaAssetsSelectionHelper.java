package com.velvilia.content.client.components.details.mediaassets;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the selection.
 */
public class MediaAssetsSelectionHelper {

    /**
     * 
     * Is called when a selection changed.
     * 
     * @param model
     * @param checkboxClicked
     * @param mediaAssetItem
     * @param children
     */
    public void selectionChanged(MediaAssetModel model, boolean checkboxClicked,
            MediaAssetItem mediaAssetItem, List<Canvas> children) {

        // A checkbox click toggles only the clicked item. Any other click clears the single
        // selection of every other item and then single-selects this one, leaving exactly one
        // single-selected item.
        if (checkboxClicked) {
            selectUnselectCheckboxItem(model, mediaAssetItem);
        }
        else {
            unselectItems(mediaAssetItem, children, false);
            selectUnselectItem(mediaAssetItem);
        }
    }

    /**
     * 
     * Unselect the items concerned.
     * 
     * @param mediaAssetItem the media asset item itself, should not be unselected
     * @param children the children to be processed.
     * @param isCheckbox Boolean only the checkbox state is changed
     */
    public void unselectItems(MediaAssetItem mediaAssetItem, List<Canvas> children, boolean isCheckbox) {
        // A null list does nothing.
        if (children != null) {
            for (Canvas child : children) {
                unselectItem(mediaAssetItem, isCheckbox, child);

            }
        }
    }

    private void unselectItem(MediaAssetItem mediaAssetItem, boolean isCheckbox, Canvas child) {
        // Compared by reference, so only the clicked item itself is skipped. Every other child is
        // cast, so all children must be MediaAssetItem.
        if (child != mediaAssetItem) {
            MediaAssetItem item = (MediaAssetItem) child;
            if (isCheckbox) {
                item.unselectTile();
            }
            else {
                item.singleUnselectTile();
            }
        }
    }

    private void selectUnselectItem(MediaAssetItem mediaAssetItem) {
        mediaAssetItem.singleSelectTile();

    }

    private void selectUnselectCheckboxItem(MediaAssetModel model, MediaAssetItem mediaAssetItem) {
        // The toggle is taken from the model's current flag, so the flag must not yet reflect this
        // click: a selected model becomes unselected and the other way round.
        boolean isSelected = !model.getIsSelected();

        if (isSelected) {
            mediaAssetItem.selectTile();
        }
        else {
            mediaAssetItem.unselectTile();
        }
    }

    /**
     * Returns the selected records. if the operation is called for the checked items, it will return a different list
     * than if called for single checked items
     * 
     * @param children
     * @param fromCheckBox if true, it searches for checked items, single selected otherwise
     * @return
     */
    public List<ListGridRecord> getSelectedRecords(List<Canvas> children, final boolean fromCheckBox) {
        List<ListGridRecord> result = new ArrayList<ListGridRecord>();

        if (children != null) {
            for (Canvas child : children) {
                MediaAssetItem item = (MediaAssetItem) child;
                getSingleSelectedRecord(fromCheckBox, result, item);
            }
        }

        return result;
    }

    private void getSingleSelectedRecord(final boolean fromCheckBox, List<ListGridRecord> result, MediaAssetItem item) {
        // Each item is added at most once; fromCheckBox alone decides whether the checkbox flag or
        // the single-selection flag counts.
        if (item.getModel().getIsSelected() && fromCheckBox) {
            result.add(item.getModel());
        }
        else if (!fromCheckBox && item.getModel().getIsSingleSelected()) {
            result.add(item.getModel());
        }
    }

    /**
     * Gives the same result as getSelectedRecords(children, false); a null list gives an empty
     * result.
     */
    public List<ListGridRecord> getSingleSelectedRecords(List<Canvas> children) {
        List<ListGridRecord> result = new ArrayList<ListGridRecord>();

        if (children != null) {
            for (Canvas child : children) {
                MediaAssetItem item = (MediaAssetItem) child;
                if (item.getModel().getIsSingleSelected()) {
                    result.add(item.getModel());
                }

            }
        }

        return result;
    }
}
