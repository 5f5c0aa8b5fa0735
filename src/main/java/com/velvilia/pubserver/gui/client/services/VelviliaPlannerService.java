/*
 * Synchronous GWT RPC contract served at the relative path "planner": a four-string test call, a
 * script run returning a list, and an error-code lookup returning text.
 */
package com.velvilia.pubserver.gui.client.services;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("planner")
public interface VelviliaPlannerService extends RemoteService {

	public void test(String a, String b, String c, String d);

	public List<Object> runScript(String a);

	public String checkError(String errorCode);
	
}
