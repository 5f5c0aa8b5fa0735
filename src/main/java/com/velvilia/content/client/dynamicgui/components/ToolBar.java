/*
 * Builds a horizontal strip of buttons from a Component's toolbar items and connects each button
 * to the shared event bus. A button whose item action is SENDEVENT fires a named event tagged with
 * this bar's event identifier when clicked. A button whose enabled setting is dynamic starts
 * disabled and then follows grid selection and bucket tree events that carry the same identifier.
 * Handlers read the eventIdentifier field when they run, so setEventIdentifier changes both the
 * events the buttons react to and the identifier they send. The bar holds no form value, so the
 * value methods return empty results.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagEvent;
import com.velvilia.content.client.components.productstree.events.BucketsTreeSelectionGetTagHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddRootBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventAddTextEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventChangeParentBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventDeleteRecordsEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditRootBucketEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventEditTextEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunComplexWizard;
import com.velvilia.content.client.dynamicgui.components.events.DynamicEventRunSearchEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedHandler;
import com.velvilia.content.client.dynamicgui.components.utils.DynamicUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Item;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.ArrayList;
import java.util.List;

public class ToolBar extends AbstractDynamicGuiComponent {
	/**
	 * PLUGIN_METHOD and REGULAR_EXPR are matched as prefixes of an item's enabled setting, while
	 * MULTI and SINGLE must match the whole lower-cased setting.
	 */
	private static final String PLUGIN_METHOD = "pluginmethod";
	private static final String MULTI = "multi";
	private static final String SINGLE = "single";
	private static final String TOOLBAR_HEIGHT = "20";
	private static final String REGULAR_EXPR = "regularexpr";
	/**
	 * Item identifier of the one button whose state also follows the bucket tree delete tag.
	 */
	private static final String DELETE_BUCKET = "deleteBuckets";
	private Component component;
	private HLayout toolStrip;
	private String eventIdentifier;
	
	/**
	 * The fields must be assigned before createComponents, because button building reads the
	 * component and the handlers capture this instance's eventIdentifier.
	 */
	public ToolBar(Component component, String eventIdentifier) {
		super();
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
		
	}
	
	private void setProperties() {
		setStyleName("grayBackground");
	}

	private void createComponents() {
		toolStrip = new HLayout();
		toolStrip.setWidth100();
		toolStrip.setMembersMargin(5);
		// Falls back to "20" when the component height is null or blank, for example "  ".
		String height = TOOLBAR_HEIGHT;
		if (component.getHeight() != null && !component.getHeight().trim().isEmpty()) {
			height = component.getHeight();
		}
		toolStrip.setHeight(height);
		List<Item> toolbarItems = component.getToolbarItems();
		if (toolbarItems != null && !toolbarItems.isEmpty()) {
			// One button per item, kept in item order, set on the strip in a single call.
			Canvas[] members = new Canvas[toolbarItems.size()];
			int index=0;
			for (Item item : toolbarItems) {
				members[index++] = createButton(item);
			}
			toolStrip.setMembers(members);
		}
		addChild(toolStrip);
	}

	private IButton createButton(Item item) {
		IButton button = new IButton();
		button.setShowFocused(false);
		String label = item.getLabel();
		String icon = item.getIcon();
		String align = item.getAlign();
		int iconWidth = item.getIconWidth();
		int iconHeight = item.getIconHeight();
		// With no label, or showLabel false, the button becomes a 20x20 icon button unless a
		// nonzero icon size below overrides it.
		if (label != null && !label.isEmpty() && item.getShowLabel()) {
			button.setTitle(label);
		} else {
			button.setTitle("");
			button.setWidth(20);
			button.setHeight(20);
		}
		if (icon != null && !icon.isEmpty()) {
			String iconPath = ConstantsLib.GLOBALS_SERVLET_URL + icon;
			button.setIcon(iconPath);
		}
		// A zero icon width or height counts as unset and keeps the size chosen above.
		if (iconWidth != 0) {
			button.setWidth(iconWidth);
			button.setIconWidth(iconWidth);
		}
		if (iconHeight != 0) {
			button.setHeight(iconHeight);
			button.setIconHeight(iconHeight);
		}
		
		if (align != null && !align.isEmpty()) {
			// Matching is trimmed but case-sensitive, so "Right" or any other value aligns LEFT.
			switch (align.trim()) {
			case "right":
				button.setAlign(Alignment.RIGHT);
				break;

			case "center":
				button.setAlign(Alignment.CENTER);
				break;
				
			default:
				button.setAlign(Alignment.LEFT);
				break;
			}
		}
		addAction(button, item);
		addSelectionChangedHandler(button, item);
		return button;
	}

	/**
	 * Add selection changed handler to disable | enable the button based on selected records
	 */
	private void addSelectionChangedHandler(IButton button, Item item) {
		// "false" disables the button for good; "true" or any unrecognised value leaves it enabled
		// with no listeners.
		if (item.getEnabled() != null && !item.getEnabled().trim().isEmpty()) {
			String enabled = item.getEnabled().trim();
			String lowerCaseEnabled = enabled.toLowerCase();
			if (lowerCaseEnabled.equals(Boolean.FALSE.toString())) {
				button.setDisabled(true);
			} else if (lowerCaseEnabled.equals(MULTI) || lowerCaseEnabled.equals(SINGLE) || enabledIsRegularExpr(lowerCaseEnabled) || enabledCallsPlugin(lowerCaseEnabled)){
				button.setDisabled(true);
				// Passes the trimmed setting in its original case, so a plugin method or regular
				// expression text keeps its casing for DynamicUtils.
				addSelectionChangedHandler(button, enabled, item);
			} 
		}
	}
	
	/**
	 * Returns true if Enabled parameter is used to call plugin that calculates the status
	 */
	private boolean enabledCallsPlugin(String enabled) {
		return (enabled.indexOf(PLUGIN_METHOD) == 0);
	}

	/**
	 * Returns true if Enabled parameter is a regular expression
	 */
	private boolean enabledIsRegularExpr(String enabled) {
		return (enabled.indexOf(REGULAR_EXPR) == 0);
	}
	
	/**
	 * Registers two bus handlers per dynamic button, one for grid selection and one for bucket
	 * tree tags; both ignore events whose identifier differs from this bar's.
	 */
	private void addSelectionChangedHandler(final IButton button, final String type, final Item item) {
		Services.getEventBus().addHandler(DynamicGridSelectionChangedEvent.TYPE, new DynamicGridSelectionChangedHandler() {

			@Override
			public void onDynamicGridSelectionChangedEvent(
					DynamicGridSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) { 
					onSelectionChanged(button, event.getSelectedRecords(), type);
				}
			}
		});
		Services.getEventBus().addHandler(BucketsTreeSelectionGetTagEvent.TYPE, new BucketsTreeSelectionGetTagHandler() {
			
			@Override
			public void onBucketsTreeSelectionGetTagEvent(
					BucketsTreeSelectionGetTagEvent event) {
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					setDisabledDeleteButton(button, item, event);
				}
			}
		});
	}
	
	/**
	 * Set disable attribute for deleteBuckets delete button 
	 */
	private void setDisabledDeleteButton(IButton button, Item item, BucketsTreeSelectionGetTagEvent event) {
		// Only the deleteBuckets item reacts; for every other button this handler does nothing.
		if (item.getIdentifier().equals(DELETE_BUCKET)) {
			// Enables the button only when the event's delete tag contains the configured
			// UI_EM_CRUD_DELETE_YES tag value.
			if (event.getDeleteTag().contains((CharSequence) ConstantsLib.getApplicationData().getPluginConfigTags().get("UI_EM_CRUD_DELETE_YES"))) {
				button.setDisabled(false);	
			} else {
				button.setDisabled(true);
			}
		}
	}
		
	private void onSelectionChanged(IButton button,ListGridRecord[] selectedRecords, String type) {
		// Despite its name, this local is true when the button should end up enabled, and the last
		// line inverts it.
		boolean disabled = false;
		String lowerCaseType = type.toLowerCase();
		if (lowerCaseType.equals(SINGLE)) {
			// For "single", one selected record enables the button, while two records, none, or
			// null disable it; "multi" enables it for one or more.
			disabled = selectedRecords != null && selectedRecords.length == 1;
		} else if (lowerCaseType.equals(MULTI)) {
			disabled = selectedRecords != null && selectedRecords.length > 0;
		} else if (lowerCaseType.indexOf(PLUGIN_METHOD) != -1) {
			// The plugin path sets the button state itself inside DynamicUtils, so the method
			// returns before the shared setDisabled call.
			DynamicUtils.getButtonStatusFromPluginMethod(type, selectedRecords, button);
			return;
		} else if (lowerCaseType.indexOf(REGULAR_EXPR) != -1) {
			disabled = DynamicUtils.evaluateRegularExpr(type,selectedRecords);
		}
		// A type matching no branch leaves the local false, so the button is disabled.
		button.setDisabled(!disabled);
	}

	private void addAction(IButton button, final Item item) {
		if (item.getAction() != null) {
			// The action string is split by ActionsHelper into a name and an argument; for
			// SENDEVENT the argument is the event name to fire.
			String action = ActionsHelper.getActionName(item.getAction());
			final String argName = ActionsHelper.getArgument(item.getAction());
			if (action != null) {
				action = action.toUpperCase().trim();
				// Only SENDEVENT, compared trimmed and case-insensitively, gets a click handler;
				// other actions leave the button inert.
				if (action.equals("SENDEVENT")) {
					addSendEventClickHandler(button, argName,item);
				}
			}
		}
	}

	private void addSendEventClickHandler(IButton button, final String argName, final Item item) {
		button.addClickHandler(new ClickHandler() {
               public void onClick(ClickEvent event) {
            	  sendEvent(argName,item);
               }
		});
	}

	private void sendEvent(String eventName, Item item) {
		if (eventName != null) {
			String parameters = item.getParameters();
			eventName = eventName.toUpperCase().trim();
			// The event name is matched case-insensitively against the event class names; an
			// unknown or null name sends nothing.
			switch (eventName) {
			case "DYNAMICEVENTRUNSEARCHEVENT":
				sendEvent(new DynamicEventRunSearchEvent(eventIdentifier));
				break;

			case "DYNAMICEVENTDELETERECORDSEVENT":
				sendEvent(new DynamicEventDeleteRecordsEvent(eventIdentifier));
				break;
				
			case "DYNAMICEVENTADDROOTBUCKETEVENT":
				// Only the root bucket add and edit events carry the clicked item, and only the
				// complex wizard event carries the item's parameters string.
				sendEvent(new DynamicEventAddRootBucketEvent(eventIdentifier,item));
				break;
				
			case "DYNAMICEVENTEDITROOTBUCKETEVENT":
				sendEvent(new DynamicEventEditRootBucketEvent(eventIdentifier, item));
				break;
				
			case "DYNAMICEVENTCHANGEPARENTBUCKETEVENT":
				sendEvent(new DynamicEventChangeParentBucketEvent(eventIdentifier));
				break;
				
			case "DYNAMICEVENTADDTEXTEVENT":
				sendEvent(new DynamicEventAddTextEvent(eventIdentifier));
				break;
			
			case "DYNAMICEVENTEDITTEXTEVENT":
				sendEvent(new DynamicEventEditTextEvent(eventIdentifier));
				break;
				
			case "DYNAMICEVENTRUNCOMPLEXWIZARD":
				sendEvent(new DynamicEventRunComplexWizard(eventIdentifier, parameters));
				break;
				
			default:
				break;
			}
		}
	}
	
	private void sendEvent(GwtEvent<?> event) {
		// All events go through the single bus from Services, the same bus the selection handlers
		// listen on.
		Services.getEventBus().fireEvent(event);
	}
	
	@Override
	public String getValue() {
		// The toolbar has no value of its own, so getValue returns null and setValue ignores its
		// argument.
		return null;
	}

	@Override
	public void setValue(String value) {
	}

	@Override
	public int getDynamicHeight() {
		// Returns 20 from the constant, whatever height the component configured for the strip.
		return Integer.parseInt(TOOLBAR_HEIGHT);
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * Sets the identifier that has to be used in events
	 */
	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public void setValueAtStartup() {
	}

	@Override
	public List<ListGridRecord> getValues() {
		// A new empty list is returned on each call.
		return new ArrayList<>();
	}

	@Override
	public Object getRawGuiComponent() {
		// Returns the inner button strip rather than this wrapper component.
		return toolStrip;
	}

}
