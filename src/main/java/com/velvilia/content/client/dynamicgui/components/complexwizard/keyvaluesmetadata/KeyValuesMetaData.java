/*
 * Wraps a dynamic-GUI component whose key/values and metadata panel is built only after its
 * configuration arrives from the server. The constructor stores its arguments, subscribes to
 * master-record selections for its identifier, then asks the service for the configuration named
 * by the component's "config" property. On success the config is stored, the wrapper is sized to
 * fill its parent, and a KeyValuesMetaDataComponent is built with the records current at that
 * moment and added as a child. On failure an error window is shown.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.keyvaluesmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValuesMetaDataConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;

import java.util.List;

public class KeyValuesMetaData extends AbstractDynamicGuiComponent implements
		HasObjectValue {

	private String eventIdentifier;
	private KeyValuesMetaDataConfig keyValuesMetaDataConfig;
	private KeyValuesMetaDataComponent keyValuesMetaDataComp;
	private List<MasterRecord> masterRecords;
	private Component component;

	public KeyValuesMetaData(final Component component,
			final String eventIdentifier, final List<MasterRecord> masterRecords) {
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;
		this.component = component;

		// Subscribing before the asynchronous request means records selected while the
		// configuration is loading still replace the list that createComponent later passes on.
		setEventListeners();

		getConfiguration(component.getPropertyValueCaseInsensitive("config"));

	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(MasterRecordSelectedEvent.TYPE,
				new MasterRecordSelectedHandler() {
					@Override
					public void onMasterRecordSelectedEvent(
							MasterRecordSelectedEvent event) {
						// Only events tagged with this instance's identifier apply, so selections
						// from other wizards sharing the event bus are ignored.
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							masterRecords = event.getMasterRecords();
						}
					}
				});

	}

	private void getConfiguration(final String configName) {
		Services.SERVICE.getKeyValuesMetaDataConfig(ConstantsLib.SESSION_ID,
				configName, new AsyncCallback<KeyValuesMetaDataConfig>() {

					@Override
					public void onSuccess(KeyValuesMetaDataConfig result) {
						onConfigLoaded(result);
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	private void onConfigLoaded(KeyValuesMetaDataConfig config) {
		this.keyValuesMetaDataConfig = config;

		setProperties();

		createComponent();
	}

	private void createComponent() {
		// Receives masterRecords as it stands when the config arrives, which may be a list from a
		// later selection event rather than the constructor argument.
		keyValuesMetaDataComp = new KeyValuesMetaDataComponent(
				keyValuesMetaDataConfig, eventIdentifier, masterRecords);
		addChild(keyValuesMetaDataComp);
	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
	}

	@Override
	public Object getValueAsObject() {
		// Delegates to the child's metadata list, so the child must already exist, which happens
		// only after onConfigLoaded has run.
		return keyValuesMetaDataComp.getKeyValuesMetaDataFromGrid();
	}

	@Override
	public void setValueAsObject(Object value) {
		// nothing
	}

	public Component getComponent() {
		return component;
	}

	public KeyValuesMetaDataComponent getKeyValuesMetaDataComp() {
		return keyValuesMetaDataComp;
	}
}
