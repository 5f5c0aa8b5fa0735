/*
 * Callback that sets up context-menu items for a given target object.
 */
package com.velvilia.content.client.dynamicgui.components.controllers;

import com.smartgwt.client.widgets.menu.MenuItem;

import java.util.List;

public  interface ContextMenuController {
	void initController(Object target, List<MenuItem> menuItems);
}
