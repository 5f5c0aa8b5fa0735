/*
 * Keeps one shared context menu for virtual grid items in the basic perspective. The menu holds
 * three view entries, cut, copy, and paste built for RealGridElement. createInstance builds and
 * stores the menu. getInstance returns it and gives null until createInstance has run.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Virtual grid context menu for basic perspective provider.
 */
@SuppressWarnings("javadoc")
public class VirtualGridContextMenuForBasicPerspectiveProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until createInstance runs. Each later createInstance call replaces it.
     */
    private static VirtualGridContextMenuForBasicPerspectiveProvider instance = null;

    private VirtualGridContextMenuForBasicPerspectiveProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static VirtualGridContextMenuForBasicPerspectiveProvider getInstance() {
        // Returns null if createInstance has not yet been called.
        return instance;
    }

    /**
     * Create instance.
     */
    public static void createInstance() {
        final Menu contextMenu = create();
        // Builds a new menu on every call and discards the earlier instance.
        instance = new VirtualGridContextMenuForBasicPerspectiveProvider(contextMenu);
    }

    public static Menu create() {
        // No handler here takes an event identifier. Paste passes false plus an enable function
        // built for RealGridElement, the same as in the element and real grid menus.
        return BriefingContextMenuBuilder.builder().menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.getDataView())
                .menuItem(MenuItems.getTemplateView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createPaste(), ClickHandlers.pasteClickHandler(), false, MenuItemIfFunctions.isPasteEnabledIfFunction(RealGridElement.class))
                .build();
    }

}
