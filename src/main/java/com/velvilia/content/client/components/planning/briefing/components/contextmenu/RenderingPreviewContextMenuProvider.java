/*
 * Lazily builds a context menu for rendering previews and caches it together with the event
 * identifier it was built for. The menu holds page view, render selected, render all, cut and
 * copy. Cut and copy use the print-perspective enable function. getInstance rebuilds the menu
 * whenever the requested identifier differs from the cached one.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder.BriefingContextMenuBuilder;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.handlers.ClickHandlers;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions.MenuItemIfFunctions;
import com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems.MenuItems;
import com.smartgwt.client.widgets.menu.Menu;

/**
 * The type Rendering preview context menu provider.
 */
@SuppressWarnings("javadoc")
public class RenderingPreviewContextMenuProvider extends BriefingContextMenuProviderImpl {
    /**
     * Built lazily on the first getInstance call and replaced whenever the identifier changes.
     */
    private static RenderingPreviewContextMenuProvider instance = null;
    /**
     * The identifier the cached menu was built with. It is compared on each getInstance call.
     */
    private static String instanceEventIdentifier = null;

    private RenderingPreviewContextMenuProvider(final Menu menu) {
        super(menu);
    }

    /**
     * Gets instance.
     *
     * @param eventIdentifier the event identifier
     * @return the instance
     */
    public static RenderingPreviewContextMenuProvider getInstance(final String eventIdentifier) {
        // Null matches only null, and other values are compared with equals. For example, "a"
        // builds a menu, a second "a" reuses it, "b" rebuilds it, and null rebuilds it again.
        if (instance == null || (eventIdentifier == null ? instanceEventIdentifier != null : !eventIdentifier.equals(instanceEventIdentifier))) {
            final Menu contextMenu = create(eventIdentifier);
            instance = new RenderingPreviewContextMenuProvider(contextMenu);
            // Updated together with the instance, so the next call compares against the identifier
            // of the current menu.
            instanceEventIdentifier = eventIdentifier;
        }
        return instance;
    }

    /**
     * Create menu.
     *
     * @param eventIdentifier the event identifier
     * @return the menu
     */
    public static Menu create(final String eventIdentifier) {
        // Both render handlers receive the event identifier, which is why the menu is rebuilt when
        // the identifier changes.
        return BriefingContextMenuBuilder.builder().menuItem(MenuItems.getPageView())
                .menuItem(MenuItems.createRenderSelected(), ClickHandlers.renderSelectedClickHandler(eventIdentifier))
                .menuItem(MenuItems.createRenderAll(), ClickHandlers.renderAllClickHandler(eventIdentifier))
                .menuItem(MenuItems.createCut(), ClickHandlers.cutClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunctionForPrintPerspective())
                .menuItem(MenuItems.createCopy(), ClickHandlers.copyClickHandler(), MenuItemIfFunctions.isCutCopyEnabledIfFunctionForPrintPerspective())
                .build();
    }

}
