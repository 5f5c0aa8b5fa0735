package com.velvilia.content.client.components.planning.briefing.gallery;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.spreadsgallery.SpreadPreviewInputData;
import com.velvilia.content.shared.spreads.Page;

/**
 * Input data for BriefingPreviewItem
 */
public class BriefingPreviewInputData extends SpreadPreviewInputData {
    /**
     * Either page may be null. In spread view the item checks rightPage for null when sizing the
     * selection rectangle.
     */
    private Page rightPage;
    private Page leftPage;
    /**
     * These flags are the actual selection state. BriefingItemSelectionService sets them, and an
     * item stays in its list while either flag is true.
     */
    private boolean rightPageSelected = false;
    private boolean leftPageSelected = false;
    private BriefingGalleryViewType viewType;

    /**
     * Get left page
     *
     * @return the left page
     */
    public Page getLeftPage() {
        return leftPage;
    }

    /**
     * Set left page
     *
     * @param leftPage A simple Page
     */
    public BriefingPreviewInputData setLeftPage(Page leftPage) {
        // Page and view type setters return this for chaining. The selection setters return
        // nothing.
        this.leftPage = leftPage;
        return this;
    }

    public BriefingGalleryViewType getViewType() {
        return viewType;
    }

    public BriefingPreviewInputData setViewType(BriefingGalleryViewType viewType) {
        this.viewType = viewType;
        return this;
    }

    /**
     * Get right page
     *
     * @return the right page
     */
    public Page getRightPage() {
        return rightPage;
    }

    /**
     * Set right page
     *
     * @param rightPage A simple Page
     */
    public BriefingPreviewInputData setRightPage(Page rightPage) {
        this.rightPage = rightPage;
        return this;
    }

    /**
     * Is true if right page is selected, otherwise is false
     *
     * @return true or false
     */
    public boolean isRightPageSelected() {
        return rightPageSelected;
    }

    /**
     * Set right page selected true or false
     *
     * @param rightPageSelected true or false
     */
    public void setRightPageSelected(boolean rightPageSelected) {
        this.rightPageSelected = rightPageSelected;
    }

    /**
     * Is true if left page is selected, otherwise is false
     *
     * @return true or false
     */
    public boolean isLeftPageSelected() {
        return leftPageSelected;
    }

    /**
     * Set left page selected true or false
     *
     * @param leftPageSelected true or false
     */
    public void setLeftPageSelected(boolean leftPageSelected) {
        this.leftPageSelected = leftPageSelected;
    }
}
