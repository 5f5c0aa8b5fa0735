/*
 * Holds the client's RPC proxies and shared singletons in static fields, with a lazily created
 * event bus and a replaceable translation object.
 */
package com.velvilia.content.client.services;

import com.google.gwt.core.client.GWT;
import com.velvilia.content.client.components.notes.NotesHelper;
import com.velvilia.content.client.datamodules.DataModules;
import com.velvilia.content.client.datamodules.spreads.SpreadsDataModule;
import com.velvilia.content.client.translations.Translation;

import java.util.Map;

/**
 * Services and application wide singletons of the client.
 */
public class Services {

	/**
	 * GWT.create generates the RPC proxy from the synchronous interface; it is used through the
	 * async interface.
	 */
	public static final ContentLibServiceAsync SERVICE = (ContentLibServiceAsync) GWT.create(ContentLibService.class);

	public static final DynamicGuiServiceAsync DYNAMIC_GUI_SERVICE = (DynamicGuiServiceAsync) GWT.create(DynamicGuiService.class);

	public static final DataModules DATA_MODULES = new DataModules();

	public static final NotesHelper NOTES_HELPER = new NotesHelper();

	public static final SpreadsDataModule SPREADS = new SpreadsDataModule();

	private static ContentEventBus eventBus;

	/**
	 * Built from a null map so a translation object exists before initTranslation, which replaces
	 * it on each call.
	 */
	private static Translation translations = new Translation(null);

	public static void createEventBus() {
		if (eventBus == null) {
			eventBus = new ContentEventBus();
		}
	}

	/**
	 * Creates the bus on first use, so every caller gets the same instance.
	 */
	public static ContentEventBus getEventBus() {
		createEventBus();
		return eventBus;
	}

	public static void initTranslation(Map<String, String> translationsMap) {
		translations = new Translation(translationsMap);
	}

	public static Translation getTranslations() {
		return translations;
	}
}
