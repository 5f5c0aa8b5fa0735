/*
 * Keeps one static PopupMenu holding an icon menu button and the PopupMenuFactory that built it.
 * The button is read once in the constructor, while each menu and menu-item getter asks the
 * factory again. createInstance replaces any earlier instance, and getInstance returns null before
 * the first call.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.PopupMenuFactory;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;

public class PopupMenu 
{
    private static PopupMenu instance = null;
    private final  String                     eventIdentifier;
    private final  IconMenuButton             iconMenuButton;
    /**
     * The factory is kept so that the menu and item getters can delegate to it after construction.
     */
    private final  PopupMenuFactory           menu;

    private PopupMenu(final String eventIdentifier, final PopupMenuFactory iconMenuButton)
    {
        this.eventIdentifier    = eventIdentifier;
        // The iconMenuButton parameter is the factory; only its button is taken and stored here.
        this.iconMenuButton     = iconMenuButton.getMenuButton();
        this.menu               = iconMenuButton;
    }

    public static PopupMenu getInstance() {
        return instance;
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new PopupMenu(eventIdentifier,
                                 PopupMenuFactory.create(eventIdentifier));
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public IconMenuButton getComponent() {
        return iconMenuButton;
    }

    public Menu getCustomMenuItem() {
        return menu.getCustomMenu();
    }

    public MenuItem getPageViewItem() {
        return menu.getPageView();
    }

    public MenuItem getDataViewItem() {
        return menu.getDataView();
    }

    public MenuItem getTemplateViewItem() {
        return menu.getTemplateView();
    }

    public Menu getPageViewMenu() {
        return menu.getPageViewMenu();
    }
}
