/*
 * Gives access to a context menu for briefing components.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu;

import com.smartgwt.client.widgets.menu.Menu;

/**
 * The Interface BriefingContextMenuProvider.
 */
@SuppressWarnings("javadoc")
public interface BriefingContextMenuProvider {

    Menu getMenu();
}
