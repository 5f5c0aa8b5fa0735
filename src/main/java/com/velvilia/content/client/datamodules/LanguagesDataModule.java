package com.velvilia.content.client.datamodules;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.LanguagesLoadedEvent;
import com.velvilia.content.client.services.Services;

import java.util.List;

/**
 * Contain all logic for Languages.
 * 
 *
 */
public class LanguagesDataModule {
	
	/**
	 * Contain list of all languages and theirs ids.
	 */
	private LanguagesDataSource languagesDataSource;
	
	/**
	 * Constructor.
	 */
	public LanguagesDataModule() {
		this.languagesDataSource = new LanguagesDataSource();
	}
		
	public void loadLanguages() {
		// The request is asynchronous, so the data source stays empty until the reply arrives.
		Services.SERVICE.getLanguages(new AsyncCallback<List<String>>() {
			
			@Override
			public void onSuccess(List<String> result) {
				onLanguagesLoaded(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// Masks are hidden so a failed load does not leave one showing.
				Mask.hideAllMask();
			}
		});
	}
	
	/**
	 * If languages are loaded fill the language dataSource with result
	 * and notify all interested class.
	 * 
	 * @param languages list which contains all languages 
	 */
	protected void onLanguagesLoaded(List<String> languages) {
		// The data source is filled before the event fires, so handlers can read it at once.
		languagesDataSource.addListToDataSource(languages);
		Services.getEventBus().fireEvent(new LanguagesLoadedEvent(languages));
	}

	/**
	 * 
	 * @return languageDataSource {@link LanguagesDataSource}
	 */
	public LanguagesDataSource getLanguagesDataSource() {
		return languagesDataSource;
	}
}
