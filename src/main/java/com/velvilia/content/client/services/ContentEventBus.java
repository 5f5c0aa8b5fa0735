package com.velvilia.content.client.services;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.SimpleEventBus;
import com.velvilia.content.client.services.handlers.HandlersRegistrar;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The application event bus (returned by Services.getEventBus()). Handlers can be added for an owner object; all
 * handlers of an owner (and of the objects a {@link HandlersRegistrar} owner names) are removed with
 * {@link #unregisterHandlers(Object)}.
 */
public class ContentEventBus extends SimpleEventBus {

	private final Map<Object, List<HandlerRegistration>> handlersOfOwners = new IdentityHashMap<Object, List<HandlerRegistration>>();

	/**
	 * Adds a handler that is removed when the owner's handlers are unregistered.
	 */
	public <H extends EventHandler> HandlerRegistration addHandler(final Object owner, GwtEvent.Type<H> type, H handler) {
		final HandlerRegistration registration = addHandler(type, handler);
		List<HandlerRegistration> registrations = handlersOfOwners.get(owner);
		if (registrations == null) {
			registrations = new ArrayList<HandlerRegistration>();
			handlersOfOwners.put(owner, registrations);
		}
		registrations.add(registration);
		return new HandlerRegistration() {

			@Override
			public void removeHandler() {
				registration.removeHandler();
				List<HandlerRegistration> list = handlersOfOwners.get(owner);
				if (list != null) {
					list.remove(registration);
					if (list.isEmpty()) {
						handlersOfOwners.remove(owner);
					}
				}
			}
		};
	}

	/**
	 * Fires the event with the given source (a widget or a class).
	 */
	public void fireEvent(GwtEvent<?> event, Object source) {
		fireEventFromSource(event, source);
	}

	/**
	 * Removes all handlers added for the owner and (recursively) for the objects a {@link HandlersRegistrar} owner lists
	 * and for the child canvases of a canvas owner (e.g. the editor panel inside an editor window).
	 */
	public void unregisterHandlers(Object owner) {
		unregisterHandlers(owner, new IdentityHashMap<Object, Boolean>());
	}

	private void unregisterHandlers(Object owner, Map<Object, Boolean> visited) {
		if (owner == null || visited.containsKey(owner)) {
			return;
		}
		visited.put(owner, Boolean.TRUE);
		List<HandlerRegistration> registrations = handlersOfOwners.remove(owner);
		if (registrations != null) {
			for (HandlerRegistration registration : registrations) {
				registration.removeHandler();
			}
		}
		if (owner instanceof HandlersRegistrar) {
			List<Object> children = ((HandlersRegistrar) owner).getListOfPOJOObjectsForUnregisteringHandlers();
			if (children != null) {
				for (Object child : children) {
					unregisterHandlers(child, visited);
				}
			}
		}
		if (owner instanceof Canvas) {
			for (Canvas child : ((Canvas) owner).getChildren()) {
				unregisterHandlers(child, visited);
			}
		}
	}

	/**
	 * Logs the owners and the number of their registered handlers.
	 */
	public void debugHandlers(String title) {
		int total = 0;
		StringBuilder message = new StringBuilder(title);
		for (Map.Entry<Object, List<HandlerRegistration>> entry : handlersOfOwners.entrySet()) {
			total += entry.getValue().size();
			message.append("\n").append(entry.getKey().getClass().getName()).append(": ").append(entry.getValue().size());
		}
		message.append("\nowners: ").append(handlersOfOwners.size()).append(", handlers: ").append(total);
		ClientUtils.debugLog(message.toString());
	}
}
