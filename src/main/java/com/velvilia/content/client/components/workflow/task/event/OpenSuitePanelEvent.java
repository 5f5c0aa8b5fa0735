/*
 * Delivers a task model and an identifier to OpenSuitePanelHandler instances through the GWT event
 * bus, and can also render that task as delimited text. getBodyForExternalEvent writes fixed keys
 * first, then adds two optional parameters from preparePartParamsExternalEventBody. Both methods
 * read the model's task info on every call, so the text reflects the model at call time, not at
 * construction.
 */
package com.velvilia.content.client.components.workflow.task.event;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.workflow.task.grid.TasksModel;

public class OpenSuitePanelEvent extends GwtEvent<OpenSuitePanelHandler>{
	
	private static final String VELVILIA_SUITE_PANEL = "velviliaSuitePanel";
	private static final String EVENT_SEPARATOR = "<~,~>";
	public static final com.google.gwt.event.shared.GwtEvent.Type<OpenSuitePanelHandler> TYPE = new Type<OpenSuitePanelHandler>();
	private TasksModel taskModel;
	private String eventIdentifier;
	
	public OpenSuitePanelEvent(TasksModel taskModel, String eventIdentifier){
		this.taskModel=taskModel;
		this.eventIdentifier=eventIdentifier;
	}

	/**
	 * Each pair is key, then <:>, then value, then the separator, including the last pair; a task
	 * whose parameters hold only TAB=x ends with objectType<:>NAME<~,~>TAB<:>x<~,~>.
	 */
	public String getBodyForExternalEvent(){
		return "OpenSuitePanelEvent"+EVENT_SEPARATOR+
		"todoid<:>"+
		taskModel.getTaskInfo().getTaskId()+EVENT_SEPARATOR+
		"objectId<:>"+
		taskModel.getTaskInfo().getObjectId()+EVENT_SEPARATOR+
		"objectType<:>"+
		taskModel.getTaskInfo().getObjectType().name()+EVENT_SEPARATOR+
		preparePartParamsExternalEventBody();
	}
	
	
	@Override
	public Type<OpenSuitePanelHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(OpenSuitePanelHandler handler) {
		handler.openSuitePanel(this);		
		
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public TasksModel getTaskModel() {
		return taskModel;
	}

	
	/**
	 * A key mapped to null still appears, with the text null.
	 */
	private String preparePartParamsExternalEventBody(){
		String result ="";
		
		result +=
		taskModel.getTaskInfo().getParameters().containsKey(VELVILIA_SUITE_PANEL)? VELVILIA_SUITE_PANEL+"<:>"+taskModel.getTaskInfo().getParameters().get(VELVILIA_SUITE_PANEL)+EVENT_SEPARATOR:
		"";
		
		result +=
		taskModel.getTaskInfo().getParameters().containsKey("TAB")? "TAB<:>"+taskModel.getTaskInfo().getParameters().get("TAB")+EVENT_SEPARATOR:
		"";
		
		
		return result;		
	}
}
