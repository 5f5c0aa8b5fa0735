/*
 * GWT event that carries a change or a finished preview from a test-data table view component to
 * its handlers. It is built with either a string parameter or a TablePreview, and setProperties
 * leaves the other field null. When fired, dispatch calls onTestDataPreviewEvent on each handler
 * registered under TYPE.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview.TestDataTableViewComponent;
import com.velvilia.content.shared.tables.TablePreview;

public class TestDataPreviewEvent extends GwtEvent<TestDataPreviewHandler> {

	/**
	 * One key shared by every instance. Handlers must register under it, because getAssociatedType
	 * returns it.
	 */
	public static final Type<TestDataPreviewHandler> TYPE = new Type<TestDataPreviewHandler>();
	private String eventIdentifier;
	private TestDataTableViewComponent component;
	private TestDataPreviewEventType eventType;
	private String param;
	private TablePreview preview;


	public TestDataPreviewEvent(String eventIdentifier, TestDataTableViewComponent component, TestDataPreviewEventType eventType, String param) {
		super();
		setProperties(eventIdentifier, component, eventType, param, null);
	}


	public TestDataPreviewEvent(String eventIdentifier, TestDataTableViewComponent component, TestDataPreviewEventType eventType, TablePreview preview) {
		super();
		setProperties(eventIdentifier, component, eventType, null, preview);
	}


	/**
	 * Both constructors funnel through here, each passing null for the payload it does not take,
	 * so param and preview are never both set by a constructor.
	 */
	private void setProperties(String eventIdentifier, TestDataTableViewComponent component, TestDataPreviewEventType eventType, String param, TablePreview preview) {
		this.eventIdentifier = eventIdentifier;
		this.component = component;
		this.eventType = eventType;
		this.param = param;
		this.preview = preview;
	}



	@Override
	public Type<TestDataPreviewHandler> getAssociatedType() {
		return TYPE;
	}



	@Override
	protected void dispatch(TestDataPreviewHandler handler) {
		handler.onTestDataPreviewEvent(this);
	}


	public String getEventIdentifier() {
		return eventIdentifier;
	}


	public TestDataTableViewComponent getComponent() {
		return component;
	}

	public TestDataPreviewEventType getEventType() {
		return eventType;
	}


	public String getParam() {
		return param;
	}


	public TablePreview getPreview() {
		return preview;
	}

	
}
