package com.velvilia.content.client.components.workflow.task.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.workflow.event.WorkflowChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.workflow.WorkflowStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Workflow graphics utility class.
 * 
 *
 */
public class WorkflowGUIUtils {

	/**
	 * Constructor.
	 */
	private WorkflowGUIUtils() {
		// this constructor is just for hiding the implicit public constructor. It should not be called.
	}
	
	/**
	 * Send workflow changed event.
	 * 
	 * @param parameters parameters for send the event {@link SendWorkflowChangedEventParams}
	 */
	public static void sendWorkflowChangedEvent(SendWorkflowChangedEventParams parameters) {
		// With null ids nothing is fired. An empty list reaches sendWorkflowChanged and is dropped
		// there.
		if (parameters.getDocumentIds() != null) {
			List<String> changedDocuments = new ArrayList<String>();
			for (String docId : parameters.getDocumentIds()) {
				// Ids that appear as a status identifier in the result are left out. For example,
				// ids [a, b] and a result holding a status for a give changed [b].
				if (!documentInStatusList(docId, parameters.getResult())) {
					changedDocuments.add(docId);
				}
			}
			sendWorkflowChanged(changedDocuments, parameters);
		}
	}
	
	/**
	 * Fire event for send workflow changed event.
	 * 
	 * @param changedDocuments list of changed documents.
	 * @param parameters parameters for send the event {@link SendWorkflowChangedEventParams}
	 */
	private static void sendWorkflowChanged(List<String> changedDocuments, 
			SendWorkflowChangedEventParams parameters) {
		// An event is never fired with an empty changed list, so listeners always get at least one
		// id.
		if (!changedDocuments.isEmpty()) {
			Services.getEventBus().fireEvent(
				new WorkflowChangedEvent(parameters, changedDocuments), WorkflowGUIUtils.class);
		}
	}
	
	/**
	 * Find document in status list.
	 *  
	 * @param docId document id
	 * @param statusList list of statuses
	 * @return true if document in the list else false
	 */
	private static boolean documentInStatusList(String docId, List<WorkflowStatus> statusList) {
		boolean result = false;
		if (statusList != null) {
			for (WorkflowStatus workflowStatus : statusList) {
				// docId is the receiver, so it must be non-null whenever the status list has
				// entries.
				if (docId.equals(workflowStatus.getIdentifier())) {
					result =  true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Get documents id from documents model list.
	 * 
	 * @param documents documents list
	 * @return documents identifiers list
	 */
	public static List<String> getDocumentsIds(List<DocumentsModel> documents) {
		List<String> result = new ArrayList<String>();
		if (documents != null) {
			for (DocumentsModel documentsModel : documents) {
				result.add(documentsModel.getId());
			}
		}
		return result;
	}
	
	/**
	 * Change values for status and process.
	 * 
	 * @param documentsGrid grid with documents.
	 * @param event new status and process name and id.
	 */
	public static void updateStatusAndProcessInDocumentsGrid(DocumentsGrid documentsGrid, WorkflowChangedEvent event) {
		// Models come from the static selection, not from the grid argument. Unselected rows are
		// never updated, and the argument is only redrawn.
		List<DocumentsModel> models = DocumentsGrid.getSelectedDocuments();
		if (models != null) {
			boolean doRefresh = false;
			for(DocumentsModel model : models) {
				if(documenWorkflowIsChanged(model.getId(), event.getChangedDocumentsIds())) {
					changeModelValues(model, event);
					doRefresh = true;
				}
			}
			// The grid is redrawn once after all models change, and only if at least one matched.
			if (doRefresh) {
				documentsGrid.redraw();
			}
		}
	}

	/**
	 * Change model values for status and, if exists process.
	 * @param model documents model
	 * @param event workflow changed event
	 */
	private static void changeModelValues(DocumentsModel model, WorkflowChangedEvent event) {
		// The process is kept when the event has no process id. The status is always overwritten,
		// even with null.
		if (!Optional.isNullOrEmpty(event.getProcessId())) {
			model.setProcessId(event.getProcessId());
			model.setProcess(event.getProcessLabel());
		}
		model.setStatusId(event.getStatusId());
		model.setStatus(event.getStatusLabel());
	}

	/**
	 * Check if document workflow is changed.
	 * 
	 * @param id document identifier
	 * @param documents changed documents
	 * @return true if the document is changed else false
	 */
	private static boolean documenWorkflowIsChanged(String id, List<String> documents) {
		boolean result = false;
		if (documents != null) {
			for (String docId : documents) {
				// docId.equals(id) returns false for a null id, so a null id never matches.
				if (docId.equals(id)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Get status color and send event for changed workflow.
	 * 
	 * @param parameters parameters for send the event {@link SendWorkflowChangedEventParams}
	 */
	public static void getStatusColorAndSendWorkflowChangedEvent(final SendWorkflowChangedEventParams parameters) {
		// The color is looked up for the first document only and applied to the whole event. Null
		// or empty ids skip the lookup and send nothing.
		if (!Optional.isNullOrEmpty(parameters.getDocumentIds())) {
			Services.SERVICE.getStatusColor(
					ConstantsLib.SESSION_ID, 
					parameters.getDocumentIds().get(0), 
					parameters.getStatusId(), 
					new AsyncCallback<String>() {
				
				/**
				 * @see com.google.gwt.user.client.rpc.AsyncCallback#onSuccess(java.lang.Object)
				 */
				@Override
				public void onSuccess(String result) {
					// The color is set before firing so listeners see it. The event goes out only
					// after the lookup returns.
					parameters.setColor(result);
					sendWorkflowChangedEvent(parameters);
				}
				
				/**
				 * @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable)
				 */		
				@Override
				public void onFailure(Throwable caught) {
					// On failure no event is fired and the documents keep their old values.
					ErrorWindow.showErrorWindow(caught);
				}
			});
		}
	}	
}
