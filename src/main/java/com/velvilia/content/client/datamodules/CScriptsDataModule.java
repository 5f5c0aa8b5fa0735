/*
 * Fetches the CScript actions from the back end, keeps the last successful result and broadcasts
 * it as an ActionsLoadedEvent. The CScriptsDataSource built in the constructor listens for that
 * event, so it gets the same list.
 */
package com.velvilia.content.client.datamodules;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.ActionsLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.actions.Action;
import com.velvilia.content.shared.constants.ConstantsLib;

import java.util.List;

/**
 * DataModule for connection between back-end and graphics components.
 * 
 *
 */
public class CScriptsDataModule {

	/**
	 * DataSource for this components.
	 */
	private CScriptsDataSource cScriptsDataSource;
	
	/**
	 * List of all CScripts found in back-end.
	 */
	private List<Action> actions;
	
	
	/**
	 * Constructor.
	 */
	public CScriptsDataModule() {
		// Built before any load so its bus handler is registered before loadCScripts can fire the
		// event.
		cScriptsDataSource = new CScriptsDataSource();
	}
	
	public void loadCScripts() {
		// The call is asynchronous and returns at once, so callers cannot read getActions right
		// after it.
		Services.SERVICE.getCScripts(
			ConstantsLib.SESSION_ID, 
			47, 0, 
			new AsyncCallback<List<Action>>() {
				
				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					// Hides every mask, so a load that fails does not leave the screen blocked.
					Mask.hideAllMask();
				}
				
				@Override
				public void onSuccess(List<Action> result) {
					// Until a call succeeds, actions stays null and getActions returns null.
					actions = result;
					onActionsLoaded(result);
				}
			});
	}
	
	/**
	 * Overriding this without firing the event stops CScriptsDataSource from getting the list.
	 */
	protected void onActionsLoaded(List<Action> result) {
		Services.getEventBus().fireEvent(new ActionsLoadedEvent(result));
	}

	/**
	 * 
	 * @return dataSource {@link CScriptsDataSource}
	 */
	public CScriptsDataSource getCScriptsDataSource() {
		return cScriptsDataSource;
	}

	public List<Action> getActions() {
		return actions;
	}
}
