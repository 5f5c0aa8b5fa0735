/*
 * Keeps one shared context menu for virtual grid items in the print perspective. The menu holds
 * page view, cut, copy and paste, and each uses a print-perspective enable function. getInstance
 * builds the menu on its first call and returns the same instance afterwards, so no separate
 * createInstance step exists.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Virtual grid context menu for print perspective provider.
 */
@SuppressWarnings("javadoc")
public class VirtualGridContextMenuForPrintPerspectiveProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until the first getInstance call. Once set, it is never replaced.
     */
    private static VirtualGridContextMenuForPrintPerspectiveProvider instance = null;

    private VirtualGridContextMenuForPrintPerspectiveProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static VirtualGridContextMenuForPrintPerspectiveProvider getInstance() {
        // The menu is built only once. Later calls return it unchanged, because the menu does not
        // depend on any argument.
        if (instance == null) {
            final Menu contextMenu = create();
            instance = new VirtualGridContextMenuForPrintPerspectiveProvider(contextMenu);
        }
        return instance;
    }

    public static Menu create() {
        // Paste passes false plus the print-perspective paste enable function, built for
        // RealGridElement.
        return BriefingContextMenuBuilder.builder().menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunctionForPrintPerspective())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunctionForPrintPerspective())
                .menuItem(MenuItems.createPaste(), ClickHandlers.pasteClickHandler(), false,
                        MenuItemIfFunctions.isPasteEnabledIfFunctionForPrintPerspective(RealGridElement.class)).build();
    }
}
