/*
 * Builds a tab body that stacks a pages toolbar above a spreads gallery, with overflow hidden and
 * no margin. The constructor sets these properties, then creates the components, then starts the
 * gallery loading, so the gallery exists before its data is requested.
 */
package com.velvilia.content.client.components.planning.pagestab;

import com.velvilia.content.client.components.pages.PagesToolbar;
import com.velvilia.content.client.components.spreadsgallery.SpreadsGallery;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

public class PagesTab extends VLayout {

    private String eventIdentifier;
    private SpreadsGallery spreadsGallery;

    public PagesTab(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setProperties();
        createComponents();
        initializeComponent();
    }

    private void initializeComponent() {
        spreadsGallery.loadData();
    }

    private void setProperties() {
        setOverflow(Overflow.HIDDEN);
        setMargin(0);
    }

    private void createComponents() {
        spreadsGallery = new SpreadsGallery(true, false, eventIdentifier);
        // Registers this gallery with the shared notes helper, which keeps the most recently built
        // gallery.
        Services.NOTES_HELPER.setNotesSpreadsGrid(spreadsGallery);

        final PagesToolbar notesSpreadsToolbar = new PagesToolbar(spreadsGallery, true, eventIdentifier);
        setMembers(new Canvas[]{notesSpreadsToolbar, spreadsGallery});
    }
}
