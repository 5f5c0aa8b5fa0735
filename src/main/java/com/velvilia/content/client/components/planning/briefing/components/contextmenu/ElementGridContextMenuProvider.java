/*
 * Keeps one shared context menu for element grid items. The menu holds view entries, cut, copy,
 * paste, edit product, delete product and content metadata. createInstance builds the menu for an
 * event identifier and stores it in a static field, and getInstance then returns it. Callers must
 * call createInstance first, because getInstance returns null before that.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Element grid context menu provider.
 */
@SuppressWarnings("javadoc")
public class ElementGridContextMenuProvider extends BriefingContextMenuProviderImpl {
    /**
     * Stays null until createInstance runs. Each later createInstance call replaces it.
     */
    private static ElementGridContextMenuProvider instance = null;

    private ElementGridContextMenuProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ElementGridContextMenuProvider getInstance() {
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
        // menu and its old event identifier.
        instance = new ElementGridContextMenuProvider(contextMenu);
    }

    private static Menu create(final String eventIdentifier) {
        // The edit, delete and metadata handlers receive the event identifier, which ties the menu
        // to it. Cut and copy share one enable function. Paste passes false plus an enable
        // function built for RealGridElement. Delete has no enable function.
        return BriefingContextMenuBuilder.builder().menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.getDataView())
                .menuItem(MenuItems.getTemplateView())
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunction())
                .menuItem(MenuItems.createPaste(), ClickHandlers.pasteClickHandler(), false, MenuItemIfFunctions.isPasteEnabledIfFunction(RealGridElement.class))
                .menuItem(MenuItems.createEditProduct(), ClickHandlers.editClickHandler(eventIdentifier), MenuItemIfFunctions.isEditProductEnabledIfFunction())
                .menuItem(MenuItems.createDeleteProduct(), ClickHandlers.deleteElementClickHandler(eventIdentifier))
                .menuItem(MenuItems.createContentMetaDataElement(), ClickHandlers.contentMetaDataClickHandler(eventIdentifier), MenuItemIfFunctions.isMetaDataEnabled())
                .build();
    }

}
