/*
 * Shows a modal dialog asking whether to save, discard or cancel pending planning changes, in one
 * of two modes picked by the constructor. Grid mode carries the grid, the two clicked records and
 * closeWindow. Rendering mode carries a NewRenderingWindow and relabels discard as "execute
 * anyway". In grid mode, save fires a PlanningSaveEvent on the event bus and registers a one-shot
 * PlanningSavedEvent handler that then closes the JS modal or lets the grid change document.
 * Discard does the same without saving, and cancel asks the grid to restore the previous
 * selection. In rendering mode, save and discard delegate to the rendering window, and every
 * button hides the dialog.
 */
package com.velvilia.content.client.components.documentsgrid;

import com.google.gwt.event.shared.HandlerRegistration;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningSaveEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSavedHandler;
import com.velvilia.content.client.components.planning.rendering.NewRenderingWindow;
import com.velvilia.content.client.components.planning.rendering.events.CloseRenderingWindowAfterDiscardEvent;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class DocumentMessage extends Window {

	/**
	 * Each button is built once in createComponents and added to buttonsLayout in the order
	 * cancel, save, discard.
	 */
	private IButton cansel, save, discard;
	private HLayout buttonsLayout;
	private Label label;
	private DocumentsGrid grid;
	/**
	 * Only set by the grid constructor; they are handed back on cancel so the grid can restore its
	 * earlier selection.
	 */
	private ListGridRecord previouslyClickedRecord, newClickedRecord;
	/**
	 * When true, a completed save or a discard sends the JS modal-close event instead of asking
	 * the grid to change document.
	 */
	private boolean closeWindow;
	
	/**
	 * Tag carried on the PlanningSaveEvent and CloseRenderingWindowAfterDiscardEvent this dialog
	 * fires.
	 */
	private String eventIdentifier;
	
	/**
	 * Non-null only in rendering mode; the save and discard handlers test it first, so it takes
	 * precedence over closeWindow.
	 */
	private NewRenderingWindow newRenderingWindow;
	
	/**
	 * Kept so the PlanningSavedEvent handler can unregister itself after its first event.
	 */
	private HandlerRegistration planningSavedEventHandlerRegistration;


	/**
	 * Constructor for showing the message window
	 * 
	 * @param grid
	 * @param closeWindow  - true if we will close the dialog after the save, we use JS direct call
	 */
	public DocumentMessage(String eventIdentifier, DocumentsGrid grid, ListGridRecord previouslyClickedRecord, 
			ListGridRecord newClickedRecord, boolean closeWindow) {
		
		this.eventIdentifier = eventIdentifier;

		this.grid = grid;
		this.previouslyClickedRecord = previouslyClickedRecord;
		this.newClickedRecord = newClickedRecord;
		this.closeWindow = closeWindow;
		setProperties();
		createComponents(false);
	}
	
	public DocumentMessage(String eventIdentifier, NewRenderingWindow newRenderingWindow) {
		
		this.eventIdentifier = eventIdentifier;
		
		this.newRenderingWindow = newRenderingWindow;
		
		setProperties();
		// Passing true makes the discard button read "execute anyway" instead of "discard".
		createComponents(true);
	}

	private void setProperties() {
		// setting the properties of the message window
		setWidth(380);
		setHeight(120);
		setTitle(Services.getTranslations().documentMessage());
		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		// With no close or minimize button, the dialog can only be left through one of its three
		// buttons.
		setShowCloseButton(false);
	}
	
	/**
	 * Create all the components in the given Window
	 * 
	 * @param useAlternativeDiscardText If true, the discard button shows the "execute anyway" text
	 */
	private void createComponents(boolean useAlternativeDiscardText) {
		
		// The label and all three buttons must exist before the layouts are built, because those
		// methods add them as members.
		createLabel();
		createCancelButton();
		createSaveButton();
		createDiscardButton(useAlternativeDiscardText);
		createButtonsLayout();
		createVerticalLayout();
	}

	private Label createLabel() {
		label = new Label();
		label.setPadding(10);
		label.setAlign(Alignment.CENTER);
		label.setContents(Services.getTranslations().warningMessage());
		label.setWidth100();
		label.setHeight(35);
		return label;
	}

	private void createCancelButton() {
		cansel = new ICustomButton(false);

		cansel.setTitle(Services.getTranslations().cancel());
		cansel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// In rendering mode grid is null, so cancel only hides the dialog.
				if (grid != null) {
					grid.selectPreviousDocumentAfterCancel(previouslyClickedRecord, newClickedRecord);
				}
				
				hide();
			}
		});

	}

	private void createSaveButton() {
		save = new ICustomButton(false);
		save.setTitle(Services.getTranslations().save());
		save.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				if (newRenderingWindow != null) {
					newRenderingWindow.savePlanningAndExecScript();
				}
				else {
					// The rest is done once the planning saved event arrives
					savePlanning();
				}

				// The dialog hides at once, before the save completes; the saved handler lives on
				// the event bus, so it still runs after hiding.
				hide();
			}
		});
	}

	private void savePlanning() {
		// The listener is registered before the save event is fired, so a saved event dispatched
		// during that fire is not missed.
		listenToPlanningSavedEvent();
		
		// Fire planning save event
		Services.getEventBus().fireEvent(new PlanningSaveEvent(eventIdentifier, SaveType.ALL));
	}
	
	private void listenToPlanningSavedEvent() {
		// Each call overwrites the stored registration with the newest handler.
		planningSavedEventHandlerRegistration = Services.getEventBus().addHandler(PlanningSavedEvent.TYPE, new PlanningSavedHandler() {

			@Override
			public void onPlanningSavedEvent(PlanningSavedEvent event) {
				ClientUtils.debugLog("Received: PlanningSaveEvent in DocumentMessage, closing dialog....");

				// The follow-up action runs first and the handler then removes itself, so one save
				// triggers it once.
				afterPlanningSaved();
				if (planningSavedEventHandlerRegistration != null) {
					planningSavedEventHandlerRegistration.removeHandler();
				}
			}
		});
		
	}
	
	/**
	 * In grid mode this either closes the JS modal dialog or tells the grid to move on to the
	 * newly clicked document, now that the planning is saved.
	 */
	protected void afterPlanningSaved() {
		if (closeWindow) {
			JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
		} else {
			grid.fireEventChangeDocument();
		}
	}

	private void createDiscardButton(boolean useAlternativeDiscardText) {
		discard = new ICustomButton(false);
		
		if (useAlternativeDiscardText) {
			discard.setTitle(Services.getTranslations().executeAnyway());
		}
		else {
			discard.setTitle(Services.getTranslations().discard());
		}
		
		discard.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Rendering mode: the rendering window is closed through the event bus, then the
				// planning is rendered without saving.
				if (newRenderingWindow != null) {
					// Fire close rendering window event, then render the planning without saving
					Services.getEventBus().fireEvent(new CloseRenderingWindowAfterDiscardEvent(eventIdentifier));
					newRenderingWindow.renderPlanning();
				}
				else if (closeWindow) {
					JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
				} else {
					// Grid mode otherwise: the same close event is fired, then the grid switches
					// document without saving.
					Services.getEventBus().fireEvent(new CloseRenderingWindowAfterDiscardEvent(eventIdentifier));
					grid.fireEventChangeDocument();
				}

				hide();
			}
		});
	}

	private void createButtonsLayout() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		// A "*" height lets the button row take whatever height the vertical layout leaves after
		// the spacer and label.
		buttonsLayout.setHeight("*");
		buttonsLayout.setMargin(10);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setAlign(Alignment.CENTER);
		
		buttonsLayout.addMember(cansel);
		buttonsLayout.addMember(save);
		buttonsLayout.addMember(discard);
	}

	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		
		// Empty 30-pixel spacer that pushes the label and buttons down from the title bar.
		Canvas canEmpty = new Canvas();
		canEmpty.setWidth100();
		canEmpty.setHeight(30);
		
		layout.setMembers(canEmpty, label, buttonsLayout);
		addChild(layout);
	}

}
