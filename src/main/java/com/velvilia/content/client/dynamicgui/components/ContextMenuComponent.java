package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.client.dynamicgui.components.controllers.ContextMenuController;
import com.velvilia.content.client.dynamicgui.components.controllers.ControllerFactory;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.dynamicgui.ContextMenu;
import com.velvilia.content.shared.dynamicgui.Item;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Creates a {@link Menu} component with all items and submenus from the {@link ContextMenu}, then initializes the corresponding controller ({@link ControllerFactory#createContextMenuController(String)}) 
 * with the menu items.
 */
public class ContextMenuComponent extends Menu {
	private Object parentComponent;

	public ContextMenuComponent(Object guiComponent, ContextMenu contextMenu, String eventIdentifier, Map<ParameterType, Object> parameters) {
		this.parentComponent = guiComponent;
		createComponents(contextMenu);
	}

	private void createComponents(ContextMenu contextMenu) {
		// This menu is filled directly as the root; only nested levels get a new Menu.
		Menu menu = createSubmenu(this, contextMenu.getItems());
		createController(contextMenu.getController(), menu.getItems());
	}

	private void createController(String controller, MenuItem[] menuItems) {
		if (controller != null && !controller.trim().isEmpty()) { // only if a controller is configured
			ContextMenuController result = ControllerFactory.createContextMenuController(controller);
			// The controller receives every item of that menu level as a list.
			result.initController(parentComponent, Arrays.asList(menuItems));
		}
	}

	/**
	 * Creates the menu by iterating through {@link Item#getSubItems()}
	 * recursively, until find no sub items. For every item it will call the
	 * {@link #createController(String, MenuItem[])} method to initialize the
	 * item's controller if one is configured.
	 */
	private Menu createSubmenu(Menu parentMenu, List<Item> subItems) {
		// A null parent means a nested level, so a fresh Menu is built for it.
		Menu menu = parentMenu != null ? parentMenu : new Menu();

		for (Item item : subItems) {
			String iconPath = ClientUtils.getIconPath(item.getIcon(), "");

			MenuItem menuitem = new MenuItem(item.getLabel());
			if (item.getIcon() != null && !item.getIcon().isEmpty()) {
				menuitem.setIcon(iconPath);
			}

			menu.addItem(menuitem);

			// The configuration Item is stored on the menu item so controllers can read it back.
			menuitem.setAttribute("DYNAMIC_ITEM", item);

			if (item.getSubItems() != null && !item.getSubItems().isEmpty()) {
				menuitem.setSubmenu(createSubmenu(null, item.getSubItems()));
			}
			// The item's controller gets only the items added so far. For example, the third
			// item's controller sees the first three.
			createController(item.getController(), menu.getItems());

		}

		return menu;
	}

}
