/*
 * Carries no data and declares no constructor, so it uses the default one; dispatch simply calls
 * onTestEvent on each TestHandler.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;

public class TestEvent extends GwtEvent<TestHandler> {

	/** This events type. */
	public static final  Type<TestHandler> TYPE = new Type<TestHandler>();
	
	@Override
	public Type<TestHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(TestHandler handler) {
		handler.onTestEvent(this);		
	}

}
