/*
 * Holds one shared client proxy for the planner RPC service, created once through GWT deferred
 * binding when the class loads.
 */
package com.velvilia.pubserver.gui.client.services;

import com.google.gwt.core.client.GWT;

public class Services {

	public static final VelviliaPlannerServiceAsync VELVILIA_PLANNER_SERVICE = (VelviliaPlannerServiceAsync) GWT.create(VelviliaPlannerService.class);
	
}
