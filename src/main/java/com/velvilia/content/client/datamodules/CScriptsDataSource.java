package com.velvilia.content.client.datamodules;

import com.velvilia.content.client.datamodules.events.ActionsLoadedEvent;
import com.velvilia.content.client.datamodules.events.ActionsLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.actions.Action;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

/**
 * Holds information about CScript actions.
 * 
 *
 */
public class CScriptsDataSource extends EmptyRecordDataSource {
	
	/**
	 * List of actions.
	 */
	private List<Action> actions;
	
	/**
	 * Constructor.
	 */
	public CScriptsDataSource() {
		// Registers on the shared event bus during construction. Each instance adds its own
		// handler, and none is removed here.
		setEventListeners();
	}
	
	/**
	 * Init event listeners.
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(ActionsLoadedEvent.TYPE, new ActionsLoadedHandler() {
			
			@Override
			public void onActionsLoadedEvent(ActionsLoadedEvent event) {
				onActionsLoaded(event.getActions());				
			}
		});
	}

	/**
	 * If actions are loaded fill a new ListGridRecord with action id and name. 
	 * 
	 * @param actions actions found in back-end 
	 */
	protected void onActionsLoaded(List<Action> actions) {
		// The list from the event is kept as given. A null list throws in the loop below.
		this.actions = actions;
		for (Action action : actions) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("actionId", action.getId());
			record.setAttribute("actionName", action.getName());
		}
	}
		
	/**
	 * Return action with actionId.
	 * 
	 * @param actionId id of action to find
	 * @return action if the action was found else null
	 */
	public Action getActionById(String actionId) {
		Action result = null;
		// Stays null until an ActionsLoadedEvent has arrived, so lookups must wait for the load.
		for (Action action : actions) {
			// Ids are compared as decimal strings, so "7" matches id 7 but "07" does not. actionId
			// must be non-null.
			if(actionId.equals(Integer.toString(action.getId()))) {
				result = action;
				break;
			}
		}
		return result;
	}

}
