package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.utils.TitleUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;

/**
 * Full-width panel of fixed height that shows a single title label in a horizontal layout.
 */
public class TitlePanel extends Canvas {

    /**
     * The height of the panel.
     */
    private static final int PANEL_HEIGHT = 26;

    /**
     * The margin between the members.
     */
    private static final int MEMBERS_MARGIN = 5;

    /**
     * The layout.
     */
    private HLayout layout;

    /**
     * The label title.
     */
    private com.smartgwt.client.widgets.Label labelTitle;

    /**
     * Constructor
     */
    public TitlePanel() {
        // Size is set before the layout is created, and the layout fills 100% of this panel.
        setProperties();
        createComponents();
    }

    /**
     * Creates all needed components.
     */
    private void createComponents() {
        // Starts with an empty title until setTitle is called.
        labelTitle = TitleUtils.createTitleLabel("");
        layout = new HLayout();
        layout.setWidth100();
        layout.setHeight100();
        layout.setMembersMargin(MEMBERS_MARGIN);
        layout.setMembers(labelTitle);
        addChild(layout);
    }

    /**
     * Sets all needed properties.
     */
    private void setProperties() {
        setWidth100();
        setHeight(PANEL_HEIGHT);
    }

    /**
     * Sets the title label.
     * 
     * @param title
     *            the title
     */
    public void setTitle(final String title) {
        // Sets the label's text rather than a title on the panel itself.
        labelTitle.setContents(title);
    }

}
