/*
 * Keeps one shared context menu for real grid items. The menu holds view entries, cut, copy,
 * paste, delete grid element and content metadata, plus one extra test entry when
 * ConstantsLib.DEBUG is set. createInstance builds the menu for an event identifier and stores it,
 * and getInstance returns it. getInstance gives null until createInstance has run.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;

/**
 * The type Real grid context menu provider.
 */
@SuppressWarnings("javadoc")
public class RealGridContextMenuProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until createInstance runs. Each later createInstance call replaces it.
     */
    private static RealGridContextMenuProvider instance = null;

    private RealGridContextMenuProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static RealGridContextMenuProvider getInstance() {
        // Returns null if createInstance has not yet been called.
        return instance;
    }

    /**
     * Create instance.
     *
     * @param eventIdentifier the event identifier
     */
    public static void createInstance(final String eventIdentifier) {
        final Menu contextMenu = create(eventIdentifier);
        // Replaces any earlier instance. Code that already holds the old provider keeps the old
        // menu.
        instance = new RealGridContextMenuProvider(contextMenu);
    }

    /**
     * Create menu.
     *
     * @param eventIdentifier the event identifier
     * @return the menu
     */
    public static Menu create(final String eventIdentifier) {
        // The builder is kept in a variable instead of being built at once, so that an optional
        // item can be appended before build. The delete and metadata handlers are bound to the
        // event identifier.
        final BriefingContextMenuBuilder.Builder builder = BriefingContextMenuBuilder.builder().menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.getDataView())
                .menuItem(MenuItems.getTemplateView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createPaste(), ClickHandlers.pasteClickHandler(), false, MenuItemIfFunctions.isPasteEnabledIfFunction(RealGridElement.class))
                .menuItem(MenuItems.createDeleteGridElement(), ClickHandlers.deleteRealGridClickHandler(eventIdentifier))
                .menuItem(MenuItems.createContentMetaDataElement(), ClickHandlers.contentMetaDataClickHandler(eventIdentifier),MenuItemIfFunctions.isMetaDataEnabled());
        // The test entry is added only when DEBUG is non-null. Otherwise the menu ends with the
        // metadata item.
        if(ConstantsLib.DEBUG != null) {
            // The item is labelled "tester" and is attached to the test click handler, without an
            // enable function.
            final MenuItem test = MenuUtils.createSubMenu("tester", null, 0, 0);
            builder.menuItem(test,
                    ClickHandlers.testClickHandler());
        }
        // Build runs after the optional append, so the test entry is included when DEBUG is set.
        return builder.build();
    }

}
