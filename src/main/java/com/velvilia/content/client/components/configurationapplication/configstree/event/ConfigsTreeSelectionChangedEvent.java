package com.velvilia.content.client.components.configurationapplication.configstree.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTreeNode;

import java.util.List;

/**
 * To pass data if selection has been changed in tree grid of configs.
 *
 */
public class ConfigsTreeSelectionChangedEvent extends GwtEvent<ConfigsTreeSelectionChangedHandler> {

	/**
	 * All instances share one type, so every handler registered under it receives every selection
	 * change and has to compare the event identifier to find its own.
	 */
	public static final Type<ConfigsTreeSelectionChangedHandler> TYPE = new Type<ConfigsTreeSelectionChangedHandler>();
	
	private List<ConfigsTreeNode> selection;
	private String eventIdentifier;
	
	/**
	 * Constructor. Sets an identifier and selected nodes to send. Selection can be null.
	 * 
	 * @param eventIdentifier an identifier.
	 * @param selection - a list of selected {@link ConfigsTreeNode} records.
	 */
	public ConfigsTreeSelectionChangedEvent(String eventIdentifier, List<ConfigsTreeNode> selection) {
		this.eventIdentifier = eventIdentifier;
		// Stored as given and may be null, so receivers must check before iterating.
		this.selection = selection;
	}
	
	@Override
	public Type<ConfigsTreeSelectionChangedHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(ConfigsTreeSelectionChangedHandler handler) {
		handler.onConfigsTreeSelectionChangedEvent(this);
	}

	/**
	 * @return a selection
	 */
	public List<ConfigsTreeNode> getSelection() {
		return selection;
	}

	/**
	 * @return an event identifier.
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
}
