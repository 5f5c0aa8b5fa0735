/*
 * Keeps the menu passed to its constructor and returns that same menu object on every getMenu
 * call. Subclasses build the menu and hand it in through super.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.smartgwt.client.widgets.menu.Menu;

/**
 * The Class BriefingContextMenuProviderImpl.
 */
@SuppressWarnings("javadoc")
public class BriefingContextMenuProviderImpl implements BriefingContextMenuProvider {

    /**
     * Final, so a provider never switches to another menu after it is constructed.
     */
    private final Menu menu;

    public BriefingContextMenuProviderImpl(final Menu menu) {
        this.menu = menu;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }
}
