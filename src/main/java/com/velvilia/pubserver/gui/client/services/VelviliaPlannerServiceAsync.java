/*
 * Callback form of the planner service: each method mirrors one synchronous method, and its result
 * arrives through a trailing AsyncCallback instead of being returned.
 */
package com.velvilia.pubserver.gui.client.services;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface VelviliaPlannerServiceAsync {

	void test(String a, String b, String c, String d, AsyncCallback<Void> callback);

	void runScript(String a, AsyncCallback<List<Object>> callback);

	void checkError(String errorCode, AsyncCallback<String> callback);
}
