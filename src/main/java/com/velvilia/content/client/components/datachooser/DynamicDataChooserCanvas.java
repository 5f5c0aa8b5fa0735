/*
 * A full-size canvas that shows a DynamicContent panel above three buttons: choose, no record and
 * cancel. It passes the user's choice to a DynamicSelectionListener. A fresh GUID links the canvas
 * to the selection events its content fires on the event bus. Depending on getFromDetails, it
 * listens either to dynamic-grid or to detail-grid selection events, and each event updates
 * selectedRecords and re-evaluates the choose button. Any button click reports the outcome to the
 * listener. When a parent window was given, the click also unregisters the handlers and destroys
 * that window.
 */
package com.velvilia.content.client.components.datachooser;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedEvent;
import com.velvilia.content.client.components.details.events.DetailGridSelectionChangedHandler;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.dynamicgui.components.DynamicContent;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicGridSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicDataChooserCanvas extends Canvas {
	
	private static final int BUTTONS_LAYOUT_HEIGHT = 25;
	private String panelConfigName;
	private String eventIdentifier;
	private IButton buttonChoose;
	private IButton buttonNoRecord;
	private IButton buttonCancel;
	/**
	 * Stays null until the first matching selection event arrives, so choosing before any
	 * selection hands null to the listener.
	 */
	private ListGridRecord [] selectedRecords;
	private DynamicSelectionListener selChooser;
	private List<String> filter;
	private Window parentWindow;
	private boolean getFromDetails = false;
	/**
	 * Holds the bus registrations so that removeAllEventListeners can unregister them when the
	 * parent window closes.
	 */
	private List<HandlerRegistration> events = new ArrayList<HandlerRegistration>();

	public DynamicDataChooserCanvas(String panelConfigName, 
									DynamicSelectionListener selChooser,
									List<String> filter, 
									Window parentWindow,
									boolean getFromDetails) {
		this.panelConfigName = panelConfigName;
		this.selChooser = selChooser;
		// Must be set before createComponents, because DynamicContent receives this identifier and
		// the listeners compare incoming events against it.
		this.eventIdentifier = GUID.get();
		this.filter = filter;
		this.parentWindow = parentWindow;
		this.getFromDetails = getFromDetails;
		
		setProperties();
		// Runs before setChooseButtonEnabled because buttonChoose only exists after
		// createBottomButtons; reversing the order would dereference a null button.
		createComponents();
		setEventListeners();
		// With a non-empty filter and no selection yet, this starts the choose button disabled;
		// with a null or empty filter it starts enabled.
		setChooseButtonEnabled();
	}
	
	private void setEventListeners() {
		if(this.getFromDetails) {
			setEventListenersForGettingDetail(); 
		} else {
			setEventListenersForGettingResult();
		}
	}

	/**
	 * Listens for selection changes in the dynamic result grid belonging to this chooser.
	 */
	public void setEventListenersForGettingResult () {
		events.add(Services.getEventBus().addHandler(DynamicGridSelectionChangedEvent.TYPE, new DynamicGridSelectionChangedHandler() {
			@Override
			public void onDynamicGridSelectionChangedEvent(DynamicGridSelectionChangedEvent event) {
				// Selection events from grids of other choosers carry a different identifier and
				// are ignored here.
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					onSelectionChanged(event.getSelectedRecords());
				}
			}
		}));
	}

	/**
	 * Listens for selection changes in the detail grid belonging to this chooser.
	 */
	public void setEventListenersForGettingDetail () {
		events.add(Services.getEventBus().addHandler(DetailGridSelectionChangedEvent.TYPE, new DetailGridSelectionChangedHandler() {
			@Override
			public void onDetailGridSelectionChangedEvent(DetailGridSelectionChangedEvent event) {
				if(eventIdentifier.equals(event.getEventIdentifier())) {
					List<ListGridRecord> records = event.getSelectedRecords();
					// The detail event delivers a List, so it is converted to an array, letting
					// both listener paths share onSelectionChanged.
					onSelectionChanged(records.toArray(new ListGridRecord [0]));
				}
			}
		}));
	}
	
	private void onSelectionChanged(ListGridRecord [] selectedRecords) {
		this.selectedRecords = selectedRecords;
		setChooseButtonEnabled();
	}

	/**
	 * Example: filter ["A"] with two selected BucketTreeNodes whose entity bucket ids are A and B
	 * gives disabled=true, because B is not in the filter. An empty selection under a filter also
	 * disables; a null or empty filter always enables.
	 */
	private void setChooseButtonEnabled() {
		boolean disabled = false;
		if(filter != null && !filter.isEmpty()) {
			// Check all Records (if more than one is seleceted)
			if (selectedRecords != null && selectedRecords.length > 0) {
				disabled = searchOverRecords(disabled);
			} else {
				disabled = true;
			}
		}
		buttonChoose.setDisabled(disabled);
	}

	/**
	 * Will search over all selectedRecords and it's members for the filter values.
	 */
	public boolean searchOverRecords(boolean disabled) {
		boolean result = disabled;
		if(selectedRecords != null && selectedRecords.length > 0) {
			result = searchRecords();
		}
		return result;
	}

	/**
	 * Records that are not BucketTreeNodes are skipped and never disable the button; the loop
	 * stops at the first node whose id is missing from the filter.
	 */
	private boolean searchRecords () {
		boolean result = false;
		for (ListGridRecord record : selectedRecords) {
			if (record instanceof BucketTreeNode) {
				BucketTreeNode node = (BucketTreeNode) record;
				String entityIdentifier = node.getEntityBucketId();
				boolean entityInFilter = valueInFilter(entityIdentifier);
				if(!entityInFilter) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Uses exact, case-sensitive String.equals; a null or empty filter yields false.
	 */
	private boolean valueInFilter(String entityIdentifier) {
		boolean result = false;
		if (filter != null && !filter.isEmpty()) {
			for (String filterValue : filter) {
				if (entityIdentifier.equals(filterValue)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
	}
	
	private void createComponents() {
		VLayout mainLayout = new VLayout();
		mainLayout.setWidth100();
		mainLayout.setHeight100();
		
		DynamicContent content = new DynamicContent(this.panelConfigName, this.eventIdentifier, null);
		HLayout bottomToolbars = createBottomButtons();
		
		mainLayout.setMembers(new Canvas [] {
				content,
				bottomToolbars
		});
		
		addChild(mainLayout);
	}
	
	private HLayout createBottomButtons() {
		final HLayout result = new HLayout();
		result.setWidth100();
		result.setHeight(BUTTONS_LAYOUT_HEIGHT);
		result.setMargin(10);
		result.setMembersMargin(10);
		result.setAlign(Alignment.RIGHT);
		
		buttonChoose = createButton(Services.getTranslations().choose());
		buttonNoRecord = createButton(Services.getTranslations().noRecord());
		buttonCancel = createButton(Services.getTranslations().cancel());
		
		result.setMembers(new Canvas [] {
				buttonChoose,
				buttonNoRecord,
				buttonCancel
		});
		
		return result;
	}
	
	/**
	 * All three buttons share this handler; closeWindow tells them apart by comparing the clicked
	 * instance with each stored button.
	 */
	private IButton createButton(String title) {
		final IButton result = new ICustomButton(false);
		
		result.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				closeWindow(result);
			}
		});
		
		result.setTitle(title);
		return result;
	}

	private void removeAllEventListeners() {
		if (events != null && !events.isEmpty()) {
			for(HandlerRegistration handler : events) {
				handler.removeHandler();
			}
			events.clear();
		}
	}
	
	/**
	 * Cancel is the default status. Choose sends selectedRecords and no record sends null to the
	 * listener before the close handling below runs.
	 */
	private void closeWindow(IButton button) {
		DynamicSelectionListener.ButtonStatus status = DynamicSelectionListener.ButtonStatus.CANCEL_CLICKED;
		if(buttonChoose.equals(button)) {
			status = DynamicSelectionListener.ButtonStatus.CHOOSE_CLICKED;
			selChooser.onSelectionChanged(selectedRecords);
		} else if(buttonNoRecord.equals(button)) {
			status = DynamicSelectionListener.ButtonStatus.NO_RECORDS_CLICKED;
			selChooser.onSelectionChanged(null);
		}
		
		if(null != parentWindow) {
			selChooser.onWindowClose(status);
			// Handlers are unregistered before the window is destroyed so later bus events no
			// longer reach this discarded canvas.
			removeAllEventListeners();
			parentWindow.destroy();
		} else {
			// Without a parent window, choose reports only the selection and no close, and the
			// handlers stay registered.
			if(buttonCancel.equals(button) || buttonNoRecord.equals(button)) {
				selChooser.onWindowClose(status);
			}
		}
	}
}
