/*
 * A GWT event that reports a selection of DocParamNode items, together with an all-selected flag
 * and an identifier string. dispatch hands it to each DocParamsSelectionChangedHandler registered
 * under TYPE.
 */
package com.velvilia.content.client.components.parametersofdocuments.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.parametersofdocuments.docparamsgrid.DocParamNode;

import java.util.List;

public class DocParamsSelectionChangedEvent extends
		GwtEvent<DocParamsSelectionChangedHandler> {
	
	public static final Type<DocParamsSelectionChangedHandler> TYPE = new Type<DocParamsSelectionChangedHandler>();
	private List<DocParamNode> selection;
	private boolean allSelected;
	private String eventIdentifier;

	/**
	 * Stores the list reference as given, with no copy and no null check, so any later change the
	 * sender makes to that list shows through getSelection.
	 */
	public DocParamsSelectionChangedEvent(List<DocParamNode> selection, boolean allSelected, String eventIdentifier) {
		this.selection = selection;
		this.allSelected = allSelected;
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<DocParamsSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DocParamsSelectionChangedHandler handler) {
		handler.onDocParamsSelectionChangedEvent(this);

	}

	public List<DocParamNode> getSelection() {
		return selection;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public boolean isAllSelected() {
		return allSelected;
	}

}
