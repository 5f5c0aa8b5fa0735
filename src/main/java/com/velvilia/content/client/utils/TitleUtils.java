/*
 * Creates the full-width header label styled "personalizedHeader1".
 */
package com.velvilia.content.client.utils;

import com.smartgwt.client.widgets.Label;

public class TitleUtils {

	// Prevent instantiation - utility class.
	private TitleUtils() {
	}

	public static Label createTitleLabel(String title) {
		Label titleLabel = new Label(title);
		
		titleLabel.setWidth100();
		titleLabel.setStyleName("personalizedHeader1");
		
		// The height is passed as the string "26 px", including the space.
		titleLabel.setHeight("26 px");
		
		return titleLabel;
	}

}
