/*
 * Shows server sessions in a three-column grid (session id, login, client) with a filter row. The
 * constructor sets properties and columns, then requests all sessions with empty filters.
 * Submitting the filter row requests them again with the typed values. Each server reply replaces
 * every row through setData, which maps SessionInfo id, user and source onto the same field names
 * that the filter handler reads back as criteria keys.
 */
package com.velvilia.content.client.components.session;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.tracing.SessionInfo;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.FilterEditorSubmitEvent;
import com.smartgwt.client.widgets.grid.events.FilterEditorSubmitHandler;

import java.util.List;

public class SessionLookupGrid extends ListGrid{

	public SessionLookupGrid() {
		setProperties();
		createFields();
		// Filters are passed as empty strings rather than null, and the filter handler keeps this
		// rule by turning missing criteria into empty strings.
		loadData("", "", "");
		
	}
	
	private void setProperties() {
		setWidth100();
		setHeight100();
		setAlternateRecordStyles(true);
        setShowAllRecords(true);
        setCanResizeFields(true);
        setShowFilterEditor(true);
        setAttribute("filterLocalData", true, true);
        setAutoFetchData(true);
        addFilterEditorSubmitHandler(new FilterEditorSubmitHandler() {
			
			@Override
			public void onFilterEditorSubmit(FilterEditorSubmitEvent event) {
				// reload the sessions from the server using the filter values
				Criteria criteria = event.getCriteria();
				if(criteria != null){
					// Criteria keys are the field names from createFields. A filter cell left
					// blank gives null here, which becomes an empty filter string in the call
					// below.
					String sessionId = criteria.getAttribute("sessionIdField");
					String login = criteria.getAttribute("loginField");
					String client = criteria.getAttribute("clientField");
					loadData(sessionId == null ? "":sessionId, 
							login == null ? "":login, 
							client == null ? "":client);
				}else{
					loadData("", "", "");
				}
								
			}
		});
		
	}
	
	private void createFields(){
		
		// These names are also the record keys in setData and the criteria keys in the filter
		// handler, so all three places must change together.
		ListGridField sessionIdField = new ListGridField("sessionIdField", "SessionId", 170);
        ListGridField loginField = new ListGridField("loginField", "Login", 80);
        ListGridField clientField = new ListGridField("clientField", "Client", 118);
        setFields(new ListGridField[]{sessionIdField,loginField,clientField});
	}
	
	/**
	 * Builds a one-row array with fixed sample values, stored under the same attribute keys that
	 * setData uses.
	 */
	private ListGridRecord[] getTestData(){
		String sessionId = "abc";
		String login = "testuser";
		String client = "velvilia::suite";
		
		ListGridRecord record = new ListGridRecord();
		record.setAttribute("sessionIdField", sessionId);
		record.setAttribute("loginField", login);
		record.setAttribute("clientField", client);
		
		return new ListGridRecord[]{record};
	}
	
	private void loadData(String sessionIdToFilter, String loginToFilter, String clientToFilter){
		
		AsyncCallback<List<SessionInfo>> callback = new AsyncCallback<List<SessionInfo>>() {
			
			@Override
			public void onSuccess(List<SessionInfo> result) {
				setData(result);				
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// On failure the current rows stay as they are; the error window is shown first
				// and then every mask is hidden.
				Mask.hideAllMask();
			}
		};
		// The session constant, the literal 300 and the three filter strings go to the service as
		// given. The reply arrives asynchronously, so the grid keeps its old rows until onSuccess
		// runs.
		Services.SERVICE.getSessions(ConstantsLib.SESSION_ID, 300, sessionIdToFilter, loginToFilter, clientToFilter, callback);
	}
	
	/**
	 * Builds one record per SessionInfo in list order and swaps them all in at once with
	 * setRecords. An empty list clears the grid, and a null list throws on size().
	 */
	private void setData(List<SessionInfo> recordsToShow ){
		
		ListGridRecord[] records = new ListGridRecord[recordsToShow.size()];
		
		for(int i = 0; i < recordsToShow.size(); i++){
			SessionInfo recToShow = recordsToShow.get(i);
			
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("sessionIdField", recToShow.getSessionId());
			record.setAttribute("loginField", recToShow.getUser());
			record.setAttribute("clientField", recToShow.getSource());
			
			records[i] = record;
		}
		
		setRecords(records);
	}
	
	
}
