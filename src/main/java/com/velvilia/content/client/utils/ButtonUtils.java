package com.velvilia.content.client.utils;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.ButtonItem;

/**
 * Factory of the buttons used in toolbars and dialogs.
 */
public class ButtonUtils {

	private static final int ICON_BUTTON_SIZE = 20;

	private ButtonUtils() {
	}

	/**
	 * @return a form button showing only the icon
	 */
	public static ButtonItem createClickableButton(String iconUrl, boolean disabled) {
		ButtonItem result = new ButtonItem();
		result.setTitle("");
		result.setWidth(ICON_BUTTON_SIZE);
		result.setHeight(ICON_BUTTON_SIZE);
		result.setIcon(iconUrl);
		result.setValueIconLeftPadding(0);
		result.setValueIconRightPadding(0);
		result.setAlign(Alignment.CENTER);
		result.setStartRow(false);
		result.setEndRow(false);
		result.setDisabled(disabled);
		return result;
	}

	/**
	 * @return a "cancel" button that closes the window
	 */
	public static ICustomButton createCloseButton(final Window window) {
		return createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				window.destroy();
			}
		}, Services.getTranslations().cancel());
	}

	/**
	 * @return a text button; the click handler may be null
	 */
	public static ICustomButton createCustomButton(ClickHandler clickHandler, String title) {
		ICustomButton result = new ICustomButton(title, false);
		if (clickHandler != null) {
			result.addClickHandler(clickHandler);
		}
		return result;
	}

	/**
	 * @return a text button of the given width; the click handler may be null
	 */
	public static ICustomButton createCustomButton(ClickHandler clickHandler, String title, int width) {
		ICustomButton result = createCustomButton(clickHandler, title);
		result.setWidth(width);
		return result;
	}

	/**
	 * @return an icon button placed at left/top
	 */
	public static Button createToolbarButton(String iconUrl, int left, int top, boolean disabled, int width, int height) {
		Button result = new Button();
		result.setTitle("");
		result.setIcon(iconUrl);
		result.setLeft(left);
		result.setTop(top);
		result.setWidth(width);
		result.setHeight(height);
		result.setDisabled(disabled);
		return result;
	}
}
