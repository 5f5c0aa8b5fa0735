package com.velvilia.content.client.services.handlers;

import java.util.List;

/**
 * An owner of event bus handlers that also knows further objects whose handlers must be unregistered together with
 * its own (see ContentEventBus.unregisterHandlers).
 */
public interface HandlersRegistrar {

	/**
	 * @return objects (owners of handlers) to unregister together with this one
	 */
	public List<Object> getListOfPOJOObjectsForUnregisteringHandlers();
}
