/*
 * Holds the settings one spread preview tile is built from: the spread to show, its pixel size,
 * flags for notes and page templates, and the identifier that ties event bus traffic to one
 * gallery. Every setter returns the same object, so callers can chain the calls when filling it
 * in.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.velvilia.content.shared.spreads.Spread;

public class SpreadPreviewInputData {
    /**
     * The tile reads this spread's gallery message, pages and ids, so it has to be set before a
     * tile is built from this object.
     */
    private Spread spread;
    private int width;
    private int height;
    /**
     * When false, the tile skips drawing notes from notes-loaded events; the flag is also passed
     * on to the context menu helper.
     */
    private boolean showNotes;
    private boolean showPageTemplates;
    private boolean pageTemplatesVisible;
    /**
     * The tile compares this with the identifier carried by incoming events, so only the matching
     * gallery reacts.
     */
    private String eventIdentifier;
    
    public Spread getSpread() {
        return spread;
    }
    /**
     * Nothing is checked here, so a null spread is accepted and only fails when a tile reads it.
     */
    public SpreadPreviewInputData setSpread(Spread spread) {
        this.spread = spread;
        return this;
    }
    /**
     * spread preview width (width of both pages)
     */
    public int getWidth() {
        return width;
    }
    public SpreadPreviewInputData setWidth(int width) {
        this.width = width;
        return this;
    }
    /**
     * spread preview height 
     */
    public int getHeight() {
        return height;
    }
    public SpreadPreviewInputData setHeight(int height) {
        this.height = height;
        return this;
    }
    public boolean isShowNotes() {
        return showNotes;
    }
    public SpreadPreviewInputData setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
        return this;
    }
    public boolean isShowPageTemplates() {
        return showPageTemplates;
    }
    public SpreadPreviewInputData setShowPageTemplates(boolean showPageTemplates) {
        this.showPageTemplates = showPageTemplates;
        return this;
    }
    public boolean isPageTemplatesVisible() {
        return pageTemplatesVisible;
    }
    public SpreadPreviewInputData setPageTemplatesVisible(boolean pageTemplatesVisible) {
        this.pageTemplatesVisible = pageTemplatesVisible;
        return this;
    }
    public String getEventIdentifier() {
        return eventIdentifier;
    }
    public SpreadPreviewInputData setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        return this;
    }

    
    
}
