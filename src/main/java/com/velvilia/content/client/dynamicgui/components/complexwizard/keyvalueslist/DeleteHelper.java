/*
 * Asks the user to confirm a delete. Only on a yes does it have the data helper remove records for
 * the given event identifier, and then it clears the grid's selection.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGrid;

public class DeleteHelper {

	private ListGrid grid;
	private KeyValuesDataHelper helper;

	public DeleteHelper(ListGrid grid, KeyValuesDataHelper helper) {
		this.grid = grid;
		this.helper = helper;
	}
	
	public void deleteRecords(final String eventIdentifier) {
		
		SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(), new BooleanCallback() {
			
			@Override
			public void execute(Boolean value) {
				
				if (value) {
					helper.deleteRecords(eventIdentifier);
					grid.deselectAllRecords();
				}
				
			}
		});
	}
	
}
