package com.velvilia.content.client.dynamicgui.components.wizard;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.dynamicgui.components.wizard.callback.WizardCallback;
import com.velvilia.content.client.dynamicgui.components.wizard.config.WizardConfiguration;
import com.velvilia.content.client.dynamicgui.components.wizard.edithelper.EditHelper;
import com.velvilia.content.client.dynamicgui.components.wizard.layout.WizardLayout;
import com.velvilia.content.client.dynamicgui.components.wizard.modes.WizardMode;
import com.velvilia.content.client.dynamicgui.components.wizard.result.WizardResult;
import com.velvilia.content.client.dynamicgui.components.wizard.savecancelhelper.SaveCancelHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wizard uses: WizardLayout and SaveCancelHelper.
 * <p>
 * Static function runWizard starts wizard: sends requests to server to load wizard
 * configuration and draw gui.
 * <p>
 * When wizard is finished (OK button is clicked) send event and calls onWizardSaved(...) function.
 * <p>
 * Wizard can be in EDIT mode (list with items can be edited) or WIZARD mode, in this case
 * wizard is used as edit window, but list with items can't be edited, only selected.
 * 
 */
public class Wizard extends Window {

	/**
	 * Used until the configuration supplies a width or height above 100.
	 */
	private static final int DEFAULT_WIDTH = 400;
	private static final int DEFAULT_HEIGHT = 300;

	/**
	 * Unique identifier of the event. Same identifier is used in edit
	 * helper, save cancel helper and layout.
	 */
	private String eventIdentifier;

	/**
	 * Called when wizard is saved.
	 */
	private WizardCallback callback;

	/**
	 * Data bucket
	 */
	private WizardInput wizardInput;

	/**
	 * Contains components from configuration gui
	 */
	private WizardLayout wizardLayout;

	/**
	 * Constructor, also sends request to server to load configuration. When
	 * configuration is loaded onWizardLoaded () function is called.
	 * 
	 * @param eventIdentifier
	 * @param configName
	 * @param callback
	 * @param inputData
	 * @param inputMap
	 */
	public Wizard(String eventIdentifier, String configName, WizardCallback callback, List<EntityClass> inputData,
			Map<String, String> inputMap) {
		// The helpers, the layout and the events all share this identifier. The configuration
		// request is asynchronous, so onWizardLoaded runs only after the constructor has returned.
		this.eventIdentifier = eventIdentifier;
		this.callback = callback;
		wizardInput = new WizardInput(inputData, inputMap);
		EditHelper.create(eventIdentifier, this);
		SaveCancelHelper.create(eventIdentifier, this);
		setProperties();
		createComponents();
		loadConfig(configName);
		addEventListeners();
	}

	/**
	 * Destroy wizard, when close clicked
	 */
	private void addEventListeners() {
		this.addCloseClickHandler(new CloseClickHandler() {
			public void onCloseClick(CloseClickEvent event) {
				// Closing destroys the window without calling the callback.
				Wizard.this.destroy();
			}
		});
	}

	private void setProperties() {
		setWidth(DEFAULT_WIDTH);
		setHeight(DEFAULT_HEIGHT);
		this.setCanDragReposition(true);
		this.setCanDragResize(true);
		this.setShowMinimizeButton(false);
		this.setTitle("");
	}

	private void createComponents() {
		wizardLayout = new WizardLayout(eventIdentifier);
		addItem(wizardLayout);
	}

	/**
	 * Request configuration from server; onWizardLoaded is called when it is loaded.
	 * 
	 * @param configName
	 */
	private void loadConfig(String configName) {
		// Ensures the JavaScript object exists, so that getID() names a live object for the eval.
		getOrCreateJsObj();
		JSOHelper.eval(getID() + ".showComponentMask()");
		Services.SERVICE.getWizardConfiguration(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(),
				new AsyncCallback<WizardConfiguration>() {

					@Override
					public void onSuccess(WizardConfiguration result) {
						onWizardLoaded(result);
						// The mask is hidden only after the GUI has been drawn.
						getOrCreateJsObj();
						JSOHelper.eval(getID() + ".hideComponentMask()");
					}

					public void onFailure(Throwable caught) {
						getOrCreateJsObj();
						JSOHelper.eval(getID() + ".hideComponentMask()");
						ErrorWindow.showErrorWindow(caught);
						// On a failed load the wizard destroys itself and the callback is never
						// called.
						Wizard.this.destroy();
					}
				});
	}

	/**
	 * Call back function, called when configuration is loaded.
	 * 
	 * @param config
	 */
	private void onWizardLoaded(WizardConfiguration config) {
		wizardInput.setWizardConfiguration(config);
		setPropertiesFromConfig(config);
		// Must run before drawGui so that the first component already carries the property when it
		// is drawn.
		if (config.getWizardMode() == WizardMode.WIZARD) {
			setPropertyForSendingTabChangedEventInTabset();
		}
		wizardLayout.drawGui(config.getGui(), wizardInput);
	}

	/**
	 * If configuration wizard mode is set then "Add" button is disabled, so
	 * tabset property is set "dispatchTabChangedEvent" and later every time user
	 * click on tab, event to all listeners is dispatched
	 */
	private void setPropertyForSendingTabChangedEventInTabset() {
		Map<String, String> propertiesMap = new HashMap<String, String>();
		propertiesMap.put("dispatchTabChangedEvent", Boolean.TRUE.toString());
		// Assumes the GUI has at least one component, and sets on the first one a map holding only
		// this entry. An empty component list throws.
		wizardInput.getWizardConfiguration().getGui().getComponents().get(0).setPropertiesMap(propertiesMap);
	}

	/**
	 * Get values from wizard loaded configuration and set them as window
	 * properties.
	 * 
	 * @param config
	 */
	private void setPropertiesFromConfig(WizardConfiguration config) {
		this.setTitle(config.getTitle());
		wizardLayout.setWizardModeButtons(config.getWizardMode());
		// A null size, or one of 100 or less, is ignored and the default is kept. For example, 80
		// leaves the width at 400.
		if (config.getWidth() != null && config.getWidth() > 100) {
			this.setWidth(config.getWidth());
		}
		if (config.getHeight() != null && config.getHeight() > 100) {
			this.setHeight(config.getHeight());
		}
		// Centered again because the size may have changed.
		centerInPage();
	}

	/**
	 * Call callbacks, as parameters of this function pass result and this
	 * modal dialog input. Usually this function is never called directly.
	 * 
	 * @param values
	 *            result
	 */
	public void onWizardSaved(WizardResult values) {
		// With a null callback, saving has no effect.
		if (callback != null) {
			callback.onWizardSaved(wizardInput.getInputData(), values);
		}
	}

	/**
	 * @return wizard configuration
	 */
	public WizardConfiguration getWizardConfiguration() {
		return wizardInput.getWizardConfiguration();
	}

	/**
	 * @return list of entityClass (input data)
	 */
	public List<EntityClass> getInputData() {
		return wizardInput.getInputData();
	}

	/**
	 * @return input map
	 */
	public Map<String, String> getInputMap() {
		return wizardInput.getInputMap();
	}

	/**
	 * @return list of all configuration components
	 */
	public List<Component> getComponents() {
		return wizardLayout.getComponents();
	}

	/**
	 * Run wizard and center window
	 * 
	 * @param eventIdentifier
	 * @param configName
	 * @param callback
	 * @param inputData
	 * @param inputMap
	 */
	public static void runWizard(String eventIdentifier, String configName, WizardCallback callback,
			List<EntityClass> inputData, Map<String, String> inputMap) {
		Wizard wizard = new Wizard(eventIdentifier, configName, callback, inputData, inputMap);
		// Centered here at the default size, and again once the configuration has loaded.
		wizard.centerInPage();
		wizard.show();
	}
}
