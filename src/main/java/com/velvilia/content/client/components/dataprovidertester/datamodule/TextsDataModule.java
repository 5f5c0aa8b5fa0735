/*
 * Asks the server for the names of Text entity types in a given model and announces them on the
 * shared event bus as a TextTypesLoadedEvent instead of returning them. It also holds a list of
 * texts to save that callers fill, replace or empty, and a text types data source it hands out.
 */
package com.velvilia.content.client.components.dataprovidertester.datamodule;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.TextTypesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.text.Text;

import java.util.ArrayList;
import java.util.List;

public class TextsDataModule
{
	private TextTypesDataSource textTypesDataSource = new TextTypesDataSource();
	private List<Text> textsToSave = new ArrayList<Text>();
	
	public void loadTextTypes(final String model)
	{
		// The call returns at once and the names arrive later through this callback.
		Services.SERVICE.getEntitiesNames(ConstantsLib.SESSION_ID, model, "Text", "", new AsyncCallback<List<String>>()
		{
			@Override
			public void onSuccess(List<String> result)
			{
				onTextTypesLoaded(result);
			}
			
			@Override
			public void onFailure(Throwable caught)
			{
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
	
	protected void onTextTypesLoaded(List<String> textTypes)
	{
		Services.getEventBus().fireEvent(new TextTypesLoadedEvent(textTypes));
	}

	public TextTypesDataSource getTextTypesDataSource()
	{
		return textTypesDataSource;
	}

	public List<Text> getTextsToSave()
	{
		return textsToSave;
	}

	public void setTextsToSave(List<Text> textsToSave)
	{
		this.textsToSave = textsToSave;
	}

	public void clearTextsToSave()
	{
		// Empties the current list in place, so a list passed to setTextsToSave is emptied as
		// well.
		this.textsToSave.clear();
	}
}
