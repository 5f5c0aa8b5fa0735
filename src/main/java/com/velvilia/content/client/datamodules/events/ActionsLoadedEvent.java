/*
 * GWT event that carries a loaded list of Action objects. Its dispatch method passes the event to
 * the onActionsLoadedEvent method of each handler registered under TYPE.
 */
package com.velvilia.content.client.datamodules.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.actions.Action;

import java.util.List;

public class ActionsLoadedEvent extends GwtEvent<ActionsLoadedHandler> {

	/**
	 * This single static Type is the key that handlers register and fire under.
	 */
	public static final Type<ActionsLoadedHandler> TYPE = new Type<ActionsLoadedHandler>();

	private List<Action> actions;

	public ActionsLoadedEvent(List<Action> actions) {
		this.actions = actions;
	}

	public Type<ActionsLoadedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ActionsLoadedHandler handler) {
		handler.onActionsLoadedEvent(this);
	}

	public List<Action> getActions() {
		return actions;
	}

}
