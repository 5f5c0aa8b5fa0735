/*
 * Maps a controller name to a new controller instance, creating a fresh object on each call. Names
 * must match exactly; an unknown or null name returns null, so callers must check the result.
 */
package com.velvilia.content.client.dynamicgui.components.controllers;

import com.velvilia.content.client.components.planning.treegrid.contextmenu.PromotionContextMenuController;

public class ControllerFactory {
	
	public static ContextMenuController createContextMenuController(String controller) {
		ContextMenuController result = null;
		
		if("PromotionContextMenuController".equals(controller)) {
			result = new PromotionContextMenuController();
		}
		
		return result;
	}
	
	public static DynamicController createDynamicController(String controller) {
		DynamicController result = null;
		
		if("BucketKeyValueGridController".equals(controller)) {
			result = new BucketKeyValueGridController();
		}
		
		return result;
	}
}
