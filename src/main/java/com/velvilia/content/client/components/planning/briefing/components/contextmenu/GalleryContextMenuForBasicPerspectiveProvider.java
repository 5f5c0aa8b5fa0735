/*
 * Keeps one shared context menu for the gallery in the basic perspective. The menu holds three
 * view entries plus cut and copy, and both are enabled through the same function. createInstance
 * builds and stores the menu. getInstance returns it and gives null until createInstance has run.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Gallery context menu for basic perspective provider.
 */
@SuppressWarnings("javadoc")
public class GalleryContextMenuForBasicPerspectiveProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until createInstance runs. Each later createInstance call replaces it.
     */
    private static GalleryContextMenuForBasicPerspectiveProvider instance = null;

    private GalleryContextMenuForBasicPerspectiveProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static GalleryContextMenuForBasicPerspectiveProvider getInstance() {
        // Returns null if createInstance has not yet been called.
        return instance;
    }

    /**
     * Create instance.
     */
    public static void createInstance() {
        final Menu contextMenu = create();
        // Builds a new menu on every call and discards the earlier instance.
        instance = new GalleryContextMenuForBasicPerspectiveProvider(contextMenu);
    }

    public static Menu create() {
        // Public, so a caller can build an independent menu that does not touch the shared
        // instance. None of the handlers needs an event identifier.
        return BriefingContextMenuBuilder.builder()
                .menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.getDataView())
                .menuItem(MenuItems.getTemplateView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .build();
    }

}
