package com.velvilia.content.client.dynamicgui.components.wizard;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.PanelComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.dynamicgui.components.events.WizardValuesAreReadyEvent;
import com.velvilia.content.client.dynamicgui.components.utils.DynamicUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Window;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads wizard configurations one after another (following the reference to
 * the next step configuration) and shows their panels one by one. When OK is
 * clicked on the last panel, wizard returns all the values.
 * 
 */
public class WizardComponent extends PanelComponent {
	private Map<ParameterType, Object> parameters;
	private List<Gui> guis = new ArrayList<Gui>();
	private List<VLayout> guiPanels = new ArrayList<VLayout>();
	private VLayout guiLayout;
	private IButton btnPrev;
	private IButton btnNext;
	/**
	 * Read once, so the title can be restored after it has been switched to "OK".
	 */
	private String btnNextTranslation = Services.getTranslations().next();
	/**
	 * Recomputed by showPanel every time a panel is shown.
	 */
	private boolean isLast = false;
	/**
	 * Index into guiPanels of the panel currently shown.
	 */
	private int guiIndex = 0;
	private String eventIdentifier;
	private Gui guiConfig;
	private VLayout layout;
	private WizardWindow wizardWindow;

	/**
	 * Constructor
	 * 
	 * @param configName
	 * @param eventIdentifier
	 * @param parameters
	 */
	public WizardComponent(String configName, String eventIdentifier, Map<ParameterType, Object> parameters) {
		super(eventIdentifier);
		this.parameters = parameters;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createWizardComponents();
		// Asynchronous. Panels appear only after the whole chain of configurations has loaded.
		getWizardConfig(configName);
	}

	/**
	 * Properties
	 */
	private void setProperties() {
		setWidth100();
		setHeight100();
	}

	/**
	 * Create layout + toolbar for wizard.
	 */
	private void createWizardComponents() {
		VLayout mainLayout = createVLayout();
		addChild(mainLayout);
		guiLayout = createVLayout();
		HLayout wizardToolbar = createWizardToolbar();

		mainLayout.setMembers(guiLayout, wizardToolbar);
	}

	/**
	 * Create toolbar
	 * 
	 * @return layout with prev & btnNext
	 */
	private HLayout createWizardToolbar() {
		HLayout hlayout = new HLayout();
		hlayout.setAlign(Alignment.RIGHT);
		hlayout.setMargin(5);
		hlayout.setMembersMargin(5);
		btnPrev = new IButton();
		btnPrev.setShowFocused(false);
		btnPrev.setTitle(Services.getTranslations().previous());
		btnPrev.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onBtnClick(btnPrev);

			}

		});
		btnNext = new IButton();
		btnNext.setShowFocused(false);
		btnNext.setTitle(btnNextTranslation);
		btnNext.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onBtnClick(btnNext);

			}
		});

		hlayout.setMembers(btnPrev, btnNext);

		return hlayout;
	}

	/**
	 * Get clicked button and do necessary steps
	 * 
	 * @param btn
	 *            - clicked button
	 */
	private void onBtnClick(IButton btn) {
		// Clicks made before the panels are built are ignored.
		if (guiPanels.isEmpty()) {
			return;
		}
		if (btn == btnPrev) {
			// Prev is disabled on the first panel, so the index never goes below 0.
			showPanel(--guiIndex);
		} else if (btn == btnNext) {
			// On the last panel Next fires the result instead of advancing, so the index never
			// passes the end.
			if (isLast) {
				Map<String, String> wizardValues = getWizardValues();
				// Carries the identifier so that only the matching WizardWindow reacts.
				Services.getEventBus().fireEvent(new WizardValuesAreReadyEvent(eventIdentifier, wizardValues));
			} else {
				showPanel(++guiIndex);
			}
		}
	}

	/**
	 * Get all the panels and read values of the components in those panels.
	 * 
	 * @return map of values.
	 */
	private Map<String, String> getWizardValues() {
		// All panels share one map. A later component with the same identifier overwrites an
		// earlier one.
		Map<String, String> result = new HashMap<String, String>();

		for (VLayout panel : guiPanels) {
			getValues(result, panel);
		}

		return result;
	}

	/**
	 * Check if members in panel are container for other components. If not get
	 * value of component, else iterate through container components and read
	 * their values as well.
	 * 
	 * @param result
	 * @param panel
	 */
	private void getValues(Map<String, String> result, VLayout panel) {
		Canvas[] members = panel.getMembers();
		for (Canvas canvas : members) {
			// Members that are not dynamic components are skipped.
			if (canvas instanceof DynamicGuiComponent) {
				DynamicGuiComponent comp = (DynamicGuiComponent) canvas;
				if (DynamicUtils.isContainer(comp.getComponent())) {
					// Descends one level only. A container's children are read directly, and a
					// child that is itself a container is stored by its own value.
					getValuesFromContainer(result, comp);
				}
				else {
					getValueOfComponent(result, comp);
				}
			}
		}
	}

	/**
	 * Put value from component into map
	 * @param result
	 * @param comp
	 */
	public void getValueOfComponent(Map<String, String> result, DynamicGuiComponent comp) {
		String key = comp.getComponent().getIdentifier();
		String value = comp.getValue();
		result.put(key, value);
	}

	/**
	 * Extract values from container
	 * 
	 * @param result
	 * @param comp
	 */
	private void getValuesFromContainer(Map<String, String> result, DynamicGuiComponent comp) {
		List<DynamicGuiComponent> comps = comp.getChildComponents();
		for (DynamicGuiComponent dynamicGuiComponent : comps) {
			getValueOfComponent(result, dynamicGuiComponent);
		}
		
	}

	/**
	 * Create canvas that will be used to show components
	 * 
	 * @return canvas layout
	 */
	private VLayout createVLayout() {
		VLayout result = new VLayout();
		result.setWidth100();
		result.setHeight100();
		return result;
	}

	/**
	 * Request configuration from server; guiLoaded is called with the result.
	 * 
	 * @param configName
	 */
	private void getWizardConfig(final String configName) {
		Services.DYNAMIC_GUI_SERVICE.getWizardConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(),
				new AsyncCallback<Gui>() {

					@Override
					public void onSuccess(Gui result) {
						guiLoaded(result);
					}

					public void onFailure(Throwable caught) {
						// A failure anywhere in the chain stops loading. No panels are built, so
						// the buttons do nothing.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Adds new configuration to the list. If configuration has reference to
	 * next panel configuration, then read that configuration, else draw GUI.
	 * 
	 * @param result
	 *            configuration
	 */
	protected void guiLoaded(Gui result) {
		if (result != null) {
			guis.add(result);
			// Only the first configuration that loads after the window reference is set supplies
			// the window properties.
			if (guiConfig == null && wizardWindow != null) {
				guiConfig = result;
				wizardWindow.setWindowProperties(result.getWindowProperties());
			}

			// The next step is requested only after this one arrives, so the order of guis matches
			// the order of the steps. A blank name ends the chain.
			if (result.getNextStepConfig() != null && !result.getNextStepConfig().trim().isEmpty()) {
				getWizardConfig(result.getNextStepConfig());
			} else {
				// Panels are built only once the chain is complete, and guiIndex is still 0 at
				// that point.
				createGuiPanels();
				showPanel(guiIndex);
			}
		}
	}

	/**
	 * Shows panel with specified index
	 * 
	 * @param panelIndex
	 */
	private void showPanel(int panelIndex) {
		if (guiPanels != null && !guiPanels.isEmpty()) {
			isLast = (panelIndex == guiPanels.size() - 1);
			btnPrev.setDisabled(panelIndex > 0 ? false : true);
			setBtnNext();
			VLayout vLayout = guiPanels.get(panelIndex);
			guiLayout.setMembers(vLayout);
		}
	}

	/**
	 * Button next label value sets. If wizard is the last panel(step) then
	 * button title should be "OK" else "Next".
	 */
	private void setBtnNext() {
		if (isLast) {
			btnNext.setTitle(Services.getTranslations().ok());
		} else {
			btnNext.setTitle(btnNextTranslation);
		}

	}

	/**
	 * Iterate through configurations and draw GUI for every panel
	 * 
	 */
	private void createGuiPanels() {
		for (Gui gui : guis) {
			createComponents(gui);
		}
	}

	/**
	 * Draw GUI for one panel
	 * 
	 * @param gui configuration
	 */
	private void createComponents(Gui gui) {
		// addComponentsToDynamicLayout fills this field, so it must hold the new panel's layout
		// before the components are created. Each gui gets its own panel.
		layout = createVLayout();
		createDynamicComponents(gui, parameters);
	}

	@Override
	protected void addComponentsToDynamicLayout(List<DynamicGuiComponent> components) {
		DynamicGuiComponent[] componentsArray = components.toArray(new DynamicGuiComponent[components.size()]);
		layout.setMembers(componentsArray);
		// Panels are added in the same order as guis, so each index matches its step.
		guiPanels.add(layout);
	}

	@Override
	protected void setDynamicLayoutSize() {
		
	}

	/**
	 * Set reference to wizard window, so window can set dynamic window properties
	 * @param wizardWindow
	 */
	public void setWindowReference(WizardWindow wizardWindow) {
		this.wizardWindow = wizardWindow;
	}

	public Window getWindowProperties() {
		if (guiConfig != null) {
			return guiConfig.getWindowProperties();
		}
		// Null until a configuration has loaded with the window reference set.
		return null;
	}
}
