/*
 * Callback receiving a session id, a login and a client value.
 */
package com.velvilia.content.client.components.session;

public interface SessionLookupFilterChanged {
	
	public void onChanged(String id, String login, String client);
}
