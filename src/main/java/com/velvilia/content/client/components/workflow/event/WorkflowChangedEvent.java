package com.velvilia.content.client.components.workflow.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.workflow.task.utils.SendWorkflowChangedEventParams;

import java.util.List;

/**
 * 
 * <!-- type -->
 * <p>
 * Class defines changed workflow event properties
 * </p>
 * <!-- end -->
 * 
 */
public class WorkflowChangedEvent extends GwtEvent<WorkflowChangedEventHandler> {

	/**
	 * One shared type key for all instances; handlers registered under TYPE receive every workflow
	 * change event.
	 */
	public static final Type<WorkflowChangedEventHandler> TYPE = new Type<WorkflowChangedEventHandler>();

	
	//identifier
	private String eventIdentifier;	
	
	//changed documents ids
	private List<String> changedDocumentsIds;
	
	//status id
	private String statusId;
	
	//status label
	private String statusLabel;
	
	//process id
	private String processId;
	
	//process label
	private String processLabel;
	
	//color
	private String color;	
	
	
	/**
	 * Constructor
	 *
	 * @param params : parameters for sending an event
	 * @param documentsIds : documents ids
	 */
	public WorkflowChangedEvent(SendWorkflowChangedEventParams params, List<String> documentsIds) {
		super();
		
		//set data
		this.eventIdentifier = params.getEventIdentifier();
		// The caller's list is stored by reference, so later changes to it are visible through
		// getChangedDocumentsIds.
		this.changedDocumentsIds = documentsIds;
		this.statusId = params.getStatusId();
		this.statusLabel = params.getStatusLabel();
		this.processId = params.getProcessId();
		this.processLabel = params.getProcessLabel();
		this.color = params.getColor();
		
	}
	

	  	

    @Override
    public Type<WorkflowChangedEventHandler> getAssociatedType() {
      return TYPE;
    }

    @Override
    protected void dispatch(WorkflowChangedEventHandler handler) {
      // Called by the event bus once for each handler registered under TYPE.
      handler.onWorkflowChangedEvent(this);
    }




	/**
	 * gets eventIdentifier
	 * 
	 * @return returns the eventIdentifier
	 */
	public String getEventIdentifier() {
		return eventIdentifier;
	}




	/**
	 * gets changedDocumentsIds
	 * 
	 * @return returns the changedDocumentsIds
	 */
	public List<String> getChangedDocumentsIds() {
		return changedDocumentsIds;
	}




	/**
	 * gets statusId
	 * 
	 * @return returns the statusId
	 */
	public String getStatusId() {
		return statusId;
	}




	/**
	 * gets statusLabel
	 * 
	 * @return returns the statusLabel
	 */
	public String getStatusLabel() {
		return statusLabel;
	}




	/**
	 * gets processId
	 * 
	 * @return returns the processId
	 */
	public String getProcessId() {
		return processId;
	}




	/**
	 * gets processLabel
	 * 
	 * @return returns the processLabel
	 */
	public String getProcessLabel() {
		return processLabel;
	}




	/**
	 * gets color
	 * 
	 * @return returns the color
	 */
	public String getColor() {
		return color;
	}






	
	
	
	

}
