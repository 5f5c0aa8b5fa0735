package com.velvilia.content.client.dynamicgui.components;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Details;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Result;
import com.velvilia.content.shared.dynamicgui.Search;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class containing the governing code module to generate dynamic Guis
 */
public class DynamicGuiHelper {
	/** Main DynamicContent */
	private DynamicContent mainWindow;
	/** The configName */
	private String configName;
	/** Search */
	private SearchComponent searchCanvas;
	/** Result */
	private ResultComponent resultCanvas;
	/** Details */
	private DetailsComponent detailsCanvas;
	/** EventIdentifier */
	private String eventIdentifier;
	/**
	 * Stays null unless the four-argument constructor or setParameters supplies a map, so
	 * ResultComponent and the created components may receive null parameters.
	 */
	private Map<ParameterType, Object> parameters = null;
	
	/**
	 * Constructor
	 * @param configName
	 * @param dynamicContent
	 * @param eventIdentifier
	 */
	public DynamicGuiHelper(String configName, DynamicContent dynamicContent, String eventIdentifier) {
		mainWindow = dynamicContent;
		this.configName = configName;
		this.eventIdentifier = eventIdentifier;
	}
	public DynamicGuiHelper(String configName, DynamicContent dynamicContent, String eventIdentifier, 
			Map<ParameterType, Object> parameters) {
		mainWindow = dynamicContent;
		this.configName = configName;
		this.eventIdentifier = eventIdentifier;
		this.parameters = parameters;
	}

	/**
	 * Create or Update GUI
	 */
	public void createGui() {
		// A null or blank config name makes no server call, so nothing is built and mainWindow is
		// left untouched.
		if (configName != null && !configName.trim().isEmpty()) {
			getConfig(configName, ClientUtils.getLanguage());
		}
	}
	/**
	 * Generate an DynamicGui object to be integrated into an existing GUI
	 * 
	 * @param gui
	 * @param parameters 
	 * @param eventIdentifier
	 * @param wizardInput 
	 * @return List composed of DynamicGuiComponent objects
	 */
	public static List<DynamicGuiComponent> createGuiForWizard(Gui gui, Map<ParameterType, Object> parameters, 
			String eventIdentifier, WizardInput wizardInput) {
		List<DynamicGuiComponent> result = new ArrayList<DynamicGuiComponent>();
		// A null or empty component list gives an empty list rather than an error; gui itself must
		// not be null.
		if (gui.getComponents() != null && !gui.getComponents().isEmpty()) {
			List<DynamicGuiComponent> components = createComponents(gui.getComponents(), parameters, eventIdentifier, wizardInput);
			result.addAll(components);
		}
		return result;
	}
	/**
	 * Generate an DynamicGui object to be integrated into an existing GUI
	 * 
	 * @param gui
	 * @param parameters 
	 * @param eventIdentifier
	 * @return List composed of DynamicGuiComponent objects
	 */
	public static List<DynamicGuiComponent> createGui(Gui gui, Map<ParameterType, Object> parameters, 
			String eventIdentifier) {
		List<DynamicGuiComponent> result = new ArrayList<DynamicGuiComponent>();
		if (gui.getComponents() != null && !gui.getComponents().isEmpty()) {
			List<DynamicGuiComponent> components = createComponents(gui.getComponents(), parameters, eventIdentifier, null);
			result.addAll(components);
		}
		return result;
	}

	/**
	 * Create the Canvas objects to be integrated into the GUI
	 * 
	 * @param components
	 * @param parameters 
	 * @param eventIdentifier
	 * @param wizardInput 
	 * @return List composed of DynamicGuiComponent objects
	 */
	private static List<DynamicGuiComponent> createComponents(List<Component> components, Map<ParameterType, Object> parameters, 
			String eventIdentifier, WizardInput wizardInput) {
		List<DynamicGuiComponent> result = new ArrayList<DynamicGuiComponent>();
		for (Component component : components) {
			// Components with isCanRead false are dropped, so the result can be shorter than the
			// input and indexes do not line up.
			if (!component.isCanRead()) {
				continue;
			}
			DynamicGuiComponent dynamicComponent = new DynamicGuiComponent(component, eventIdentifier, parameters, null, wizardInput);
			result.add(dynamicComponent);
		}
		return result;
	}

	/**
	 * Call the server to receive the guiDescription
	 */
	private void getConfig(final String config, String language) {
		// The call is asynchronous: the GUI parts are built only in onSuccess, after createGui has
		// already returned.
		Services.DYNAMIC_GUI_SERVICE.getPanelConfig(
				ConstantsLib.SESSION_ID, config, language, 
				new AsyncCallback<com.velvilia.content.shared.dynamicgui.Panel>() {
					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						// Masks are hidden on failure so the screen is not left blocked once the
						// error window is shown.
						Mask.hideAllMask();
					}
					@Override
					public void onSuccess(com.velvilia.content.shared.dynamicgui.Panel result) {
						onPanelConfigLoaded(config, result);
					}
				});
	}
	
	/**
	 * Handler executed when PanelConfig was loaded
	 * 
	 * @param configName
	 * @param loadedPanel
	 */
	private void onPanelConfigLoaded(String configName, com.velvilia.content.shared.dynamicgui.Panel loadedPanel) {
		if (loadedPanel != null) {
			// At least one of search, result or details must be present; otherwise the user only
			// gets a message and nothing is laid out.
			if (loadedPanel.getSearch() != null || loadedPanel.getResult() != null || loadedPanel.getDetails() != null) {
				createGuiParts(loadedPanel);
			} else {
				SC.say("Config "+configName+" returned empty: " + "search, result and details configs. " + 
						"Check if config file is correct.");
			}
		} else {
			SC.say("Config name: "+configName+" doesn't exists");
		}
	}

	/**
	 * Generate the GUI based on the Panel
	 * 
	 * @param result
	 */
	private void createGuiParts(com.velvilia.content.shared.dynamicgui.Panel result) {
		List<Canvas> objects = new ArrayList<Canvas>();
		if (result.getResult() != null) {
			// The result gets a resize bar only when a details part exists and is visible, since
			// the bar sits between the two.
			boolean showResizeBar = (result.getDetails() != null && result.getDetails().isVisible());
			createResult(result.getResult(), showResizeBar);
		}
		ClientUtils.debugLog("createGuiParts 6");
		if (result.getDetails() != null) {
			// Parts are built in the order result, details, search, but they are added to the
			// layout as search, result, details.
			createDetails(prepareWorkflowDetails(result.getDetails()));
		}
		if (result.getSearch() != null) {
			createSearch(prepareWorkflowSearch(result.getSearch()));
		}
		// These fields are never reset, so a canvas from an earlier load is still added if the new
		// panel lacks that part.
		if (searchCanvas != null) {
			objects.add(searchCanvas);
		}
		if (resultCanvas != null) {
			objects.add(resultCanvas);
		}
		if (detailsCanvas != null) {
			objects.add(detailsCanvas);
		}
		// With no canvases, layoutAddChildren is not called at all.
		if (!objects.isEmpty()) {
			Canvas[] canvases = objects.toArray(new Canvas[objects.size()]);
			mainWindow.layoutAddChildren(result, canvases);
		}
	}
	/**
	 * preparing workflow details panel before rendering
	 * @return 
	 */
	private Details prepareWorkflowDetails(Details details) {
		// This applies only when the task parameters hold selectDocumentList. The value is a
		// String that gets inverted: "true" becomes singleDocumentExpected "false", and any other
		// text becomes "true". getDetailsGui must not be null here.
		if(null!=ConstantsLib.getTaskParameters()
				&& ConstantsLib.getTaskParameters().containsKey("selectDocumentList")) {
			if(null!=details.getDetailsGui().getComponentByType("PlanningComponent")) {
				details.getDetailsGui().getComponentByType("PlanningComponent").getPropertiesMap().put
				("singleDocumentExpected", !Boolean.parseBoolean((String) ConstantsLib.getTaskParameters().get
						("selectDocumentList")) +"");
			}
		}else{
			// This also logs when the map exists but lacks the key, not only when the map is null.
			ClientUtils.debugLog("ConstantsLib.getTaskParameters().isnull 2");
		}
		return details;
	}
	/**
	 * preparing workflow search panel before rendering
	 * @return 
	 */
	private Search prepareWorkflowSearch(Search search) {
		if(null!=ConstantsLib.getTaskParameters()
				&& ConstantsLib.getTaskParameters().containsKey("showSearchPanel")) {
			// "true" (any case) shows the search panel expanded; any other string minimizes it.
			search.setMinimized(!Boolean.parseBoolean((String) ConstantsLib.getTaskParameters().get
					("showSearchPanel")));
		}else{
			ClientUtils.debugLog("ConstantsLib.getTaskParameters().isnull 2");
		}
		return search;
	}
	/**
	 * Create the Search
	 * 
	 * @param search
	 */
	private void createSearch(Search search) {
		searchCanvas = new SearchComponent(search, eventIdentifier, this);
	}

	/**
	 * Create the Result
	 * 
	 * @param result
	 * @param showResizeBar
	 */
	private void createResult(Result result, boolean showResizeBar) {
		resultCanvas = new ResultComponent(result, eventIdentifier, this, showResizeBar);
	}

	/**
	 * Create the Details
	 * 
	 * @param details
	 */
	private void createDetails(Details details) {
		detailsCanvas = new DetailsComponent(details, eventIdentifier, this);
	}
	public Map<ParameterType, Object> getParameters() {
		return parameters;
	}
	public void setParameters(Map<ParameterType, Object> parameters) {
		this.parameters = parameters;
	}
}
