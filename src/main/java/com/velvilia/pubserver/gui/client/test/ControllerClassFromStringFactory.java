/*
 * Maps a fully qualified controller class name to a new controller built with the given
 * parameters, returning null for a null or unrecognised name.
 */
package com.velvilia.pubserver.gui.client.test;

import com.velvilia.pubserver.gui.client.test.sdk.BasicGuiController;

public class ControllerClassFromStringFactory {

	public static BasicGuiController instantiate(String className, GuiParameter parameters) {
		if (className == null) {
			return null;
		}
		
		if ("com.velvilia.pubserver.gui.client.test.MyController".equals(className)) {
			return new MyController(parameters);
		}
		return null;
	}
}
