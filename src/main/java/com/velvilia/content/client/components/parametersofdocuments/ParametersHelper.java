/*
 * Copies parameter values chosen on the publication side onto document parameters, and creates
 * document parameters that do not exist yet, all driven by events on the shared event bus. Every
 * handler reacts only to events whose identifier equals the one given to the constructor, so
 * several screens can share one bus without mixing their events. Selection events only store the
 * latest document and publication selections. Update and create events then read both lists, match
 * nodes by parameter id and call the server asynchronously. Results are announced through new
 * events tagged with the same identifier, so both selections must have arrived before either
 * action does anything.
 */
package com.velvilia.content.client.components.parametersofdocuments;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.parametersofdocuments.docparamsgrid.DocParamNode;
import com.velvilia.content.client.components.parametersofdocuments.events.CreateParamEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.CreateParamHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.DocParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ParameterCreatedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ParametersUpdatedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.PubParamsSelectionChangedHandler;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowHideParamsMaskEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateDocParamEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.UpdateDocParamHandler;
import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PubParameterNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.PubDocParameter;

import java.util.ArrayList;
import java.util.List;

public class ParametersHelper {

	/**
	 * Tag compared with every incoming event and attached to every event this helper fires.
	 */
	private String eventIdentifier;
	/**
	 * Latest document-side selection; it stays null until the first selection event, and both
	 * actions do nothing while it is null or empty.
	 */
	private List<DocParamNode> documentsSelection;
	/**
	 * Latest publication-side selection, used as the lookup table when matching document nodes by
	 * parameter id.
	 */
	private List<PubParameterNode> parametersSelection;
	
	public ParametersHelper(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		// Handlers are registered on the bus here, so a caller does not need to keep the instance;
		// ParametersOfDocumentsMainPanel creates it and keeps no reference.
		setEventListeners();
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(DocParamsSelectionChangedEvent.TYPE, new DocParamsSelectionChangedHandler() {
			
			@Override
			public void onDocParamsSelectionChangedEvent(final DocParamsSelectionChangedEvent event) {
				// Events carrying another identifier belong to another screen and are ignored.
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onDocumentSelectionChanged(event.getSelection());
				}
			}
		});
		
		Services.getEventBus().addHandler(UpdateDocParamEvent.TYPE, new UpdateDocParamHandler() {
			
			@Override
			public void onUpdateDocParamEvent(final UpdateDocParamEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onUpdateDocParam();
				}
			}
		});
		
		Services.getEventBus().addHandler(CreateParamEvent.TYPE, new CreateParamHandler() {
			
			@Override
			public void onCreateParamEvent(final CreateParamEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onCreateParameter();
				}
			}
		});
		
		Services.getEventBus().addHandler(PubParamsSelectionChangedEvent.TYPE, new PubParamsSelectionChangedHandler() {
			
			@Override
			public void onPubParamsSelectionChangedEvent(final PubParamsSelectionChangedEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onPubParamChanged(event.getSelection());
				}
			}
		});
	}

	/**
	 * Both selections must be non-empty, otherwise there is nothing to pair and the request is
	 * silently dropped.
	 */
	private void onCreateParameter() {
		if(parametersSelection != null && !parametersSelection.isEmpty() 
				&& documentsSelection != null && !documentsSelection.isEmpty()) {
			
			for (DocParamNode docParamNode : documentsSelection) {
				// Only nodes whose status is "not existing", compared ignoring case, are created;
				// each one is a separate server call, so the results arrive as one
				// ParameterCreatedEvent per node, in any order.
				if("not existing".equalsIgnoreCase(docParamNode.getStatus())) {
					final String docId = docParamNode.getParameter().getDocument().getDocumentId();
					final int paramId = docParamNode.getParameter().getParameter().getId();
					final PubParameterNode pubParamNode = getPubParameter(paramId);
					
					// Document nodes whose parameter id has no match in the publication selection
					// are skipped without notice.
					if(pubParamNode != null) {
						final PubDocParameter pubDocParam = pubParamNode.getParameter();
						createParameter(docId, pubDocParam, docParamNode);
					}
				}
			}
		}
	}
	
	/**
	 * Linear search over the publication selection; the first node with the id wins, and null is
	 * returned when none matches.
	 */
	private PubParameterNode getPubParameter(int paramId) {
		PubParameterNode result = null;
		
		for(PubParameterNode pubParamNode : parametersSelection) {
			if(pubParamNode.getParameter().getParameter().getId() == paramId) {
				result = pubParamNode;
				break;
			}
		}
		
		return result;
	}
	
	private void createParameter(final String documentId, final PubDocParameter pubDocParam, final DocParamNode nodeToRefresh) {
		// The new document parameter takes name, group name, sort and identifier from the
		// publication parameter, while the value arguments are sent empty.
		Services.SERVICE.insertUpdatePucDocumentParam(ConstantsLib.SESSION_ID, -1, 
				pubDocParam.getParameter().getId(), documentId, pubDocParam.getName(), pubDocParam.getGroupname(), 
				pubDocParam.getSort(), pubDocParam.getIdentifier(), "", "", "", 0, new AsyncCallback<PubDocParameter>() {
					
					@Override
					public void onSuccess(PubDocParameter result) {
						onParamCreated(result, nodeToRefresh);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						// On failure no creation event is fired for this node.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	private void onParamCreated(PubDocParameter parameter, DocParamNode nodeToRefresh) {
		Services.getEventBus().fireEvent(new ParameterCreatedEvent(parameter, nodeToRefresh, eventIdentifier));
	}

	/**
	 * Each document node with a matching publication parameter yields its own ListOfParamsToUpdate
	 * holding one parameter, so two nodes of one document give two entries with the same document
	 * id.
	 */
	private void onUpdateDocParam() {
		final List<ListOfParamsToUpdate> listOfParams = new ArrayList<ListOfParamsToUpdate>();
		
		if(parametersSelection != null && !parametersSelection.isEmpty() 
				&& documentsSelection != null && !documentsSelection.isEmpty()) {
			
			for(DocParamNode docParamNode : documentsSelection) {
				final ListOfParamsToUpdate paramsToUpdate = new ListOfParamsToUpdate();
				final String documentId = docParamNode.getParameter().getDocument().getDocumentId();
				paramsToUpdate.setDocumentId(documentId);
				paramsToUpdate.setParams(new ArrayList<PubDocParameter>());
				
				final PubDocParameter documentParam = docParamNode.getParameter();
				final PubDocParameter publicationParam = findParameterById(documentParam.getParameter().getId());
				
				if(publicationParam != null) {
					// Values, the drop-down value and its id are set on the parameter object
					// obtained from the document node, and that object is what gets sent.
					documentParam.setValue(publicationParam.getValue());
					documentParam.setValue2(publicationParam.getValue2());
					documentParam.setValue3(publicationParam.getValue3());
					documentParam.setParamDropDownValue(publicationParam.getParamDropDownValue());
					documentParam.setParamDropDownValueID(publicationParam.getParamDropDownValueID());
					
					paramsToUpdate.getParams().add(documentParam);
					listOfParams.add(paramsToUpdate);
				}
			}
		}
		
		// The mask is shown only when something is sent; it is hidden again in onParametersUpdated
		// or in the failure branch.
		if(!listOfParams.isEmpty()) {
			Services.getEventBus().fireEvent(new ShowHideParamsMaskEvent(true, eventIdentifier));
			updateDocumentParams(listOfParams);
		}
	}
	
	/**
	 * Same search as getPubParameter, but returns the parameter rather than the node.
	 */
	private PubDocParameter findParameterById(int paramId) {
		PubDocParameter result = null;
		
		for(PubParameterNode pubNode : parametersSelection) {
			if(pubNode.getParameter().getParameter().getId() == paramId) {
				result = pubNode.getParameter();
				break;
			}
		}
		
		return result;
	}

	private void updateDocumentParams(List<ListOfParamsToUpdate> listOfParams) {
		Services.SERVICE.updateDocumentsParams(ConstantsLib.SESSION_ID, listOfParams, 
				new AsyncCallback<List<ListOfParamsToUpdate>>() {
					
					@Override
					public void onSuccess(List<ListOfParamsToUpdate> result) {
						onParametersUpdated(result);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						Services.getEventBus().fireEvent(new ShowHideParamsMaskEvent(false, eventIdentifier));
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * The update result is published before the mask is hidden.
	 */
	private void onParametersUpdated(List<ListOfParamsToUpdate> result) {
		Services.getEventBus().fireEvent(new ParametersUpdatedEvent(result, eventIdentifier));
		Services.getEventBus().fireEvent(new ShowHideParamsMaskEvent(false, eventIdentifier));
	}
	
	/**
	 * Stores the list reference from the event as it is.
	 */
	private void onDocumentSelectionChanged(List<DocParamNode> selection) {
		this.documentsSelection = selection;
	}
	
	private void onPubParamChanged(List<PubParameterNode> selection) {
		this.parametersSelection = selection;
	}
}
