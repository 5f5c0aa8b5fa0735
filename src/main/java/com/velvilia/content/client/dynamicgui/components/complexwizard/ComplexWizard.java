/*
 * Shows a modal window that loads a named wizard configuration from the server, fills in missing
 * buckets on the given master records' plannings, and then builds a LayoutComponent that renders
 * the wizard form. Each event bus handler acts only on events tagged with this instance's GUID, so
 * several open wizards do not react to each other. When the configuration enables the assign
 * check, the window records whether the assign state changed and asks the user before leaving the
 * current tab. If the user declines, it returns to the remembered tab. Saving collects the
 * layout's objects into ComplexWizardInfo entries and may run a server precheck first. After a
 * successful save it fires a save event carrying the caller's identifier and destroys the window.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardSaveEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.TablePreviewRenderedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.TablePreviewRenderedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.TabChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.TabChangedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketSearchInfo;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.complexwizard.ComplexWizardInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.KeyValueSortInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedKeyValueInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.MetaDataInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.velvilia.content.shared.precheck.PrecheckResult;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplexWizard extends Window {		
	private static final int WIZARD_WIDTH = 700;
	private static final int WIZARD_HEIGHT = 600;
	
	/**
	 * Fresh GUID per instance. All three handlers compare incoming events against it, and
	 * closeWindow sends it with the close event.
	 */
	private String eventIdentifier;
	
	private WizardConfig wizardConfig;
	
	/**
	 * Master records whose plannings get their bucket and entity class filled in by
	 * loadBucketsForPlanning before the form is built.
	 */
	private List<MasterRecord> data;
	
	private LayoutComponent dynamicGui;
	
	/**
	 * Returned in ComplexWizardSaveEvent so that whoever opened the wizard can recognise its own
	 * save.
	 */
	private String applicationEventIdentifier;
	
	/**
	 * Filled by callCheckMethod and read by saveData, so saveData relies on callCheckMethod having
	 * run first.
	 */
	private List<ComplexWizardInfo> dataToSave;
	
	/** 
	 * Identify click on Assign button 
	 */
	private boolean isChanged = false;
	
	/**
	 * Tab to return to when the user declines the assign prompt. It stays null until
	 * getSelectedTab finds a wizard helper, and while it is null the tab-change handler does
	 * nothing.
	 */
	private Tab lastSelectedTab;
	
	private TabSet tabSet;
	
	/**
	 * The configuration arrives asynchronously, so the handlers are registered before wizardConfig
	 * and dynamicGui exist. The loading mask stays up until onConfigLoaded or a failed
	 * configuration read.
	 */
	public ComplexWizard(String complexWizardName, List<MasterRecord> data, String applicationEventIdentifier) {
		this.eventIdentifier = GUID.get();
		
		this.data = data;
		this.applicationEventIdentifier = applicationEventIdentifier;
		
		setWindowProperties();
		//mask needed here to block parent window
		showLoadingMask(this, Services.getTranslations().loading());
		
		readConfiguration(complexWizardName);
		
		setEventListeners();
	}
	
	private void showLoadingMask(Window maskedObject, String maskLabel) {		
		Mask.showMask(maskedObject, maskLabel);
	}
	
	private void hideLoadingMask(Window maskedObject) {
		Mask.hideMask(maskedObject);
	}
	
	private void setWindowProperties() {
		setIsModal(true);
		setShowMinimizeButton(false);
		setShowCloseButton(false);
		setCanDragResize(true);
		setCanDragReposition(true);
		// Temporary size; setProperties replaces it with the configured size or the 700 by 600
		// defaults once the configuration has loaded.
		setSize("800px", WIZARD_HEIGHT+"px");
		setTitle("");
		centerInPage();		
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(
				ComplexWizardChangeItemsEvent.TYPE, 
				new ComplexWizardChangeItemsEventHandler() {

					public void onComlexWizardChangeItemsEvent(ComplexWizardChangeItemsEvent event) {
						if (event.getEventIdentifier().equals(eventIdentifier)) {
							checkAssignBtn(event);
						}
					}
		});
		
		Services.getEventBus().addHandler(TabChangedEvent.TYPE, new TabChangedEventHandler() {
			
			public void onTabChangedEvent(TabChangedEvent tabChangedEvent) {
				// Reacts only after a baseline tab has been remembered, and only when the
				// selection really moved away from it.
				if(eventIdentifier.equals(tabChangedEvent.getEventIdentifier()) && lastSelectedTab != null) {
					if (!lastSelectedTab.equals(tabSet.getSelectedTab())) {
						onTabChanged();
					}
				}
			}
		});
		
		Services.getEventBus().addHandler(TablePreviewRenderedEvent.TYPE, new TablePreviewRenderedEventHandler() {
			
			public void onTablePreviewRenderedEvent(TablePreviewRenderedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onTablePreviewRendered();
				}
			}
		});
	}
	
	private void onTablePreviewRendered() {
		int width = getWidth();
		//if we have RealGrid in generated form we have to refresh it's width for rendering data correctly
		setWidth(width-1);
		setWidth(width);
	}

	private void checkAssignBtn(ComplexWizardChangeItemsEvent event) {
		// When the assign check is off, the event is ignored. Otherwise the change flag is stored
		// and the current tab becomes the new baseline.
		if (wizardConfig.isCheckAssignBtn()) {
			//Identify that Assign button is turned on or off
			isChanged = event.isChanged();
			getSelectedTab();
		}		
	}
	
	private void onTabChanged() {
		if (isChanged) {
			showAssignMessage();
		}
	}
	
	private void showAssignMessage() {
		// Yes accepts the new tab as the baseline and clears the pending change. No reselects the
		// remembered tab and keeps the flag set, so the next tab change asks again.
		SC.ask(Services.getTranslations().assign(), Services.getTranslations().valueNotAssigned(), new BooleanCallback() {
			
			public void execute(Boolean value) {
				if (value) {
					//remember the currently selected tab
					getSelectedTab();
					isChanged = false;
				} else {
					setSelectedTab();
				}		
							
			}
		});		
	}
	
	private void readConfiguration(String configName) {
		Services.SERVICE.getComplexWizardConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(), new AsyncCallback<WizardConfig>() {
			
			public void onSuccess(WizardConfig result) {
				wizardConfig = result;
				loadBucketsForPlanning();
			}
			
			// Failure hides the mask, shows the error and closes the window, which also fires the
			// close event.
			public void onFailure(Throwable caught) {
				hideLoadingMask(ComplexWizard.this);
				ErrorWindow.showErrorWindow(caught);
				closeWindow();
			}
		});
	}
	
	/**
	 * Builds one search entry per planning that has no bucket yet, keyed by the planning's local
	 * id; a duplicate local id overwrites the earlier entry. For example, with three records (one
	 * without a planning, one with a bucket, one without), only the last produces an entry. An
	 * empty map skips the server call. A server failure still opens the wizard, just without the
	 * missing buckets.
	 */
	protected void loadBucketsForPlanning() {		
		Map<String, BucketSearchInfo> params = new HashMap<String, BucketSearchInfo>();
		for (MasterRecord record : getData()) {
			if (record.getPlanning() != null && record.getPlanning().getBucket() == null) {
				BucketSearchInfo bucketSearchInfo = new BucketSearchInfo();
				bucketSearchInfo.setIdentifier(record.getPlanning().getBucketId());
				bucketSearchInfo.setEntityIdentifier(record.getPlanning().getBucketEntityIdentifier());
				bucketSearchInfo.setModelIdentifier(record.getPlanning().getBucketEntityModel());
				params.put(record.getPlanning().getLocalId(), bucketSearchInfo);				
			}			
		}
		if (!params.isEmpty()) {
			Services.SERVICE.getBucketsForPlanning(ConstantsLib.getModelName(), params, new AsyncCallback<Map<String, Bucket>>() {
			
				public void onSuccess(Map<String, Bucket> result) {
					setBucketsToPlanning(result);
					onConfigLoaded();
				}			
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					onConfigLoaded();
				}
			});
		} else {
			onConfigLoaded();
		}
	}
	
	
	private void setBucketsToPlanning(Map<String, Bucket> result) {
		// A null result leaves every record unchanged.
		if (result != null) {
			for (Map.Entry<String, Bucket> entry : result.entrySet()) {				
				MasterRecord master = getMasterRecordByPlanningLocalId(entry.getKey());
				setBucketToPlanningAndMaster(entry, master);
			}
		}
		
	}

	private void setBucketToPlanningAndMaster(Map.Entry<String, Bucket> entry,
			MasterRecord master) {
		if (master != null) {
			// A null bucket shows a message with the planning label substituted for %s and leaves
			// that record untouched. Keys with no matching record are skipped.
			if (entry.getValue() == null) {
				SC.say(Services.getTranslations().getBucketIsNullForPlanningTitle(),
						Services.getTranslations().getBucketIsNullForPlanningMessage().replace("%s", master.getPlanning().getLabel()));
			} else {
				master.setEntityClass(entry.getValue());
				master.getPlanning().setBucket(entry.getValue());
			}
		}
	}
	
	/**
	 * Linear search returning the first record whose planning has this local id, or null if none
	 * does.
	 */
	private MasterRecord getMasterRecordByPlanningLocalId(String key) {
		for (MasterRecord masterRecord : data) {
			if (masterRecord.getPlanning() != null && masterRecord.getPlanning().getLocalId().equals(key)) {
				return masterRecord;
			}
		}
		return null;
	}

	private void onConfigLoaded() {
		setProperties();
		createComponents();		
		hideLoadingMask(this);
	}
	
	private void setProperties() {
		// A missing or empty configured value falls back to the constant, so a blank width becomes
		// "700". Non-empty strings are passed through as they are.
		String width = wizardConfig != null && wizardConfig.getWidth() != null && !wizardConfig.getWidth().isEmpty() ?
				wizardConfig.getWidth() :
				Integer.toString(WIZARD_WIDTH);
		setWidth(width);
		String height = wizardConfig != null && wizardConfig.getHeight() != null && !wizardConfig.getHeight().isEmpty() ?
				wizardConfig.getHeight() :
				Integer.toString(WIZARD_HEIGHT);
		setHeight(height);
		String title = wizardConfig != null && wizardConfig.getTranslation() != null ? 
			wizardConfig.getTranslation():
			"";
		setTitle(title);
		centerInPage();
	}
	
	private void createComponents() {
		dynamicGui = new LayoutComponent(this);
		addItem(dynamicGui);
		
		
	}
	
	/**
	 * Entry point for saving. While an assign change is still pending, it only shows the assign
	 * prompt and saves nothing, so saving must be triggered again afterwards.
	 */
	public void checkAssingData(){
			
		if (wizardConfig.isCheckAssignBtn()) {
			//is button assign clicked
			if (isChanged) {
				onTabChanged();
			} else {
				callCheckMethod();
			}
		} else {
			callCheckMethod();
		}
		
	}
	
	private void callCheckMethod() {
		dataToSave = getDataToSave();
		// When nothing is collected, no request is sent and no message is shown. Without a
		// precheck method, the data is saved directly.
		if (!dataToSave.isEmpty()) {	
			if (wizardConfig.getPrecheckMethod() != null) {					
				Services.SERVICE.callPrecheckMethod(
						ConstantsLib.SESSION_ID,
						ConstantsLib.getModelName(), 						
						wizardConfig.getPrecheckMethod().getPluginMappedName(),
						wizardConfig.getPrecheckMethod().getMethodName(),
						dataToSave,
						new AsyncCallback<PrecheckResult>() {
							
							public void onSuccess(PrecheckResult result) {	
								tryToSaveData(result);								
							}
							
							public void onFailure(Throwable caught) {
								Mask.hideMask(ComplexWizard.this);
								ErrorWindow.showErrorWindow(caught);								
							}
						});
			} else {
				saveData();
			}
		}
	}
	
	private void tryToSaveData(PrecheckResult result) {		
		// WARNING hands the message to WizardSaveMessage and OK saves. Any other status leaves the
		// wizard open with nothing saved.
		if (result.getPrecheckStatus().equals(PrecheckResult.PrecheckStatus.WARNING)) {			
			WizardSaveMessage wizardCheckMethosMessage = new WizardSaveMessage(this, result.getMessage());
			wizardCheckMethosMessage.show();				
		} else if (result.getPrecheckStatus().equals(PrecheckResult.PrecheckStatus.OK)) {
			saveData();
		}
	}
	
	void saveData() {
		// On success the mask is removed, the save event fired and the window closed. On failure
		// the window stays open with dataToSave intact, so the save can be retried.
		Mask.showMask(this, Services.getTranslations().saving());
		Services.SERVICE.saveComplexWizard(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), wizardConfig.getPluginMethod(), dataToSave, new AsyncCallback<Void>() {
			
			public void onSuccess(Void result) {
				Mask.hideMask(ComplexWizard.this);
				sendComplexWizardSaveEvent();
				closeWindow();				
			}
			
			public void onFailure(Throwable caught) {
				Mask.hideMask(ComplexWizard.this);
				ErrorWindow.showErrorWindow(caught);				
			}
		});
		
	}	
	
	private void sendComplexWizardSaveEvent() {
		Services.getEventBus().fireEvent(new ComplexWizardSaveEvent(applicationEventIdentifier));
	}



	/**
	 * Returns an empty list, never null, when the layout has nothing to save.
	 */
	public List<ComplexWizardInfo> getDataToSave() {
		List<ComplexWizardInfo> result = new ArrayList<ComplexWizardInfo>();		
		List<Object> objectsToSave = dynamicGui.getDataToSave();
		if (objectsToSave != null) {
			for (Object object : objectsToSave) {			
				getDataToSaveFromObject(object, result);
			}
		}
		return result;
	}

	/**
	 * A top-level list is expanded one level, and each element is classified by addWizardInfo. A
	 * non-list object is kept only if it is a MetaDataInfo. Nested lists and any other object
	 * types are dropped.
	 */
	public void getDataToSaveFromObject(Object inputObject, List<ComplexWizardInfo> result) {
		if (inputObject instanceof List) {
			List<Object> list = (List<Object>)inputObject;
			for (Object object : list) {
				addWizardInfo(result, object);
			}			
		} else if (inputObject instanceof MetaDataInfo) {
			addWizardInfo(result, inputObject);
		}
	}
	
	private void addWizardInfo(List<ComplexWizardInfo> result, Object object) {
		// Types are tested in this order and the first match wins, so each object produces at most
		// one entry.
		if (object instanceof LinkedBucketInfo) {
			addLinkedBucketInfoToSave(result, object);
		} else if (object instanceof KeyValueSortInfo) {
			addKeyValueSortInfoToSave(result, object);
		} else if (object instanceof LinkedKeyValueInfo) {
			addLinkedKeyValueInfoToSave(result, object);
		} else if (object instanceof MetaDataInfo) {
			addMetaDataInfoToSave(result, object);
		}
	}
	
	/**
	 * Like the three methods below, wraps the object in a new ComplexWizardInfo with exactly one
	 * field set.
	 */
	private void addKeyValueSortInfoToSave(List<ComplexWizardInfo> result,
			Object object) {
		if (object != null) {
			ComplexWizardInfo info = new ComplexWizardInfo();
			info.setKeyValueSortInfo((KeyValueSortInfo)object);
			result.add(info);
		}
	}

	private void addMetaDataInfoToSave(List<ComplexWizardInfo> result,
			Object object) {
		if (object != null) {
			ComplexWizardInfo info = new ComplexWizardInfo();
			info.setMetaDataInfo((MetaDataInfo)object);
			result.add(info);
		}
	}

	private void addLinkedKeyValueInfoToSave(
			List<ComplexWizardInfo> result, Object object) {
		if (object != null) {
			ComplexWizardInfo info = new ComplexWizardInfo();
			info.setLinkedKeyValueInfo((LinkedKeyValueInfo)object);
			result.add(info);
		}
	}

	private void addLinkedBucketInfoToSave(
			List<ComplexWizardInfo> result, Object object) {
		if (object != null) {
			ComplexWizardInfo info = new ComplexWizardInfo();
			info.setLinkedBucketInfo((LinkedBucketInfo)object);
			result.add(info);
		}
	}
	
	public void closeWindow() {
        // The close event goes out before destroy so that listeners see it while the window still
        // exists.
        Services.getEventBus().fireEvent(new ComplexWizardCloseEvent(eventIdentifier));
        destroy();
      }

		private void getSelectedTab() {
			// Without a wizard helper nothing is recorded, lastSelectedTab stays null and
			// tab-change prompts never appear.
			if (dynamicGui.getWizardHelper() != null) {
				tabSet = dynamicGui.getWizardHelper().getTabSet(dynamicGui.getChildren());
				lastSelectedTab = tabSet.getSelectedTab();
			}
		
	}
	
	private void setSelectedTab() {
		// Expects getSelectedTab to have set tabSet and lastSelectedTab beforehand.
		tabSet.selectTab(lastSelectedTab);
	}

	public WizardConfig getWizardConfig() {
		return wizardConfig;
	}

	public void setWizardConfig(WizardConfig config) {
		this.wizardConfig = config;
	}

	public List<MasterRecord> getData() {
		return data;
	}

	public void setData(List<MasterRecord> data) {
		this.data = data;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}

}
