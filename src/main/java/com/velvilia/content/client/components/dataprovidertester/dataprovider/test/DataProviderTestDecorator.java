/*
 * Connects the tester form to the rest of the screen and runs the test call. Three event bus
 * listeners, each filtered by this instance's event identifier, keep shared state current: bucket
 * tree changes and details grid selections refill the parameters object and the form, and model
 * changes store the model name. dataProviderTest then checks that a record and a data provider are
 * chosen, sends an asynchronous service request, and republishes the result as a
 * DataProviderResultReadyEvent tagged with the same identifier.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.test;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.BucketTreeModel;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEvent;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEventHandler;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEventType;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.events.DataProviderResultReadyEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dataprovider.DataProviderResult;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class DataProviderTestDecorator {
	
	private DataProviderTestLayout dataProviderTester;
	/**
	 * Filled only by tree and grid events; until one arrives every field is null, so
	 * checkParameters rejects the test.
	 */
	private DataProviderInputParameters parameters = new DataProviderInputParameters();
	/**
	 * Stays null until a matching ModelChangedEvent arrives, and is passed unchanged to the
	 * service call.
	 */
	private String modelName;
	private String eventIdentifier;
	
	public DataProviderTestDecorator(DataProviderTestLayout dataProviderTester, String eventIdentifier) {
		this.dataProviderTester = dataProviderTester;
		this.eventIdentifier = eventIdentifier;
		setEventListeners();
	}
	
	/**
	 * The identifier checks let several tester instances share the one bus without reacting to
	 * each other's events.
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(BucketsTreeEvent.TYPE, new BucketsTreeEventHandler() {
			@Override
			public void onLiveTreeEvent(BucketsTreeEvent evt) {
				// DATA_LOADED events carry no record
				if(eventIdentifier.equals(evt.getEventIdentifier()) && evt.getEventType() == BucketsTreeEventType.DATA_CHANGED) {
					bucketsTreeSelectionChanged(evt.getRecord());
				}
			}
		});
		Services.getEventBus().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler() {
			@Override
			public void onModelChangedEvent(ModelChangedEvent evt) {
				if(eventIdentifier.equals(evt.getEventIdentifier())) {
					onModelChanged(evt.getModelName());
				}
			}
		});
		Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE, new DetailGridSelectionChangedHandler() {
			@Override
			public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent evt) {
				if(eventIdentifier.equals(evt.getEventIdentifier())) {
					onDetailsChanged(evt.getSelectedRecords());
				}
			}
		});
	}

	private void bucketsTreeSelectionChanged(ListGridRecord record) {
		// The cast assumes DATA_CHANGED records are BucketTreeModel instances; a record of another
		// type throws ClassCastException.
		BucketTreeModel model = (BucketTreeModel) record;
		this.parameters.getParametersFromModel(model);
		dataProviderTester.setFormItems(model.getEntityIdentifier(), model.getAssortmentName(), 
				model.getWellName(), model.getLanguage(), model.getCountry());
	}
	
	private void onModelChanged(String modelName) {
		this.modelName = modelName;
	}

	private void onDetailsChanged(List<ListGridRecord> selectedRecords) {
		if (null != selectedRecords && !selectedRecords.isEmpty()) {
			// Only the first row is used when several are selected; a null or empty selection
			// leaves both the parameters and the form unchanged.
			DetailModel model = (DetailModel) selectedRecords.get(0);
			this.parameters.getParametersFromModel(model);
			dataProviderTester.setFormItems(model.getEntityIdentifier(), model.getAssortmentName(),
					model.getWellName(), model.getLanguage(), model.getCountry());
		}
	}

	public void dataProviderTest() {
		String dataProviderIdentifier = dataProviderTester.getDataProviderIdentifier();
		
		if(checkParameters(parameters, dataProviderIdentifier)){
		
			// The entity and record identifiers come from the last loaded model, but the result
			// entity, search string, assortment, country, language and well are read from the form
			// at click time. User edits to those fields therefore reach the request, while no form
			// edit can change which record is tested.
			Services.SERVICE.dataProviderGetTester(ConstantsLib.SESSION_ID, dataProviderIdentifier, modelName,
					parameters.getEntityIdentifier(), dataProviderTester.getResultEntity(), parameters.getRecordIdentifier(),
					parameters.getRecordGroupIdentifier(), dataProviderTester.getSearchString(),
					dataProviderTester.getAssortment(), dataProviderTester.getCountry(), dataProviderTester.getLanguage(),
					dataProviderTester.getWell(), new AsyncCallback<DataProviderResult>() {
						@Override
						public void onFailure(Throwable caught) {
							// On failure the error is shown and every mask is hidden; no result
							// event is fired.
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}
	
						@Override
						public void onSuccess(DataProviderResult dataProviderResult) {
							dispatchDataProviderResultReadyEvent(dataProviderResult);
						}
					});
		}
	}

	/**
	 * Tags the result with this instance's identifier before firing it on the shared bus.
	 */
	protected void dispatchDataProviderResultReadyEvent(DataProviderResult dataProviderResult) {
		Services.getEventBus().fireEvent(new DataProviderResultReadyEvent(dataProviderResult, eventIdentifier));
	}
	
	/**
	 * The record is checked first, so when both values are missing only the data-not-selected
	 * message appears. Blank strings count as missing: a record identifier of "  " trims to empty
	 * and fails with that message.
	 */
	private boolean checkParameters(DataProviderInputParameters parameters, String dataProviderIdentifier) {
		boolean result = true;
		
		if (null == parameters.getRecordIdentifier() || parameters.getRecordIdentifier().trim().isEmpty()) {
			result = false;
			SC.say(Services.getTranslations().dataNotSelectedMessage());
		}else if (null == dataProviderIdentifier || dataProviderIdentifier.trim().isEmpty()) {
			result = false;
			SC.say(Services.getTranslations().dataProviderNotSelectedMessage());
		}
		
		return result;
	}
}
