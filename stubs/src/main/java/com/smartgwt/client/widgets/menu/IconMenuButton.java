/*
 * Stand-in (not SmartGWT's code): SmartGWT 2.5 has no IconMenuButton. Built on 2.5's MenuButton, which shows
 * its menu when clicked; the icon is the button's face, without the menu arrow image.
 */
package com.smartgwt.client.widgets.menu;

public class IconMenuButton extends MenuButton {

    public IconMenuButton() {
        setShowMenuButtonImage(false);
    }
}
