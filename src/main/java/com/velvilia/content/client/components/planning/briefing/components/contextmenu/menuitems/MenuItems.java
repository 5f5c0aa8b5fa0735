/*
 * Supplies the menu items for the briefing editor context menu. The view items and custom items
 * are taken from the PopupMenu singleton as it returns them. The action items are built through
 * MenuUtils.createSubMenu from a translated label, with null and two zeros for the next arguments.
 * Cut, copy, paste and the delete variants use the longer form, which adds two flags and a key
 * label.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu.menuitems;

import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.PopupMenu;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.menu.MenuItem;

/**
 * Class prepare the menu items used in contextmenu in briefing editor.
 */
public final class MenuItems {
    
    private MenuItems() {
    }
    
    /**
     * Like the other view getters, this asks PopupMenu for its item on every call and does not
     * build one here.
     */
    public static MenuItem getDataView() {
        return PopupMenu.getInstance().getDataViewItem();
    }
    
    public static MenuItem getPageView() {
        return PopupMenu.getInstance().getPageViewItem();
    }
    
    public static MenuItem getTemplateView() {
        return PopupMenu.getInstance().getTemplateViewItem();
    }
    
    /**
     * Cut and copy pass the same flags, true and true, and differ only in label and key text.
     */
    public static MenuItem createCut() {
        return MenuUtils.createSubMenu(Services.getTranslations().cut(), null, 0, 0, true, true, "X");
    }
    
    public static MenuItem createCopy() {
        return MenuUtils.createSubMenu(Services.getTranslations().copy(), null, 0, 0, true, true, "C");
    }
    
    /**
     * Paste differs from cut and copy in its first flag, which is false here.
     */
    public static MenuItem createPaste() {
        return MenuUtils.createSubMenu(Services.getTranslations().paste(), null, 0, 0, false, true, "V");
    }
    
    /**
     * The short form of createSubMenu has no flags or key label, as do the other edit and render
     * items.
     */
    public static MenuItem createEdit() {
        return MenuUtils.createSubMenu(Services.getTranslations().edit(), null, 0, 0);
    }
    
    public static MenuItem createDelete() {
        // All three delete items share false, false and "Del", and differ only in their translated
        // label.
        return MenuUtils.createSubMenu(Services.getTranslations().delete(), null, 0, 0, false, false, "Del");
    }
    
    public static MenuItem createEditProduct() {
        return MenuUtils.createSubMenu(Services.getTranslations().editProduct(), null, 0, 0);
    }
    
    public static MenuItem createDeleteProduct() {
        return MenuUtils.createSubMenu(Services.getTranslations().deleteProduct(), null, 0, 0, false, false, "Del");
    }
    
    public static MenuItem createEditGridElement() {
        return MenuUtils.createSubMenu(Services.getTranslations().editGridElement(), null, 0, 0);
    }
    
    public static MenuItem createDeleteGridElement() {
        return MenuUtils.createSubMenu(Services.getTranslations().deleteGridElement(), null, 0, 0, false, false, "Del");
    }
    
    /**
     * Returns the child item array of PopupMenu's custom menu entry, read again on every call.
     */
    public static MenuItem[] getCustomMenu() {
        return PopupMenu.getInstance().getCustomMenuItem().getItems();
    }
    
    public static MenuItem createRenderSelected() {
        return MenuUtils.createSubMenu(Services.getTranslations().renderSelected(), null, 0, 0);
    }
    
    public static MenuItem createRenderAll() {
        return MenuUtils.createSubMenu(Services.getTranslations().renderAll(), null, 0, 0);
    }
    
    public static MenuItem createContentMetaDataElement() {
        return MenuUtils.createSubMenu(Services.getTranslations().contentMetaData(), null, 0, 0);
    }
}
