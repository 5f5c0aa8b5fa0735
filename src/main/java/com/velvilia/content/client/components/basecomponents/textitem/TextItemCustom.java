package com.velvilia.content.client.components.basecomponents.textitem;

import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.IconClickEvent;
import com.smartgwt.client.widgets.form.fields.events.IconClickHandler;

/**
 * TextItemCustom allows setting padlock icon in item.
 * The icon can enable or disable content (such as input text) in the text item. The state of padlock icon could be switched by clicking the icon.
 */
public class TextItemCustom extends TextItem {

	public static final String URL_OPEN = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/padOpen.png";
	public static final String URL_CLOSE = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/padClosed.png";
	private FormItemIcon padlockItemIcon = null;

	public TextItemCustom(String name, String title) {
		super(name, title);
	}

	/**
     * greys the contents of text item when a padlock image is closed or set the contents to be enabled when it's open.
     * 
     */
	public void setCanEditPadlockVisibility(boolean isVisible) {
		if (isVisible) {
			// The icon click handler is registered only on first show, so toggling visibility
			// repeatedly never stacks handlers.
			if (padlockItemIcon == null) {
				padlockItemIcon = new FormItemIcon();
				addIconClickHandler(new IconClickHandler() {
					@Override
					public void onIconClick(IconClickEvent event) {
						// The current icon source decides the new state. An open padlock closes
						// and disables the text, and any other source opens it and enables the
						// text.
						if (event.getIcon().getSrc().equals(URL_OPEN)) {
							event.getIcon().setSrc(URL_CLOSE);
							disable();
						} else {
							event.getIcon().setSrc(URL_OPEN);
							enable();
						}
						redraw();
					}
				});
			}
			padlockItemIcon.setSrc(URL_CLOSE);
			// The icon has to stay clickable while the item is disabled, or the padlock could
			// never be reopened.
			padlockItemIcon.setNeverDisable(true);

			disable();

			setIcons(padlockItemIcon);
		} else {
			// Hiding removes the icon but leaves the enabled or disabled state as the padlock left
			// it.
			setIcons();
			redraw();
		}
	}
}
