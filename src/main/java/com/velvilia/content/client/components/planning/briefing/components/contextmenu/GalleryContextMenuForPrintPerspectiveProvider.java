/*
 * Keeps one shared context menu for the gallery in the print perspective. The menu holds only the
 * page view entry plus cut and copy, and both are enabled through the same function.
 * createInstance builds and stores the menu. getInstance returns it and gives null until
 * createInstance has run.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Gallery context menu for print perspective provider.
 */
@SuppressWarnings("javadoc")
public class GalleryContextMenuForPrintPerspectiveProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until createInstance runs. Each later createInstance call replaces it.
     */
    private static GalleryContextMenuForPrintPerspectiveProvider instance = null;

    private GalleryContextMenuForPrintPerspectiveProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static GalleryContextMenuForPrintPerspectiveProvider getInstance() {
        // Returns null if createInstance has not yet been called.
        return instance;
    }

    /**
     * Create instance.
     */
    public static void createInstance() {
        final Menu contextMenu = create();
        // Builds a new menu on every call and discards the earlier instance.
        instance = new GalleryContextMenuForPrintPerspectiveProvider(contextMenu);
    }

    public static Menu create() {
        // Unlike the basic gallery menu, this one has no data or template view entries. Cut and
        // copy use the same enable function as the basic menu, not the print-perspective variant.
        return BriefingContextMenuBuilder.builder()
                .menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .build();
    }

}
