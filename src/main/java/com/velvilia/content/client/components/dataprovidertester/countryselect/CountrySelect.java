package com.velvilia.content.client.components.dataprovidertester.countryselect;

import com.velvilia.content.client.datamodules.events.CountriesLoadedEvent;
import com.velvilia.content.client.datamodules.events.CountriesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.form.fields.SelectItem;

public class CountrySelect extends SelectItem {

	public CountrySelect() {
		setProperties();
		setEventListeners();
		setData();
	}
	
	private void setProperties() {
		setTitle(Services.getTranslations().country());
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(CountriesLoadedEvent.TYPE, new CountriesLoadedHandler() {

			@Override
			public void onCountriesLoaded(CountriesLoadedEvent event) {
				setData();
			}
		});
	}
	
	private void setData() {
		setValueMap(Services.DATA_MODULES.getCountriesDataModule().getCountriesDataSource().getDataMap());
	}
}
