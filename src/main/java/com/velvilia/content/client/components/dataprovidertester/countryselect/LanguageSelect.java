package com.velvilia.content.client.components.dataprovidertester.countryselect;

import com.velvilia.content.client.datamodules.events.LanguagesLoadedEvent;
import com.velvilia.content.client.datamodules.events.LanguagesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.form.fields.SelectItem;

public class LanguageSelect extends SelectItem {

	public LanguageSelect() {
		setProperties();
		setEventListeners();
		setData();
	}
	
	private void setProperties() {
		setTitle(Services.getTranslations().language());
	}
	
	private void setEventListeners() {
		Services.getEventBus().addHandler(LanguagesLoadedEvent.TYPE, new LanguagesLoadedHandler() {

			@Override
			public void onLanguagesLoaded(LanguagesLoadedEvent event) {
				setData();
			}
		});
	}
	
	private void setData() {
		setValueMap(Services.DATA_MODULES.getLanguagesDataModule().getLanguagesDataSource().getDataMap());
	}
}
