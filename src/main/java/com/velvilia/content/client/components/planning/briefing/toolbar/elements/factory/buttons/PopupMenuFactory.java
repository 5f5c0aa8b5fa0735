/*
 * Builds the settings menu button of a briefing toolbar: a popup menu whose page view, data view
 * and template submenus each hold two mutually exclusive checkable items, plus an optional
 * workflow entry. create runs the private constructor, fills the top-level items from the current
 * perspective and the user's rights, builds the submenus, attaches click handlers and checks the
 * items matching the stored configuration, in that order. Each item click updates the check marks
 * and fires an event on the shared event bus tagged with eventIdentifier. A perspective listener
 * rebuilds the top-level items when a perspective change with the same identifier arrives.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons;

import com.velvilia.content.client.components.menu.EmptySelectedObject;
import com.velvilia.content.client.components.menu.MenuUtils;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.client.components.planning.briefing.events.BriefingGalleryViewTypeChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.DataViewChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedHandler;
import com.velvilia.content.client.components.planning.briefing.events.TemplateVisibilityChangedEvent;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingPageHelper;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.workflow.popupbuttonitem.PopupButtonWorkflowItem;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.menu.IconMenuButton;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PopupMenuFactory {
	/**
	 * Stored as the "itemType" attribute of the single-page item, so code holding only the
	 * MenuItem can tell which page view it stands for.
	 */
	public final static String SINGLE = "single";
	/**
	 * Same as SINGLE, but set on the item that switches to the two-page spread view.
	 */
	public final static String DOUBLE = "double";
	
	/**
	 * Tag written into every event this menu fires and compared against incoming perspective
	 * events, so several toolbars can share one event bus and each reacts only to its own view.
	 */
	private final String eventIdentifier;

	private final IconMenuButton menuButton;
	/**
	 * Top-level menu opened by menuButton; its items are replaced as a whole whenever a matching
	 * perspective change arrives.
	 */
	private final Menu popupMenu;
	
	/**
	 * Popupmenu element
	 */
	private final MenuItem pageView;
	/**
	 * Offered only in the BASIC item set; the print-preview set leaves out dataView and
	 * templateView.
	 */
	private final MenuItem dataView;
	private final MenuItem templateView;
	
	/**
	 * Built once in the constructor and added to the top-level list only when the rights check
	 * passes.
	 */
	private final MenuItem workflowItem;
	
	/**
	 * The submenus and their items are not final because create assigns them after construction;
	 * they are null until then, so the constructor must not touch them.
	 */
	private Menu pageViewMenu;
	private MenuItem singleItem;
	private MenuItem doubleItem;
	
	private Menu dataViewMenu;
	private MenuItem labelItem;
	private MenuItem imageItem;
	
	private Menu templateViewMenu;
	private MenuItem showTemplate;
	private MenuItem hideTemplate;
	
	/**
	 * Built from the configured custom menus with an empty selected object and handed out through
	 * getCustomMenu; it is not placed in popupMenu here.
	 */
	private final Menu customMenu;

	/**
	 * Creates only the parts that the rights lists and the button need; everything else is wired
	 * by create.
	 */
	private PopupMenuFactory(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		this.popupMenu = MenuUtils.createMenu(true);
		popupMenu.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The widget-level click on the menu is cancelled here; choices are acted on by
				// the item-level handlers added in addClickHandlers.
				event.cancel();
			}
		});
		this.menuButton = MenuUtils.createMenuButton(popupMenu,
				"images/toolbars/exec.png", 24, 1, MenuUtils.SnapTo.DISABLE);
		this.pageView = MenuUtils.createSubMenu(Services.getTranslations()
				.pageView(), null, 0, 0);
		this.dataView = MenuUtils.createSubMenu(Services.getTranslations()
				.dataView(), null, 0, 0);
		this.templateView = MenuUtils.createSubMenu(Services.getTranslations()
				.template(), null, 0, 0);
		customMenu = MenuUtils.createMenus(
				BriefingController.getConfig().getCustomMenus(),
				EmptySelectedObject.newInstance(), "");
		// The workflow entry is bound to the same eventIdentifier as the rest of the menu.
		this.workflowItem = PopupButtonWorkflowItem.createWorkflowMenu(eventIdentifier);
	}

	/**
	 * Callers must use this method rather than the constructor, because handlers, the listener and
	 * the default check marks are set up only here.
	 */
	public static PopupMenuFactory create(String eventIdentifier) {
		PopupMenuFactory menu = new PopupMenuFactory(eventIdentifier);
		setProperties(menu);

		List<MenuItem> items;

		// The perspective is read from the configuration once, at creation; later changes reach
		// the menu only through the PerspectiveChangedEvent listener.
		if (BriefingController.getConfig().getPerspective()
				.equals(BriefingPerspectiveEnum.BASIC)) {
			items = getRightsForBasicPerspective(menu);

		} else if (BriefingController.getConfig().getPerspective()
				.equals(BriefingPerspectiveEnum.PRINT_PREVIEW)) {
			items = getRightsForPrintPerspective(menu);
		} else {
			// Any perspective other than BASIC and PRINT_PREVIEW leaves the popup menu empty at
			// creation.
			items = Collections.emptyList();
		}
		// The top-level items can be set before the submenus exist because the list holds only
		// MenuItems made in the constructor; their submenus are attached further down.
		menu.popupMenu.setItems(items.toArray(new MenuItem[0]));

		// subMenus
		menu.pageViewMenu = MenuUtils.createMenu(true);
		menu.dataViewMenu = MenuUtils.createMenu(true);
		menu.templateViewMenu = MenuUtils.createMenu(true);

		// The submenu entries are created with the same helper as the top-level entries but serve
		// as plain checkable choices.
		menu.singleItem = MenuUtils.createSubMenu(Services.getTranslations().single(), null,
				0, 0);
		menu.singleItem.setAttribute("itemType", SINGLE);
		menu.doubleItem = MenuUtils.createSubMenu(Services.getTranslations().doubleTrasnlation(), null,
				0, 0);
		menu.doubleItem.setAttribute("itemType", DOUBLE);
		menu.pageViewMenu.addItem(menu.singleItem);
		menu.pageViewMenu.addItem(menu.doubleItem);

		menu.labelItem = MenuUtils.createSubMenu(Services.getTranslations().label(), null,
				0, 0);
		menu.imageItem = MenuUtils.createSubMenu(Services.getTranslations().image(), null,
				0, 0);
		menu.dataViewMenu.addItem(menu.labelItem);
		menu.dataViewMenu.addItem(menu.imageItem);

		menu.showTemplate = MenuUtils.createSubMenu(Services.getTranslations().show(), null,
				0, 0);
		menu.hideTemplate = MenuUtils.createSubMenu(Services.getTranslations().hide(), null,
				0, 0);
		menu.templateViewMenu.addItem(menu.showTemplate);
		menu.templateViewMenu.addItem(menu.hideTemplate);

		// Links each top-level entry to its two-item submenu, so every choice lands in a menu
		// where updateSelection has exactly one sibling to uncheck.
		menu.pageView.setSubmenu(menu.pageViewMenu);
		menu.dataView.setSubmenu(menu.dataViewMenu);
		menu.templateView.setSubmenu(menu.templateViewMenu);

		// Attach clickhandlers
		menu.addClickHandlers(eventIdentifier);

		// Add listener
		menu.addListeners(menu);

		// Default values
		menu.setDefaultValues();

		// Every instance returned here has registered a perspective listener on the shared event
		// bus.
		return menu;
	}

	/**
	 * For BASIC the menu offers page view, data view and template, plus workflow when the user has
	 * the read right for changing document status or the update right for setting the workflow, so
	 * it holds three or four items.
	 */
	private static List<MenuItem> getRightsForBasicPerspective(PopupMenuFactory menu) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		items.add(menu.pageView);
		items.add(menu.dataView);
		items.add(menu.templateView);
		
		if ( ConstantsLib.getApplicationData().getReadRight(ConstantsLib.ApplicationRights.DOCUMENT_CHANGE_STATUS)
				||  ConstantsLib.getApplicationData().getUpdateRight(ConstantsLib.ApplicationRights.DOCUMENT_WORKFLOW_SET) ){
			items.add(menu.workflowItem);
		}

		return items;
	}

	/**
	 * PRINT_PREVIEW offers only page view, plus workflow under the same rights check as the BASIC
	 * list, giving one or two items.
	 */
	private static List<MenuItem> getRightsForPrintPerspective(PopupMenuFactory menu) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		items.add(menu.pageView);
		
		if ( ConstantsLib.getApplicationData().getReadRight(ConstantsLib.ApplicationRights.DOCUMENT_CHANGE_STATUS)
				||  ConstantsLib.getApplicationData().getUpdateRight(ConstantsLib.ApplicationRights.DOCUMENT_WORKFLOW_SET) ){
			items.add(menu.workflowItem);
		}
		
		return items;
	}

	private void addListeners(final PopupMenuFactory menu) {
		Services.getEventBus().addHandler(PerspectiveChangedEvent.TYPE,
				new PerspectiveChangedHandler() {
					@Override
					public void onPerspectiveChangedEvent(PerspectiveChangedEvent event) {
						// Events for other identifiers are ignored; a match clears the top-level
						// menu and refills it, re-evaluating the rights at that moment.
						if (event.getEventIdentifier().equals(getEventIdentifier())) {
							// Any type other than BASIC, including perspectives for which create
							// shows an empty menu, gets the print-preview item set here.
							if (event.getType() == BriefingPerspectiveEnum.BASIC) {
								menu.popupMenu.clear();
								menu.popupMenu.setItems(getRightsForBasicPerspective(menu)
										.toArray(new MenuItem[0]));
							} else {
								menu.popupMenu.clear();
								menu.popupMenu.setItems(getRightsForPrintPerspective(menu)
										.toArray(new MenuItem[0]));
							}
						}
					}
				});
	}
	
	
	private static void setProperties(PopupMenuFactory menu) {
		// The button has a fixed width of 40 pixels and is aligned to the right.
		menu.menuButton.setWidth(40);
		menu.menuButton.setAlign(Alignment.RIGHT);
	}

	public IconMenuButton getMenuButton() {
		return menuButton;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	/**
	 * Must run after create has built the submenu items; each handler captures the identifier so
	 * the events it fires carry it.
	 */
	private void addClickHandlers(String eventIdentifier) {
		singleItem.addClickHandler(createSingleItemClickHandler(eventIdentifier));
		doubleItem.addClickHandler(createDoubleItemClickHandler(eventIdentifier));
		labelItem.addClickHandler(createLabelItemClickHandler(eventIdentifier));
		imageItem.addClickHandler(createImageIteamClickHandler(eventIdentifier));
		showTemplate.addClickHandler(createShowTemplateClickHandler(eventIdentifier));
		hideTemplate.addClickHandler(createHideTemplateClickHandler(eventIdentifier));
	}

	/**
	 * Sets the initial check mark in each submenu from the configuration: PAGE checks single while
	 * any other page view type, null included, checks double; IMAGE checks image and anything else
	 * label; HIDE checks hide and anything else show.
	 */
	private void setDefaultValues() {
		if (BriefingGalleryViewType.PAGE.equals(BriefingController.getConfig().getPageViewType())) {
			singleItem.setChecked(true);
		} else {
			doubleItem.setChecked(true);
		}

		if (DataViewType.IMAGE.equals(BriefingController.getConfig().getDataViewType())) {
			imageItem.setChecked(true);
		} else {// default
			labelItem.setChecked(true);
		}
		if (TemplateLabelVisibility.HIDE.equals(BriefingController.getConfig().getTemplateLabelVisibility())){
			hideTemplate.setChecked(true);
		}else{//default
			showTemplate.setChecked(true);
		}
	}

	/**
	 * Switches the data view to images: marks the item, takes the currently selected plannings,
	 * clears every selection, then fires DataViewChangedEvent with IMAGE and the earlier
	 * selection.
	 */
	private static com.smartgwt.client.widgets.menu.events.ClickHandler createImageIteamClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				updateSelection(event);
				ClientUtils.debugLog("image type " + eventIdentifier);
				// Read first, then cleared, so the plannings selected before the switch go into
				// the event.
				List<Planning> oldSelection = BriefingSelectionService
						.getSelectedPlannings();
				BriefingSelectionService.clearAllSelection();
				Services.getEventBus().fireEvent(
						new DataViewChangedEvent(eventIdentifier,
								DataViewType.IMAGE, oldSelection), PopupMenuFactory.class);
			}
		};
	}

	/**
	 * Mirror of the image handler with DataViewType.LABEL; the same read-then-clear order applies.
	 */
	private static com.smartgwt.client.widgets.menu.events.ClickHandler createLabelItemClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				updateSelection(event);
				ClientUtils.debugLog("label type " + eventIdentifier);
				List<Planning> oldSelection = BriefingSelectionService
						.getSelectedPlannings();
				BriefingSelectionService.clearAllSelection();
				Services.getEventBus().fireEvent(
						new DataViewChangedEvent(eventIdentifier,
								DataViewType.LABEL, oldSelection), PopupMenuFactory.class);
			}
		};
	}

	/**
	 * Switches to the two-page spread: after updating the check marks it takes and clears the
	 * selected elements in one call, stores SPREAD in the user properties and fires
	 * BriefingGalleryViewTypeChangedEvent with the old selection; unlike the single-page handler
	 * it has no precondition.
	 */
	private static com.smartgwt.client.widgets.menu.events.ClickHandler createDoubleItemClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				updateSelection(event);
				ClientUtils.debugLog("double page fire" + eventIdentifier);
				Map<String, ISelectable> oldSelection = BriefingSelectionService
						.getSelectedElementsAndClearSelection();
				ConstantsLib.getApplicationData().getUserProperty().setPageViewType(BriefingGalleryViewType.SPREAD);
				Services.getEventBus().fireEvent(
						new BriefingGalleryViewTypeChangedEvent(eventIdentifier,
								BriefingGalleryViewType.SPREAD, oldSelection), PopupMenuFactory.class);
			}
		};
	}

	private static com.smartgwt.client.widgets.menu.events.ClickHandler createSingleItemClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				// Switching to single pages is refused while any real grid element spans two
				// pages; the early return leaves check marks, selection, user property and view
				// unchanged.
				if (BriefingPageHelper.isAnyRealGridElementInTwoPages()) {
					SC.warn(Services.getTranslations().cannotChangePageViewToSingle());
					return;
				} else {
					updateSelection(event);
					ClientUtils.debugLog("single page fire" + eventIdentifier);
					Map<String, ISelectable> oldSelection = BriefingSelectionService
							.getSelectedElementsAndClearSelection();
					// The user property is updated before the event fires, so handlers that read
					// it already see PAGE.
					ConstantsLib.getApplicationData().getUserProperty().setPageViewType(BriefingGalleryViewType.PAGE);
					Services.getEventBus().fireEvent(
							new BriefingGalleryViewTypeChangedEvent(eventIdentifier,
									BriefingGalleryViewType.PAGE, oldSelection), PopupMenuFactory.class);
				}
			}
		};
	}
	
	/**
	 * Fires TemplateVisibilityChangedEvent with false; the template toggles leave the selection
	 * alone.
	 */
	private static com.smartgwt.client.widgets.menu.events.ClickHandler createHideTemplateClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				updateSelection(event);
				ClientUtils.debugLog("template visibility changed " + eventIdentifier + " to false");
				Services.getEventBus().fireEvent(
						new TemplateVisibilityChangedEvent(eventIdentifier, false), PopupMenuFactory.class);
			}
		};
	}
	
	/**
	 * Counterpart of the hide handler, firing the event with true.
	 */
	private static com.smartgwt.client.widgets.menu.events.ClickHandler createShowTemplateClickHandler(
			final String eventIdentifier) {
		return new com.smartgwt.client.widgets.menu.events.ClickHandler() {
			@Override
			public void onClick(MenuItemClickEvent event) {
				updateSelection(event);
				ClientUtils.debugLog("template visibility changed " + eventIdentifier + " to true");
				Services.getEventBus().fireEvent(
						new TemplateVisibilityChangedEvent(eventIdentifier, true), PopupMenuFactory.class);
			}
		};
	}
	

	/**
	 * Boolean menupontoknal csak egyet lehet bekapcsolni
	 */
	private static void updateSelection(MenuItemClickEvent eventItem) {
		// Unchecks every item of the menu containing the clicked item and then checks the clicked
		// one, so one choice per submenu carries the mark; for example clicking image in the data
		// view submenu leaves label unchecked and image checked.
		uncheck(eventItem.getMenu().getItems());
		eventItem.getItem().setChecked(true);
	}
	
	private static void uncheck(MenuItem...rest) {
		// A null or empty item array leaves nothing to uncheck.
		if (rest != null && rest.length > 0) {
			for(MenuItem menuItem : rest) {
				menuItem.setChecked(false);
			}
		}
	}

	public MenuItem getPageView() {
		return pageView;
	}

	public MenuItem getDataView() {
		return dataView;
	}

	public MenuItem getTemplateView() {
		return templateView;
	}

	public Menu getCustomMenu() {
		return customMenu;
	}
	
	/**
	 * Null until create has reached its submenu step; instances obtained from create always have
	 * it set.
	 */
	public Menu getPageViewMenu() {
		return pageViewMenu;
	}
}
