/*
 * Builds the body of a complex wizard window: dynamic GUI components generated from the wizard
 * config, an optional master-record list to their left, a Save/Cancel bar and, in wizard mode,
 * step buttons. The constructor builds the whole tree before it registers the progress-mask
 * listener, and inside createComponents the dynamic components must exist before the layouts that
 * hold them are assembled. Save hands control to the ComplexWizard, while getDataToSave walks the
 * dynamic components to collect their values. The most recently constructed instance is kept in a
 * static field for getINSTANCE.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskEvent;
import com.velvilia.content.client.components.mask.events.ShowProgresMaskHandler;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.PanelComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.helpers.WizardHelper;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.LinkedKeyValuesModel;
import com.velvilia.content.client.dynamicgui.components.complexwizard.wizardbuttons.ComplexWizardButtons;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.HTMLFlowData;
import com.velvilia.content.client.utils.HTMLUtils;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.complexwizard.WizardConfig;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutComponent extends PanelComponent {

	/**
	 * Height of the Save/Cancel area under the dynamic components, in pixels.
	 */
	public static final int BUTTONS_HEIGHT = 25;

	private Canvas dynamicComponents;
	/**
	 * Assigned only in wizard mode or through setWizardHelper; stays null otherwise, which the
	 * mask listener checks before using it.
	 */
	private WizardHelper wizardHelper;
	private WizardConfig wizardConfig;
	
	/**
	 * Overwritten by every constructor call, so getINSTANCE returns the last LayoutComponent
	 * built, or null before the first one.
	 */
	private static LayoutComponent instance;
	
	public LayoutComponent(final ComplexWizard complexWizard) {
		super(complexWizard.getEventIdentifier());
		this.wizardConfig = complexWizard.getWizardConfig();
		setProperties();
		createComponents(complexWizard);
		setEventListeners();	
		// Assigned last, after the component tree and listener are in place.
		instance = this;
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(ShowProgresMaskEvent.TYPE, new ShowProgresMaskHandler() {
			@Override
			public void onShowProgresMaskEvent(ShowProgresMaskEvent event){
				// Ignore the event when no helper exists. Reset only for a mask raised under this
				// component's own event identifier whose label equals the translated "searching"
				// text; masks from other wizards or with other labels pass through.
				if (wizardHelper != null){
					if (event.getEventIdentifier().equals(getEventIdentifier())
							&& event.getLabel().equals(Services.getTranslations().searching())){
						wizardHelper.resetWizard(LayoutComponent.this);
					}
				}
			}
		});
	}	

	private void createGuiComponents(Gui gui, List<MasterRecord> masterRecords) {
		Map<ParameterType, Object> params = new HashMap<ParameterType, Object>();
		params.put(ParameterType.MASTER_RECORDS, masterRecords);

		createDynamicComponents(gui, params);
	}

	private void createComponents(final ComplexWizard complexWizard) {
		VLayout mainLayout = new VLayout();
		mainLayout.setWidth100();
		mainLayout.setHeight100();

		// Must run before the layouts are built, because dynamicComponents is used below and its
		// only assignment in this class is in addComponentsToDynamicLayout.
		createGuiComponents(complexWizard.getWizardConfig().getGui(), 
				complexWizard.getData());		

		Canvas buttonsComponent = createButtonsComponent(complexWizard);

		// Built even when the list will not be shown, so the visibility check below only decides
		// whether it is placed in the layout.
		Canvas masterRecordsComponent = createMasterRecordsComponent(
				wizardConfig.getMasterRecordsConfig(), complexWizard.getData(), wizardConfig.getMasterRecordsCollapsed());

		// Visible only when the config string trims to exactly "true": " true " shows the list,
		// while "TRUE", "yes" or null leave only the dynamic components above the buttons.
		if ((wizardConfig.getMasterRecordsVisible() != null)&&(Boolean.TRUE.toString().equals(wizardConfig.getMasterRecordsVisible().trim()))) {
			HLayout hLayout = new HLayout();
			hLayout.setWidth100();
			hLayout.setHeight100();
			// The list is the left member, and the dynamic components fill the remaining width.
			hLayout.setMembers(new Canvas[] {masterRecordsComponent, dynamicComponents});
			mainLayout.setMembers(new Canvas[] {hLayout, buttonsComponent});
		} else {
			mainLayout.setMembers(new Canvas[] {dynamicComponents, buttonsComponent});
		}
		
		if (wizardConfig.isWizard()) {
			// Add wizard's buttons
			ComplexWizardButtons wizardButtons = new ComplexWizardButtons();						
			mainLayout.addMember(wizardButtons);			
			wizardHelper = new WizardHelper(getEventIdentifier(), wizardButtons);		
			// Deferred so that tab hiding runs after this call stack ends, once mainLayout has
			// been added as a child below and the helper can find the tabs under this component.
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				
				@Override
				public void execute() {
					wizardHelper.hideAllTabsExceptFirst(LayoutComponent.this);
				}
			});			
		}
		
		addChild(mainLayout);
	}

	private Canvas createButtonsComponent(final ComplexWizard complexWizard) {
		VLayout result = new VLayout();
		result.setAlign(Alignment.CENTER);
		result.setWidth100();
		result.setHeight(BUTTONS_HEIGHT);

		// A one-pixel white rule separating the dynamic content from the buttons.
		HTMLFlow lineSpacer = HTMLUtils.createLineSpacer(new HTMLFlowData().setFlowWidth("100%").setFlowHeight("1").setBackground("white").setWithShade(false));

		HLayout buttonsHLayout = new HLayout();
		buttonsHLayout.setAlign(Alignment.CENTER);
		buttonsHLayout.setWidth100();
		buttonsHLayout.setHeight(30);

		CustomButton buttonSave = new CustomButton(false);
		buttonSave.setTitle(Services.getTranslations().save());
		buttonSave.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onSaveClick(complexWizard);
			}
		});

		CustomButton buttonCancel = new CustomButton(false);
		buttonCancel.setTitle(Services.getTranslations().cancel());
		buttonCancel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onCancelClick(complexWizard);
			}
		});

		buttonsHLayout.setMembers(new Canvas[] {buttonSave, buttonCancel});
		buttonsHLayout.setMembersMargin(5);
		buttonsHLayout.setMargin(2);

		result.setMembers(new Canvas[] {lineSpacer, buttonsHLayout});
		return result;
	}

	private void onSaveClick(ComplexWizard complexWizard) {
		// Checking and assigning the data is left to the ComplexWizard; this layout only forwards
		// the click.
		complexWizard.checkAssingData();
	}

	private void onCancelClick(ComplexWizard complexWizard) {
		// Fires the change-items event with false before closing, so listeners keyed on the same
		// event identifier hear of the cancel while the window still exists.
		Services.getEventBus().fireEvent(new ComplexWizardChangeItemsEvent(
				complexWizard.getEventIdentifier(), false));
		complexWizard.closeWindow();
	}

	@Override
	protected void addComponentsToDynamicLayout(List<DynamicGuiComponent> components) {
		// A new container is made on every call, replacing any earlier one together with its
		// children.
		dynamicComponents = new Canvas();
		dynamicComponents.setWidth100();
		dynamicComponents.setHeight100();

		for (DynamicGuiComponent dynamicGuiComponent : components) {
			dynamicComponents.addChild(dynamicGuiComponent);
		}
	}

	/**
	 * Kept empty: size comes from the 100% width and height set on dynamicComponents and on the
	 * layouts around it.
	 */
	@Override
	protected void setDynamicLayoutSize() {
	}

	public Canvas createMasterRecordsComponent(String config, List<MasterRecord> masterRecords, String masterRecordsCollapsed) {
		MasterRecordsList result = new MasterRecordsList(config, getEventIdentifier(), masterRecords);
		result.setWidth(200);
		result.setHeight100();
		result.setShowResizeBar(true);
		// Same rule as master-record visibility: only a value trimming to "true" hides the list at
		// start, while its resize bar stays available once it is shown.
		if ((masterRecordsCollapsed != null)&&(Boolean.TRUE.toString().equals(masterRecordsCollapsed.trim()))) {
			result.hide();
		}
		return result;
	}

	public List<Object> getDataToSave() {
		List<Object> result = new ArrayList<Object>();
		// Requires dynamicComponents to have been built; values are read only from that container,
		// not from the master-record list or buttons.
		getDataToSaveRecursive(result, dynamicComponents.getChildren());
		return result;
	}

	/**
	 * Depth-first walk with each parent visited before its children. A component implementing
	 * HasObjectValue adds its value and is still descended into, so nested value holders also
	 * contribute. A null child array ends that branch.
	 */
	private void getDataToSaveRecursive(List<Object> result, Canvas[] children) {
		if (children != null) {
			for (Canvas cmp : children) {
				if (cmp instanceof HasObjectValue) {
					HasObjectValue obj = (HasObjectValue) cmp;
					result.add(obj.getValueAsObject());
				}
				getDataToSaveRecursive(result, cmp.getChildren());
			}
		}
	}

	public static LayoutComponent getINSTANCE() {
		return instance;
	}

	public WizardHelper getWizardHelper() {
		return wizardHelper;
	}

	public void setWizardHelper(WizardHelper wizardHelper) {
		this.wizardHelper = wizardHelper;
	}	
	
	public List<LinkedKeyValuesModel> getKeyValuesList(String componentId) {
		// Searches all children of this layout, not only the dynamic components, and calls
		// getLinkedKeyValueInfo on whatever component the helper returns.
		return WizardHelper.getKeyValuesComponent(componentId, this.getChildren()).getLinkedKeyValueInfo();
	}	
}
