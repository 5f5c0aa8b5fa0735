/*
 * Static helpers for server-side menus: one pass walks every popup menu item of a grid config and
 * marks an item as a complex wizard when a complex wizard config exists under the item's wizard
 * name, and another gathers the child entities of one entity, by kind, for a content menu. Both
 * read data through the service locator and keep no state of their own.
 */
package com.velvilia.content.server.menu;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.entities.EntitiesUtils;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.werkii.planning.ejb.config.GridBasedConfig;
import com.werkii.planning.ejb.config.MenuItem;
import com.werkii.planning.ejb.config.MenuList;
import com.werkii.planning.ejb.config.Wizard;

import java.util.List;

public class ServerMenuUtils {

    private ServerMenuUtils() {
        // Empty on purpose
    }

    /**
     * Sets the type of wizard in menu item. There is 2 types of wizard: simple and complex. If there is complex
     * wizard config with given config name then it is a complex wizard, in other case a simple wizard.
     *
     */
    public static void setTypeOfWizardForMenuItem(GridBasedConfig serverBucketsTreeConfig) {
	// A config without a popup menu, or a popup menu without menu lists, is left unchanged.
	if (serverBucketsTreeConfig.getPopupMenu() != null) {
	    List<MenuList> menuLists = serverBucketsTreeConfig.getPopupMenu().getMenus();
	    if (menuLists != null) {
		for (MenuList menuList : menuLists) {
		    setIsComplexWizard(menuList.getMenuItems());
		}
	    }
	}
    }

    private static void setIsComplexWizard(List<MenuItem> menuItems) {
	if (menuItems != null) {
	    for (MenuItem menuItem : menuItems) {
		setComplexWizard(menuItem);
	    }
	}
    }

    /**
     * Items are only ever switched to complex; an item with no wizard name, or one whose name has
     * no complex config, keeps whatever flag it already had.
     */
    private static void setComplexWizard(MenuItem menuItem) {
	String configName = menuItem.getWizard();
	if (configName != null) {
	    Wizard wizard = ServiceLocator.getGuiConfigsLocal().getComplexWizardConfig(configName);
	    if (wizard != null) {
		menuItem.setComplexWizard(true);
	    }
	}
    }

    /**
     * Only the first identifier is used, so a non-null list must hold at least one element, or
     * get(0) throws; a null list gives an empty ContentMenuEntities with no setter called.
     */
    public static ContentMenuEntities getContentMenuEntities(String model, List<String> entityIdentifiers) {
	ContentMenuEntities contentMenuEntities = new ContentMenuEntities();
	if (entityIdentifiers != null) {
	    // Each of the six kinds costs a separate service lookup for the same parent identifier,
	    // and the result is converted before it is stored.
	    contentMenuEntities.setBucketEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "bucket", entityIdentifiers.get(0))));
	    contentMenuEntities.setTextEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "text", entityIdentifiers.get(0))));
	    contentMenuEntities.setPriceEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "price", entityIdentifiers.get(0))));
	    contentMenuEntities.setMediaAssetEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "mediaAsset", entityIdentifiers.get(0))));
	    contentMenuEntities.setKeyValueEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "keyValue", entityIdentifiers.get(0))));
	    contentMenuEntities.setCordEntities(EntitiesUtils.convertEntities(ServiceLocator.getEntitiesLocal()
		    .getChildrenEntities(model, "cord", entityIdentifiers.get(0))));
	}

	return contentMenuEntities;

    }

}
