/*
 * A language drop-down whose options come from the languages data module's data map; it fills
 * itself once when built and again each time a LanguagesLoadedEvent is fired.
 */
package com.velvilia.content.client.components.dataprovidertester.countryselect;

import com.velvilia.content.client.datamodules.events.LanguagesLoadedEvent;
import com.velvilia.content.client.datamodules.events.LanguagesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageSelect extends SelectItem {

	public LanguageSelect() {
		setProperties();
		setEventListeners();
		// Runs after the listener is added, so the options show whatever the data map holds now
		// and are replaced on each later load.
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
		// keyed by the code: SmartGWT 2.5 takes String keys only
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		for (Map.Entry<ListGridRecord, String> entry : Services.DATA_MODULES.getLanguagesDataModule().getLanguagesDataSource().getDataMap().entrySet()) {
			// The LinkedHashMap keeps the data map's iteration order; if two records share a
			// typeName, the key stays at its first position with the last value.
			valueMap.put(entry.getKey().getAttribute("typeName"), entry.getValue());
		}
		setValueMap(valueMap);
	}
}
