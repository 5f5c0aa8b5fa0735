package com.velvilia.content.client.components.workflow.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * 
 * <!-- type -->
 * <p>
 * Interface to handle workflow changed event
 * </p>
 * <!-- end -->
 * 
 */
public interface WorkflowChangedEventHandler extends EventHandler {
	
	/**
	 * Method to handle workflow changed event
	 *
	 * @param event : event
	 */
	void onWorkflowChangedEvent(WorkflowChangedEvent event);

}
