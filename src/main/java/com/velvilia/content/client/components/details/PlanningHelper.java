/*
 * Builds the tabs of a planning details panel and tracks which planning that panel currently
 * shows. Each tab is titled with its config's translation when that translation is non-empty, and
 * with a default translation otherwise. Five tabs (prices, cords, key values, texts, buckets) pair
 * one grid with a toolbar inside a GenericDetailPanel; the media assets tab gets a
 * MediaAssetsPanel instead. Every grid, toolbar and panel receives the same event identifier.
 * Selection events set the loaded planning and refresh the form title; removal events clear both
 * when the loaded planning is among the removed nodes.
 */
package com.velvilia.content.client.components.details;

import com.velvilia.content.client.components.details.buckets.BucketsToolbar;
import com.velvilia.content.client.components.details.cords.CordsToolbar;
import com.velvilia.content.client.components.details.events.EntityTypeCheckboxChangedEvent;
import com.velvilia.content.client.components.details.keyvalues.KeyValueToolbar;
import com.velvilia.content.client.components.details.mediaassets.MediaAssetsPanel;
import com.velvilia.content.client.components.details.prices.PriceToolbar;
import com.velvilia.content.client.components.details.texts.TextToolbar;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.components.planning.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.planning.details.cords.CordsGrid;
import com.velvilia.content.client.components.planning.details.keyvalues.KeyValuesGrid;
import com.velvilia.content.client.components.planning.details.prices.PriceGrid;
import com.velvilia.content.client.components.planning.details.texts.TextGrid;
import com.velvilia.content.client.components.planning.events.PlanningRemovedRecordsEvent;
import com.velvilia.content.client.components.planning.events.PlanningSelectionChangedEvent;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.tab.Tab;

import java.util.Iterator;

/**
 * This class contains methods to create the tabs.
 */
public class PlanningHelper {

	/**
	 * Planning whose details are shown. It is null before any selection, after a selection with no
	 * node, and after that planning has been removed.
	 */
	private Planning loadedPlanning;
	/**
	 * Passed to every grid, toolbar and panel built here and returned by getEventIdentifier, so
	 * all of them share one identifier.
	 */
	private String eventIdentifier;
	private DetailsPanel detailsPanel;
	/**
	 * Applied only to the buckets tab, as its ID.
	 */
	private String tabBucketId;
		
	public PlanningHelper(String eventIdentifier, DetailsPanel detailsPanel, String tabBucketId) {
		this.eventIdentifier = eventIdentifier;
		this.detailsPanel = detailsPanel;
		this.tabBucketId = tabBucketId;
	}
	
	public Tab createPricesTab(TabConfig tabConfig) {
		// Example: a config whose translation is "Tarife" gives the title "Tarife"; a null config
		// or an empty translation falls back to the default prices translation.
		Tab tabPrices = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().prices());

		PriceGrid grid = new PriceGrid(tabConfig, eventIdentifier);
		// The same grid instance goes to both the panel and the toolbar, so the toolbar acts on
		// the grid that is displayed.
		GenericDetailPanel<PriceGrid> pricePanel = new GenericDetailPanel<PriceGrid>(grid, new PriceToolbar(EntityType.PRICE, EntityTypeCheckboxChangedEvent.EntityEventType.PRICE_EVENT, eventIdentifier, grid, tabConfig));
		tabPrices.setPane(pricePanel);
		// The paneMargin attribute is set to 0 here, as it is for every tab this class builds.
		tabPrices.setAttribute("paneMargin", 0);
		return tabPrices;
	}

	public Tab createCordsTab(TabConfig tabConfig) {
		Tab tabCords = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().cords());

		CordsGrid grid = new CordsGrid(tabConfig, eventIdentifier);
		GenericDetailPanel<CordsGrid> cordsPanel = new GenericDetailPanel<CordsGrid>(grid, new CordsToolbar(EntityType.CORD, EntityTypeCheckboxChangedEvent.EntityEventType.CORD_EVENT, eventIdentifier, grid, tabConfig) );
		tabCords.setPane(cordsPanel);
		tabCords.setAttribute("paneMargin", 0);
		return tabCords;
	}

	public Tab createKeyValuesTab(TabConfig tabConfig) {
		Tab tabKeyValues = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().keyValues());

		KeyValuesGrid grid = new KeyValuesGrid(tabConfig, eventIdentifier);
		GenericDetailPanel<KeyValuesGrid> tabKeyValuesPanel = new GenericDetailPanel<KeyValuesGrid>(grid, new KeyValueToolbar(EntityType.KEY_VALUE, EntityTypeCheckboxChangedEvent.EntityEventType.KEYVALUE_EVENT, eventIdentifier, grid, tabConfig));
		tabKeyValues.setPane(tabKeyValuesPanel);
		tabKeyValues.setAttribute("paneMargin", 0);
		return tabKeyValues;
	}

	public Tab createTextsTab(TabConfig tabConfig) {
		Tab tabText = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().text());

		TextGrid grid = new TextGrid(tabConfig, eventIdentifier);
		GenericDetailPanel<TextGrid> textPanel = new GenericDetailPanel<TextGrid>(grid, new TextToolbar(EntityType.TEXT, EntityTypeCheckboxChangedEvent.EntityEventType.TEXT_EVENT, eventIdentifier, grid, tabConfig) );
		tabText.setPane(textPanel);
		tabText.setAttribute("paneMargin", 0);
		return tabText;
	}

	public  Tab createMediaAssetsTab(TabConfig tabConfig) {
		Tab tabMediaAssets = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().mediaAssets());
		// This tab has no grid and toolbar pair; the config, the identifier and the flag true go
		// straight to the panel.
		MediaAssetsPanel mediaAssetsPanel = new MediaAssetsPanel(tabConfig, eventIdentifier, true);
		tabMediaAssets.setPane(mediaAssetsPanel);
		tabMediaAssets.setAttribute("paneMargin", 0);
		return tabMediaAssets;
	}
	
	
	public  Tab createBucketsTab(TabConfig tabConfig) {
		Tab tabBuckets = new Tab(tabConfig != null && !tabConfig.getTranslation().isEmpty() ? tabConfig.getTranslation() : Services.getTranslations().buckets());
		
		BucketsGrid grid = new BucketsGrid(tabConfig, eventIdentifier);
		GenericDetailPanel<BucketsGrid> bucketsPanel = new GenericDetailPanel<BucketsGrid>(grid, new BucketsToolbar(EntityType.BUCKET, EntityTypeCheckboxChangedEvent.EntityEventType.BUCKET_EVENT, eventIdentifier, grid, tabConfig) );
		tabBuckets.setPane(bucketsPanel);
		tabBuckets.setAttribute("paneMargin", 0);
				
		// No other tab built here gets an ID, so this is the only tab addressable by tabBucketId.
		tabBuckets.setID(tabBucketId);
		return tabBuckets;
	}

	public void planningSelectionChanged(PlanningSelectionChangedEvent event) {
		// An event without a node passes null, which clears the loaded planning and sets an empty
		// title.
		changePlanningAndSetDetailsLabel(event.getNode() != null ? event.getNode().getPlanning() : null);
	}

	/**
	 * Sets the loaded planning and updates the title of the details form.
	 */
	public void changePlanningAndSetDetailsLabel(Planning planning) {
		// The field must be assigned first, because getNewPlanningTitle reads it rather than
		// taking a parameter.
		loadedPlanning = planning;

		String title = getNewPlanningTitle();
		detailsPanel.setFormTitle(title);
	}

	private String getNewPlanningTitle() {
		String result = "";
		if (null != loadedPlanning)
		{
			// Example: label "Spring" and entity label "Shop" give "Spring (Shop)"; when no
			// planning is loaded the title stays "".
			result = loadedPlanning.getLabel() + " (" + loadedPlanning.getEntityLabel() + ")";
		}
		return result;
	}

	/**
	 * Clears the loaded planning and the form title if the loaded planning was removed.
	 * @param event Event with the removed records
	 */
	public void recordDeletedEvent(PlanningRemovedRecordsEvent event) {
		if (loadedPlanning != null && event.getRemovedRecords() != null)
		{
			// Matching is by local id only. If the loaded planning's local id is null, no node can
			// match, since a node's id must be non-null and equals(null) is false.
			String planningId = loadedPlanning.getLocalId();

			Iterator iterator = event.getRemovedRecords().iterator();
			while (iterator.hasNext())
			{
				// Every removed record is cast to PlanningTreeNode, so the removed-records list
				// must hold only such nodes.
				PlanningTreeNode node = (PlanningTreeNode) iterator.next();
				if (null != node && null != node.getPlanning() && node.getPlanning().getLocalId() != null && node.getPlanning().getLocalId().equals(planningId))
				{
					loadedPlanning = null;
					detailsPanel.setFormTitle("");
					// Stops at the first match; the planning and the title are cleared once,
					// whatever the number of matching nodes.
					return;
				}
			}
		}
	}

	public String getEventIdentifier() {
		return eventIdentifier; 
	}
}
