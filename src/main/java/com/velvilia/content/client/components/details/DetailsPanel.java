/*
 * Builds a details view of tabs (buckets, media assets, texts, key values, prices, cords) inside a
 * grouped form whose group title names the selected bucket. The constructor sizes the panel. If a
 * config name is given, it first fetches a ContentDetailsConfig from the service and only then
 * runs init. Otherwise it runs init at once. init builds the widgets, then registers event-bus
 * handlers that react only to events carrying this panel's eventIdentifier. In planning mode tab
 * creation goes to a PlanningHelper, which must exist before the tabs are built.
 */
package com.velvilia.content.client.components.details;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.details.buckets.BucketsToolbar;
import com.velvilia.content.client.components.details.cords.CordsGrid;
import com.velvilia.content.client.components.details.cords.CordsToolbar;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.KeyValueToolbar;
import com.velvilia.content.client.components.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsPanel;
import com.velvilia.content.client.components.details.prices.PriceGrid;
import com.velvilia.content.client.components.details.prices.PriceToolbar;
import com.velvilia.content.client.components.details.texts.TextGrid;
import com.velvilia.content.client.components.details.texts.TextToolbar;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedEvent;
import com.velvilia.content.client.components.planning.briefing.events.BriefingSelectionChangedHandler;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.details.SubBucketsPanelEventsHandler;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedEvent;
import com.velvilia.content.client.events.BucketsTreeSelectionChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.content.ContentDetailsConfig;
import com.velvilia.content.shared.dataprovider.DataProviders;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.Side;
import com.smartgwt.client.util.EventHandler;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import java.util.List;

public class DetailsPanel extends Canvas {

	/**
	 * Grouped form whose group title is the panel heading; it stays null until init runs
	 * createComponents, so setFormTitle must not be called earlier.
	 */
	private DynamicForm form;
	/**
	 * Last bucket received from a tree selection event; null yields an empty title.
	 */
	private Bucket loadedBucket;
	/**
	 * Key that filters shared event-bus traffic: every handler below ignores events whose
	 * identifier differs, which lets several panels share one bus.
	 */
	private String eventIdentifier = "";
	/**
	 * Stays null when no config name is given; then the full default tab set is built.
	 */
	private ContentDetailsConfig detailsConfig = null;
	private boolean forPlanning;
	/**
	 * Created only in planning mode; the briefing handler dereferences it, so briefing events
	 * assume a planning panel.
	 */
	private PlanningHelper planningHelper;
	/**
	 * Kept so selectBucketTab can switch tabs after construction.
	 */
	private TabSet tabsDetails;
	/**
	 * ID given to the buckets tab and passed to PlanningHelper, so selectBucketTab can find that
	 * tab in either mode.
	 */
	private String tabBucketId;
	private String configName;

	public DetailsPanel(final String configName, final String eventIdentifier, final boolean forPlanning) {
		this.eventIdentifier = eventIdentifier;
		this.forPlanning = forPlanning;
		this.configName = configName;
		// Hyphens are stripped and the current millis appended, e.g. identifier "a-b-c" at millis
		// 42 gives "tabBucketsabc42"; a null eventIdentifier throws here.
		this.tabBucketId = "tabBuckets" + eventIdentifier.replace("-", "") + System.currentTimeMillis();

		// Sizing runs before the asynchronous config call, so the empty panel already fills its
		// parent while waiting.
		this.setProperties();
		// A null or empty name skips the service call and builds the default tabs right away.
		if (configName != null && !configName.isEmpty()) {
			this.getConfiguration(configName);
		} else {
			init();
		}
	}

	/**
	 * On failure the error is shown and masks are hidden, but init is never called, so the panel
	 * has no tabs and no listeners.
	 */
	private void getConfiguration(final String configName) {
		Services.SERVICE.getContentDetailsConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(),
		        new AsyncCallback<ContentDetailsConfig>() {

			        @Override
			        public void onSuccess(final ContentDetailsConfig result) {
				        DetailsPanel.this.onConfigLoaded(result);
			        }

			        @Override
			        public void onFailure(final Throwable caught) {
				        ErrorWindow.showErrorWindow(caught);
				        Mask.hideAllMask();
			        }
		        });

	}

	/**
	 * The config must be stored before init, because createTabSetIn reads it to choose between
	 * configured and default tabs.
	 */
	private void onConfigLoaded(final ContentDetailsConfig result) {
		this.detailsConfig = result;
		this.init();
	}

	/**
	 * The constructor already calls this, directly or after the config arrives; each further call
	 * adds another form and another set of bus handlers.
	 */
	public void init() {
		if (this.forPlanning) {
			this.planningHelper = new PlanningHelper(this.eventIdentifier, this, this.tabBucketId);
		}
		// Widgets are built before the listeners, so the form exists by the time any handler calls
		// setFormTitle.
		this.createComponents();
		this.setEventListeners();
		if (this.forPlanning) {
			new SubBucketsPanelEventsHandler(this.planningHelper);
		}
	}

	public void setProperties() {
		this.setHeight100();
		this.setWidth100();
		this.setMargin(0);
		this.setPadding(0);
		this.setOverflow(Overflow.HIDDEN);
	}

	/**
	 * The registrations returned by addHandler are discarded, so nothing in this class removes
	 * these handlers.
	 */
	private void setEventListeners() {
		Services.getEventBus().addHandler(BucketsTreeSelectionChangedEvent.TYPE,
		        new BucketsTreeSelectionChangedHandler() {

			        @Override
			        public void onBucketsTreeSelectionChangedEvent(final BucketsTreeSelectionChangedEvent event) {
				        // Here the panel's own identifier is the receiver of equals, so an event
				        // without an identifier is simply ignored; the other handlers call equals
				        // on the event's identifier instead.
				        if (DetailsPanel.this.eventIdentifier.equals(event.getEventIdentifier())) {
					        DetailsPanel.this.onTreeSelectionChanged(event.getSelectedBucket());
				        }
			        }
		        });
		// Clearing and selecting share one path, so an emptied selection passes null planning to
		// the helper.
		Services.getEventBus().addHandler(BriefingSelectionChangedEvent.TYPE, new BriefingSelectionChangedHandler() {
			@Override
			public void onSelectionCleared(final BriefingSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(DetailsPanel.this.eventIdentifier)) {
					DetailsPanel.this.onBriefingSelectionChanged(event.getSelectedElements());
				}
			}

			@Override
			public void onSelected(final BriefingSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(DetailsPanel.this.eventIdentifier)) {
					DetailsPanel.this.onBriefingSelectionChanged(event.getSelectedElements());
				}
			}
		});
		// A planning selection only tries to switch to the buckets tab, which selectBucketTab
		// further limits to Ctrl being held.
		Services.getEventBus().addHandler(PlanningSelectionChangedEvent.TYPE, new PlanningSelectionChangedHandler() {
			@Override
			public void onSelectionChanged(final PlanningSelectionChangedEvent event) {
				if (event.getEventIdentifier().equals(DetailsPanel.this.eventIdentifier)) {
					DetailsPanel.this.selectBucketTab();
				}
			}
		});
		// The title is cleared here only in planning mode.
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {

			@Override
			public void onChangeAppDocument(final DocumentChangeSelectionEvent event) {
				if (DetailsPanel.this.forPlanning
				        && event.getEventIdentifier().equals(DetailsPanel.this.eventIdentifier)) {
					DetailsPanel.this.setFormTitle("");
				}
			}
		});
		// The title is cleared here only outside planning mode, so exactly one of these two
		// handlers affects a given panel.
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			@Override
			public void onDataLoadedEvent(final DynamicDataLoadedEvent event) {
				if (!DetailsPanel.this.forPlanning
				        && event.getEventIdentifier().equals(DetailsPanel.this.eventIdentifier)) {
					DetailsPanel.this.setFormTitle("");
				}
			}
		});
	}

	/**
	 * Only the first selected element counts: with three selected briefings, the first one's
	 * planning is used. A null or empty list passes null to the helper.
	 */
	private void onBriefingSelectionChanged(final List<ISelectable> selectedElements) {
		Planning planning = null;
		if (!Optional.isNullOrEmpty(selectedElements)) {
			planning = selectedElements.get(0).getPlanning();
		}
		this.planningHelper.changePlanningAndSetDetailsLabel(planning);
		this.selectBucketTab();
	}

	/**
	 * The bucket is stored in every case, but for the PlanningContentDetail config the computed
	 * title is not applied.
	 */
	private void onTreeSelectionChanged(final Bucket bucket) {
		this.loadedBucket = bucket;
		final String title = this.getNewTitle();
		if ("components/PlanningContentDetail.xml".equals(this.configName)) {
			// TODO
			// try to erase the hardcoded case
		} else {
			this.setFormTitle(title);
		}
	}

	/**
	 * For a bucket labelled "Summer" with entity label "Campaign" this returns "Summer
	 * (Campaign)"; with no bucket it returns "".
	 */
	private String getNewTitle() {
		String result = "";
		if (null != this.loadedBucket) {
			result = this.loadedBucket.getLabel() + " (" + this.loadedBucket.getEntityLabel() + ")";
		}
		return result;
	}

	/**
	 * Nesting order is TabSet inside a wrapper Canvas, wrapper inside the grouped form, form as
	 * child of this panel.
	 */
	private void createComponents() {
		final TabSet tabSetIn = this.createTabSetIn();
		final Canvas wrapper = this.createTabsWrapper(tabSetIn);
		this.form = this.createLabeledForm(wrapper);
		wrapper.setBorder("none");
		this.addChild(this.form);
	}

	/**
	 * Creates the tabset wrapper.
	 * @param tabSet
	 *            the tabset
	 * @return the canvas
	 */
	private Canvas createTabsWrapper(final TabSet tabSet) {
		final Canvas result = new Canvas();
		result.setWidth100();
		result.setHeight100();
		result.setMargin(0);
		result.addChild(tabSet);
		return result;
	}

	/**
	 * setIsGroup draws a framed group whose title serves as the heading; it starts empty until a
	 * bucket is selected.
	 */
	private DynamicForm createLabeledForm(final Canvas wrapper) {
		final DynamicForm result = new DynamicForm();
		result.setWidth100();
		result.setHeight100();
		result.setIsGroup(true);
		result.addChild(wrapper);
		result.setGroupTitle("");
		return result;
	}

	/**
	 * Creates the tab set.
	 * @return the tab set
	 */
	private TabSet createTabSetIn() {
		// Assigns the field as a side effect so selectBucketTab can reach the tab set later.
		this.tabsDetails = new TabSet();
		this.tabsDetails.setTabBarPosition(Side.TOP);
		this.tabsDetails.setTabBarAlign(Side.LEFT);
		this.tabsDetails.setWidth100();
		this.tabsDetails.setHeight100();
		// An empty tab list is treated like a missing config and yields the default tabs.
		if (this.detailsConfig != null && this.detailsConfig.getListOfTabConfigs() != null
		        && !this.detailsConfig.getListOfTabConfigs().isEmpty()) {
			if (this.forPlanning) {
				this.createConfiguredTabsForPlanning(this.tabsDetails);
			} else {
				this.createConfiguredTabs(this.tabsDetails);
			}
		} else {
			if (this.forPlanning) {
				this.createAllTabsForPlanning(this.tabsDetails);
			} else {
				this.createAllTabs(this.tabsDetails);
			}
		}
		return this.tabsDetails;
	}

	/**
	 * Each helper method gets a null config, so tabs fall back to default titles.
	 */
	private void createAllTabsForPlanning(final TabSet result) {
		final Tab tabBuckets = this.planningHelper.createBucketsTab(null);
		final Tab tabMediaAssets = this.planningHelper.createMediaAssetsTab(null);
		final Tab tabText = this.planningHelper.createTextsTab(null);
		final Tab tabKeyValues = this.planningHelper.createKeyValuesTab(null);
		final Tab tabCords = this.planningHelper.createCordsTab(null);
		final Tab tabPrices = this.planningHelper.createPricesTab(null);
		this.addAllTabs(result, tabBuckets, tabMediaAssets, tabText, tabKeyValues, tabCords, tabPrices);
	}

	/**
	 * Display order is buckets, media assets, texts, key values, prices, cords; prices come before
	 * cords even though the parameters list cords first.
	 */
	private void addAllTabs(final TabSet result, final Tab tabBuckets, final Tab tabMediaAssets, final Tab tabText,
	        final Tab tabKeyValues, final Tab tabCords, final Tab tabPrices) {
		result.addTab(tabBuckets);
		result.addTab(tabMediaAssets);
		result.addTab(tabText);
		result.addTab(tabKeyValues);
		result.addTab(tabPrices);
		result.addTab(tabCords);
	}

	/**
	 * Creates the configured tabs.
	 * @param tabSet
	 *            the tab set
	 */
	private void createConfiguredTabs(final TabSet tabSet) {
		// Tabs appear in the config list's order; a tab type outside the six cases yields no tab,
		// and a null tab type throws from the switch.
		for (final TabConfig tabConfig : this.detailsConfig.getListOfTabConfigs()) {
			Tab tab = null;
			switch (tabConfig.getTabType()) {
				case BUCKETS:
					tab = this.createBucketsTab(tabConfig);
					break;
				case TEXTS:
					tab = this.createTextsTab(tabConfig);
					break;
				case MEDIAASSETS:
					tab = this.createMediaAssetsTab(tabConfig);
					break;
				case KEYVALUES:
					tab = this.createKeyValuesTab(tabConfig);
					break;
				case PRICES:
					tab = this.createPricesTab(tabConfig);
					break;
				case CORDS:
					tab = this.createCordsTab(tabConfig);
					break;
				default:
					break;
			}
			// Skips the null tab left by the default branch.
			this.addTabToTabSet(tabSet, tab);
		}
	}

	/**
	 * Creates the configured tabs for planning.
	 * @param tabSet
	 *            the tab set
	 */
	private void createConfiguredTabsForPlanning(final TabSet tabSet) {
		// Same mapping as createConfiguredTabs, but each tab is built by PlanningHelper.
		for (final TabConfig tabConfig : this.detailsConfig.getListOfTabConfigs()) {
			Tab tab = null;
			switch (tabConfig.getTabType()) {
				case BUCKETS:
					tab = this.planningHelper.createBucketsTab(tabConfig);
					break;
				case TEXTS:
					tab = this.planningHelper.createTextsTab(tabConfig);
					break;
				case MEDIAASSETS:
					tab = this.planningHelper.createMediaAssetsTab(tabConfig);
					break;
				case KEYVALUES:
					tab = this.planningHelper.createKeyValuesTab(tabConfig);
					break;
				case PRICES:
					tab = this.planningHelper.createPricesTab(tabConfig);
					break;
				case CORDS:
					tab = this.planningHelper.createCordsTab(tabConfig);
					break;
				default:
					break;
			}
			this.addTabToTabSet(tabSet, tab);
		}
	}

	private void addTabToTabSet(final TabSet tabSet, final Tab tab) {
		if (tab != null) {
			tabSet.addTab(tab);
		}
	}

	/**
	 * Creates all available tabs.
	 * @param result
	 *            the tab set
	 */
	private void createAllTabs(final TabSet result) {
		final Tab tabBuckets = this.createBucketsTab(null);
		final Tab tabMediaAssets = this.createMediaAssetsTab(null);
		final Tab tabText = this.createTextsTab(null);
		final Tab tabKeyValues = this.createKeyValuesTab(null);
		final Tab tabCords = this.createCordsTab(null);
		final Tab tabPrices = this.createPricesTab(null);
		this.addAllTabs(result, tabBuckets, tabMediaAssets, tabText, tabKeyValues, tabCords, tabPrices);
	}

	/**
	 * Creates the prices tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the prices tab
	 */
	private Tab createPricesTab(final TabConfig tabConfig) {
		// The title comes from the config's translation when present and non-empty, otherwise from
		// the translation bundle.
		final Tab tabPrices = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().prices());
		// The toolbar receives this same grid instance, identifier and config, so it acts on the
		// grid shown beneath it.
		final PriceGrid grid = new PriceGrid(true, tabConfig, this.eventIdentifier);
		final GenericDetailPanel<PriceGrid> pricePanel = new GenericDetailPanel<>(grid, new PriceToolbar(
		        EntityType.PRICE, EntityTypeCheckboxChangedEvent.EntityEventType.PRICE_EVENT, this.eventIdentifier,
		        grid, tabConfig));
		tabPrices.setPane(pricePanel);
		// A zero pane margin lets the detail panel fill the tab.
		tabPrices.setAttribute("paneMargin", 0);
		return tabPrices;
	}

	/**
	 * Null-safe accessor: returns null when no tab config is given.
	 */
	public DataProviders getDataProviders(final TabConfig tabConfig) {
		return tabConfig != null ? tabConfig.getDataProviders() : null;
	}

	/**
	 * Creates the cords tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the cords tab
	 */
	private Tab createCordsTab(final TabConfig tabConfig) {
		final Tab tabCords = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().cords());
		final CordsGrid grid = new CordsGrid(true, tabConfig, this.eventIdentifier);
		final GenericDetailPanel<CordsGrid> cordsPanel = new GenericDetailPanel<>(grid, new CordsToolbar(
		        EntityType.CORD, EntityTypeCheckboxChangedEvent.EntityEventType.CORD_EVENT, this.eventIdentifier,
		        grid, tabConfig));
		tabCords.setPane(cordsPanel);
		tabCords.setAttribute("paneMargin", 0);
		return tabCords;
	}

	/**
	 * Creates the key values tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the key values tab
	 */
	private Tab createKeyValuesTab(final TabConfig tabConfig) {
		final Tab tabKeyValues = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().keyValues());
		final KeyValuesGrid grid = new KeyValuesGrid(true, tabConfig, this.eventIdentifier);
		final GenericDetailPanel<KeyValuesGrid> tabKeyValuesPanel = new GenericDetailPanel<>(grid, new KeyValueToolbar(
		        EntityType.KEY_VALUE, EntityTypeCheckboxChangedEvent.EntityEventType.KEYVALUE_EVENT,
		        this.eventIdentifier, grid, tabConfig));
		tabKeyValues.setPane(tabKeyValuesPanel);
		tabKeyValues.setAttribute("paneMargin", 0);
		return tabKeyValues;
	}

	/**
	 * Creates the texts tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the texts tab
	 */
	private Tab createTextsTab(final TabConfig tabConfig) {
		final Tab tabText = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().text());
		final TextGrid grid = new TextGrid(true, tabConfig, this.eventIdentifier);
		final GenericDetailPanel<TextGrid> textPanel = new GenericDetailPanel<>(grid, new TextToolbar(EntityType.TEXT,
		        EntityTypeCheckboxChangedEvent.EntityEventType.TEXT_EVENT, this.eventIdentifier, grid, tabConfig));
		tabText.setPane(textPanel);
		tabText.setAttribute("paneMargin", 0);
		return tabText;
	}

	/**
	 * Creates the mediaAssets tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the mediaAssets tab
	 */
	private Tab createMediaAssetsTab(final TabConfig tabConfig) {
		final Tab tabMediaAssets = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().mediaAssets());
		// Unlike the other tabs, media assets use their own panel directly, without a
		// GenericDetailPanel or toolbar.
		final MediaAssetsPanel mediaAssetsPanel = new MediaAssetsPanel(tabConfig, this.eventIdentifier, false);
		tabMediaAssets.setPane(mediaAssetsPanel);
		tabMediaAssets.setAttribute("paneMargin", 0);
		return tabMediaAssets;
	}

	/**
	 * Creates the buckets tab.
	 * @param tabConfig
	 *            the tab configuration
	 * @return the buckets tab
	 */
	private Tab createBucketsTab(final TabConfig tabConfig) {
		final Tab tabBuckets = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig
		        .getTranslation() : Services.getTranslations().buckets());
		final BucketsGrid grid = new BucketsGrid(true, tabConfig, this.eventIdentifier);
		final GenericDetailPanel<BucketsGrid> bucketsPanel = new GenericDetailPanel<>(grid, new BucketsToolbar(
		        EntityType.BUCKET, EntityTypeCheckboxChangedEvent.EntityEventType.BUCKET_EVENT, this.eventIdentifier,
		        grid, tabConfig));
		tabBuckets.setPane(bucketsPanel);
		tabBuckets.setAttribute("paneMargin", 0);
		// Only the buckets tab gets an ID; selectBucketTab looks it up by this ID.
		tabBuckets.setID(this.tabBucketId);
		return tabBuckets;
	}

	/**
	 * Throws if called before init, since form is null until then.
	 */
	public void setFormTitle(final String title) {
		this.form.setGroupTitle(title);
	}

	/**
	 * Switches to the buckets tab only when Ctrl is held during the triggering event; the null
	 * check covers calls before the tabs exist.
	 */
	public void selectBucketTab() {
		if (this.tabsDetails != null && EventHandler.ctrlKeyDown()) {
			this.tabsDetails.selectTab(this.tabBucketId);
		}
	}
}
