package com.velvilia.content.client.components.planning.planningtab;

import com.google.gwt.core.client.Scheduler;
import com.velvilia.content.client.components.planning.briefing.BriefingTab;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.pagestab.PagesTab;
import com.velvilia.content.client.components.spreadsgallery.events.HideSpreadsMaskEvent;
import com.velvilia.content.client.components.spreadsgallery.events.HideSpreadsMaskHandler;
import com.velvilia.content.client.components.spreadsgallery.events.ShowSpreadsMaskEvent;
import com.velvilia.content.client.components.spreadsgallery.events.ShowSpreadsMaskHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TabsUtils;
import com.velvilia.content.shared.config.PlanningConfig;
import com.velvilia.content.shared.config.PlanningConfiguration;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;
import com.smartgwt.client.widgets.tab.events.TabSelectedEvent;
import com.smartgwt.client.widgets.tab.events.TabSelectedHandler;

/**
 * Class containing tabs with planning, briefing and pages.
 * 
 * @stereotype view
 */
public class PlanningTabSet extends TabSet {

	/**
	 * Types of tabs
	 * 
	 */
	public enum PlanningTabType implements PlanningTabProperties {

		/** Planning Tab. */
		PLANNING {

			@Override
			public int getMinWidth() {
				// Minimum pixel width applied to the tab set while this tab is active.
				return 350;
			}
		},

		/** Briefing Tab. */
		BRIEFING {

			@Override
			public int getMinWidth() {
				return 650;
			}
		},

		/** Pages Tab. */
		PAGES {

			@Override
			public int getMinWidth() {
				return 350;
			}
		}
	}

	/** Selected tab that is saved for storing. */
	private static PlanningTabType selectedPlanningTab;

	/** The event identifier. */
	private String eventIdentifier;

	/** Tab that plans layouts. */
	private PlanningTab planningTab;

	/** Tab that displays layout briefings. */
	private BriefingTab briefingTab;

	/** Tab that displays pages of the layout. */
	private PagesTab pagesTab;
	
	/** Width for Page Tab */
	private String pageWidth = "";
	
	/** Width for Briefing Tab */
	private String briefingWidth = "";
	
	/** Width for Planning Tab */
	private String planningWidth = "";

	/**
	 * Gets the selected planning tab from URL.
	 * 
	 * @return PlanningTabType type of planning tab that is saved for storing.
	 */
	private PlanningTabType getSelectedPlanningTabFromUrl() {
		// A missing value is treated as empty. Only the exact strings "PAGE" and "BRIEFING" select
		// other tabs; anything else, including empty, gives PLANNING.
		final String tab = (null != ConstantsLib.getPlanningNBriefingTab()) ? ConstantsLib.getPlanningNBriefingTab()
				: "";
		if ("PAGE".equals(tab)) {
			return PlanningTabType.PAGES;
		}
		if ("BRIEFING".equals(tab)) {
			return PlanningTabType.BRIEFING;
		} else {
			return PlanningTabType.PLANNING;
		}
	}

	/**
	 * Instantiates a new planning tab canvas.
	 * 
	 * @param eventIdentifier
	 *            the event identifier
	 */
	public PlanningTabSet(String eventIdentifier) {
		selectedPlanningTab = null;
		this.eventIdentifier = eventIdentifier;
		setProperties();
		// Must run before createTabs: a tab chosen from the URL makes tabShouldBeCreated false for
		// every tab, so no pane is built eagerly.
		setSelectedTabFromURL();
		createTabs();
		setEventListeners();
	}

	/**
	 * Sets the all event listeners.
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(ShowSpreadsMaskEvent.TYPE, new ShowSpreadsMaskHandler() {

			@Override
			public void onShowSpreadsMask(ShowSpreadsMaskEvent event) {
				// Only briefing and pages get the spreads mask; the planning tab is left unmasked.
				if (PlanningTabSet.this.eventIdentifier.equals(event.getEventIdentifier())) {
					showMask(briefingTab, event.getLabel());
					showMask(pagesTab, event.getLabel());
				}
			}
		});

		Services.getEventBus().addHandler(HideSpreadsMaskEvent.TYPE, new HideSpreadsMaskHandler() {

			@Override
			public void onHideSpreadsMask(HideSpreadsMaskEvent event) {
				if (PlanningTabSet.this.eventIdentifier.equals(event.getEventIdentifier())) {
					hideMask(briefingTab);
					hideMask(pagesTab);
				}
			}
		});
	}

	/**
	 * Sets the properties to the tab set.
	 */
	private void setProperties() {
		// The cached width strings must be computed before any setWidthFor call reads them. The
		// default check here tests BRIEFING before PAGES and falls back to PLANNING.
		setWidthFromConfig();
		if (PlanningConfig.getPlanningConfig().getBriefingTab().isDefaultTab()) {
			setWidthForBriefing();
			setMinWidth(PlanningTabType.BRIEFING.getMinWidth());
		} else if (PlanningConfig.getPlanningConfig().getPagesTab().isDefaultTab()) {
			setWidthForPages();
			setMinWidth(PlanningTabType.PAGES.getMinWidth());
		} else {
			setWidthForPlanning();
			setMinWidth(PlanningTabType.PLANNING.getMinWidth());
		}
		setHeight100();
		setShowResizeBar(true);
		setPaneMargin(0);
		setStyleName("_debug_style_name_planning_tab_set");
	}

	/**
	 * Sets the selected tab from URL.
	 */
	private void setSelectedTabFromURL() {
		if (ConstantsLib.getPlanningNBriefingTab() != null) {
			setSelectedPlanningTab(getSelectedPlanningTabFromUrl());
		}
	}

	/**
	 * Creates the tabs.
	 */
	private void createTabs() {

		// firstly create Planning Tab
		if (canCreatePlanningTab()) {
			if (tabShouldBeCreated(PlanningTabType.PLANNING)) {
				planningTab = new PlanningTab(eventIdentifier);
				setSelectedPlanningTab(PlanningTabType.PLANNING);
			}
			Tab tabPlanning = TabsUtils.createTab(Services.getTranslations().planning(), planningTab, 0);
			addTabSelectedEventHandler(PlanningTabType.PLANNING, tabPlanning);

			addTab(tabPlanning);

			if (PlanningTabType.PLANNING == getSelectedPlanningTab()) {
				selectTab(tabPlanning);
			}
		}

		// secondary create Briefings Tab
		if (canCreateBriefingTab()) {
			if (tabShouldBeCreated(PlanningTabType.BRIEFING)) {
				briefingTab = new BriefingTab(eventIdentifier);
				setSelectedPlanningTab(PlanningTabType.BRIEFING);
			}
			Tab tabBriefing = TabsUtils.createTab(Services.getTranslations().briefing(), briefingTab, 0);
			addTabSelectedEventHandler(PlanningTabType.BRIEFING, tabBriefing);

			this.addTab(tabBriefing);

			if (PlanningTabType.BRIEFING == getSelectedPlanningTab()) {
				selectTab(tabBriefing);
			}
		}

		// last create Pages Tab
		if (canCreatePagesTab()) {
			if (tabShouldBeCreated(PlanningTabType.PAGES)) {
				pagesTab = new PagesTab(eventIdentifier);
				setSelectedPlanningTab(PlanningTabType.PAGES);
			}
			Tab tabPages = TabsUtils.createTab(Services.getTranslations().pages(), pagesTab, 0);
			addTabSelectedEventHandler(PlanningTabType.PAGES, tabPages);

			this.addTab(tabPages);

			if (PlanningTabType.PAGES == getSelectedPlanningTab()) {
				selectTab(tabPages);
			}
		}
	}

	/**
	 * Checks if tab should be created.
	 * 
	 * @param tabType
	 *            the tab type
	 * @return true, if tab should be created
	 */
	private boolean tabShouldBeCreated(PlanningTabType tabType) {
		// True only while no tab is selected yet and this tab is the configured default, or no
		// default is configured. The first tab passing this check becomes selected, so every later
		// tab fails it. Example: no defaults and all tabs visible means only PLANNING is built
		// here. A pane left null here is built by createComponentForTab when its tab is selected.
		boolean result = false;
		if ((getSelectedPlanningTab() == null)
				&& (defaultTabNotExists() || tabType == PlanningTabSet.this.getDefaultTab())) {
			result = true;
		}
		return result;
	}

	/**
	 * Checks if no default tab is configured.
	 * 
	 * @return true, if is default tab not exists
	 */
	private boolean defaultTabNotExists() {
		return ((!PlanningConfig.getPlanningConfig().getPlanningTab().isDefaultTab())
				&& (!PlanningConfig.getPlanningConfig().getBriefingTab().isDefaultTab()) && (!PlanningConfig
				.getPlanningConfig().getPagesTab().isDefaultTab()));
	}

	/**
	 * Gets the default tab.
	 * 
	 * @return the default tab
	 */
	private PlanningTabType getDefaultTab() {
		// When several tabs are flagged as default, PLANNING wins here, then BRIEFING. With no
		// flag it falls back to PLANNING.
		if (PlanningConfig.getPlanningConfig().getPlanningTab().isDefaultTab()) {
			return PlanningTabType.PLANNING;
		} else if (PlanningConfig.getPlanningConfig().getBriefingTab().isDefaultTab()) {
			return PlanningTabType.BRIEFING;
		} else if (PlanningConfig.getPlanningConfig().getPagesTab().isDefaultTab()) {
			return PlanningTabType.PAGES;
		} else {
			return PlanningTabType.PLANNING;
		}
	}

	/**
	 * Can create planning tab.
	 * 
	 * @return true, if can create planning tab
	 */
	private boolean canCreatePlanningTab() {
		// Visible must equal "true" exactly, and the user needs the matching read right; otherwise
		// the tab is never added.
		return (PlanningConfig.getPlanningConfig().getPlanningTab().getVisible()).equals(Boolean.TRUE.toString())
				&& (ConstantsLib.getApplicationData()
						.getReadRight(ConstantsLib.ApplicationRights.TAB_PLANNING_BRIEFING_PLANNING));
	}

	/**
	 * Can create briefing tab.
	 * 
	 * @return true, if can create briefing tab
	 */
	private boolean canCreateBriefingTab() {
		return (PlanningConfig.getPlanningConfig().getBriefingTab().getVisible()).equals(Boolean.TRUE.toString())
				&& (ConstantsLib.getApplicationData()
						.getReadRight(ConstantsLib.ApplicationRights.TAB_PLANNING_BRIEFING_BRIEFING));
	}

	/**
	 * Can create pages tab.
	 * 
	 * @return true, if can create pages tab
	 */
	private boolean canCreatePagesTab() {
		return PlanningConfig.getPlanningConfig().getPagesTab().getVisible().equals(Boolean.TRUE.toString())
				&& ConstantsLib.getApplicationData()
						.getReadRight(ConstantsLib.ApplicationRights.TAB_PLANNING_BRIEFING_PAGE);
	}

	/**
	 * Adds event on selected event of the tab.
	 * 
	 * @param tabType
	 *            type of tab
	 * @param tab
	 *            the actual created tab to which diplay the panel
	 */
	private void addTabSelectedEventHandler(final PlanningTabType tabType, Tab tab) {
		tab.addTabSelectedHandler(new TabSelectedHandler() {
			@Override
			public void onTabSelected(TabSelectedEvent event) {
				onTabSelectionChanged(tabType, event.getTab());
			}
		});
	}

	/**
	 * After tab selection verify which component should be displayed and finally fire Planning Tab Changed Event.
	 * 
	 * @param tabType
	 *            type of tab
	 * @param tab
	 *            the actual created tab to which diplay the panel
	 */
	private void onTabSelectionChanged(final PlanningTabType tabType, Tab tab) {
		// Runs before the width is set, so the shared selected tab matches the pane being shown.
		setSelectedPlanningTab(tabType);

		setComponentWidthFromConfigAfterTabChanged(tabType);

		createComponentForTab(tabType, tab);

		// fire tab changed event.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				Services.getEventBus().fireEvent(new PlanningsTabChangedEvent(tabType, eventIdentifier), this);
			}
		});
	}

	/**
	 * Create proper component for tab which is selected.
	 * 
	 * @param tabType
	 *            the tab type
	 * @param tab
	 *            the tab
	 */
	private void createComponentForTab(final PlanningTabType tabType, Tab tab) {
		switch (tabType) {
		case BRIEFING:
			createBriefingPane(tab);
			break;
		case PAGES:
			createPagesPane(tab);
			break;
		default:
			createPlanningPane(tab);
		}
	}

	/**
	 * Creates briefing pane.
	 * 
	 * @param tab
	 *            tab that displays briefing pane
	 */
	private void createBriefingPane(Tab tab) {
		if (briefingTab == null) {
			briefingTab = new BriefingTab(eventIdentifier);
			tab.setPane(briefingTab);
		}
	}

	/**
	 * Creates pages pane.
	 * 
	 * @param tab
	 *            tab that displays pages pane
	 */
	private void createPagesPane(Tab tab) {
		if (pagesTab == null) {
			pagesTab = new PagesTab(eventIdentifier);
			tab.setPane(pagesTab);
		}
	}

	/**
	 * Creates planning pane.
	 * 
	 * @param tab
	 *            tab that displays planning pane
	 */
	private void createPlanningPane(Tab tab) {
		if (planningTab == null) {
			planningTab = new PlanningTab(eventIdentifier);
			tab.setPane(planningTab);
		}
	}

	/**
	 * Sets the calculated widths when clicking on different tab.
	 * 
	 * @param tabType
	 *            the type of tab to calculate properly width
	 */
	private void setComponentWidthFromConfigAfterTabChanged(PlanningTabType tabType) {
		// Recomputes all cached widths from the current config before the selected tab's width and
		// minimum width are applied.
		setWidthFromConfig();
		setMinWidth(tabType.getMinWidth());

		if (tabType ==  PlanningTabType.PLANNING) {
			setWidthForPlanning();
		} else if (tabType == PlanningTabType.BRIEFING) {
			setWidthForBriefing();
		} else if (tabType == PlanningTabType.PAGES) {
			setWidthForPages();
		}
	}

	/**
	 * Sets the width from config.
	 */
	private void setWidthFromConfig() {
		final PlanningConfiguration config = PlanningConfig.getPlanningConfig();
		calculateBriefingWidth(config);
		calculatePageWidth(config);
		calculatePlanningWidth(config);
	}

	/**
	 * Calculate planning width.
	 * 
	 * @param config
	 *            the config
	 */
	private void calculatePlanningWidth(PlanningConfiguration config) {
		// The cached width changes only when the percent is positive and visible parses as true
		// (case-insensitive). Otherwise the previous value stays, initially empty. Example:
		// percent 60 with a visible detail part gives "60%"; with no visible detail part the tab
		// takes "100%".
		if ((config.getPlanningTab() != null) && (config.getPlanningTab().getResultWidthPercent() > 0)
				&& Boolean.valueOf(config.getPlanningTab().getVisible())) {
			if (config.getDetails().isVisible()
					&& (config.getDetails().getContentTab().isVisible()
							|| config.getDetails().getDetailTab().isVisible() || config.getDetails().getTemplate()
							.isVisible())) {
				planningWidth = config.getPlanningTab().getResultWidthPercent() + "%";
			} else {
				planningWidth = "100%";
			}
		}
	}

	/**
	 * Calculate page width.
	 * 
	 * @param config
	 *            the config
	 */
	private void calculatePageWidth(PlanningConfiguration config) {
		if ((config.getPagesTab() != null) && (config.getPagesTab().getResultWidthPercent() > 0)
				&& Boolean.valueOf(config.getPagesTab().getVisible())) {
			// Pages shares space only with the notes grid, unlike planning and briefing, which
			// depend on the content, detail and template parts.
			if (config.getDetails().isVisible() && config.getDetails().getNotesgrid().isVisible()) {
				pageWidth = config.getPagesTab().getResultWidthPercent() + "%";
			} else {
				pageWidth = "100%";
			}
		}
	}

	/**
	 * Calculate briefing width.
	 * 
	 * @param config
	 *            the config
	 */
	private void calculateBriefingWidth(PlanningConfiguration config) {

		if ((config.getBriefingTab() != null) && (config.getBriefingTab().getResultWidthPercent() > 0)
				&& Boolean.valueOf(config.getBriefingTab().getVisible())) {
			if (config.getDetails().isVisible()
					&& (config.getDetails().getContentTab().isVisible()
							|| config.getDetails().getDetailTab().isVisible() || config.getDetails().getTemplate()
							.isVisible())) {
				briefingWidth = config.getBriefingTab().getResultWidthPercent() + "%";
			} else {
				briefingWidth = "100%";
			}
		}
	}


	/**
	 * Sets the width to displayed component, defined in the planning configuration.
	 */
	private void setWidthForPages() {
		setWidth(pageWidth);
	}

	/**
	 * Sets the width to displayed component, defined in the planning configuration.
	 */
	private void setWidthForBriefing() {
		setWidth(briefingWidth);
	}

	/**
	 * Sets the width to displayed component, defined in the planning configuration.
	 */
	private void setWidthForPlanning() {
		setWidth(planningWidth);
	}

	/**
	 * Hides Mask from component.
	 * 
	 * @param layout
	 *            The layout from which hide the mask
	 */
	private void hideMask(Layout layout) {
		com.velvilia.content.client.components.mask.Mask.hideMask(layout);
	}

	/**
	 * Shows Mask on the component.
	 * 
	 * @param layout
	 *            The layout on which the mask should be placed
	 * @param label
	 *            The text which should be displayed on the mask
	 */
	private void showMask(Layout layout, String label) {
		com.velvilia.content.client.components.mask.Mask.showMask(layout, label);
	}

	/**
	 * Gets the selectedPlanningTab.
	 * 
	 * @return the selectedPlanningTab
	 */
	public static PlanningTabType getSelectedPlanningTab() {
		return selectedPlanningTab;
	}

	/**
	 * Sets the selectedPlanningTab.
	 * 
	 * @param selectedPlanningTab
	 *            the selectedPlanningTab to set
	 */
	public static void setSelectedPlanningTab(PlanningTabType selectedPlanningTab) {
		PlanningTabSet.selectedPlanningTab = selectedPlanningTab;
	}
}
