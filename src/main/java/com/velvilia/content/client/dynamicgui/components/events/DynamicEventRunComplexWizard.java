/*
 * Carries an identifier string and a parameters string to each DynamicEventRunComplexWizardHandler
 * registered under TYPE. The bus looks up handlers through getAssociatedType and calls them
 * through dispatch.
 */
package com.velvilia.content.client.dynamicgui.components.events;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that gets fired when a complex wizard is executed.
 * 
 */
public class DynamicEventRunComplexWizard extends GwtEvent<DynamicEventRunComplexWizardHandler>
{
	public static final Type<DynamicEventRunComplexWizardHandler> TYPE = new Type<DynamicEventRunComplexWizardHandler>();
	
	private String eventIdentifier;
	/**
	 * A single string passed through as given. This class neither parses nor validates it, so a
	 * null or empty value reaches handlers unchanged.
	 */
	private String parameters;

	public DynamicEventRunComplexWizard(String eventIdentifier, String parameters)
	{
		this.eventIdentifier = eventIdentifier;
		this.parameters = parameters;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DynamicEventRunComplexWizardHandler> getAssociatedType() 
	{
		return TYPE;
	}

	@Override
	protected void dispatch(DynamicEventRunComplexWizardHandler handler)
	{
		handler.onDynamicEventRunComplexWizard(this);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public String getParameters() {
		return parameters;
	}
}
