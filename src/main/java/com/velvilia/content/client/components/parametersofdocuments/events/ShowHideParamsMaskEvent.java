/*
 * A GWT event that carries a showMask flag and an identifier string to each
 * ShowHideParamsMaskHandler registered under TYPE. The flag is fixed at construction, and the
 * class has no setter.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;

public class ShowHideParamsMaskEvent extends
		GwtEvent<ShowHideParamsMaskHandler> {
	
	public final static Type<ShowHideParamsMaskHandler> TYPE = new Type<ShowHideParamsMaskHandler>();
	
	/**
	 * Both true and false are delivered under the same TYPE, so a single handler method has to
	 * branch on isShowMask.
	 */
	private boolean showMask;
	private String eventIdentifier;

	public ShowHideParamsMaskEvent(boolean showMask, String eventIdentifier) {
		this.showMask = showMask;
		this.eventIdentifier = eventIdentifier;
	}
	
	@Override
	public Type<ShowHideParamsMaskHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ShowHideParamsMaskHandler handler) {
		handler.onShowHideParamsMaskEvent(this);
	}

	public boolean isShowMask() {
		return showMask;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
