/*
 * Drives a tabbed wizard in which tabs unlock step by step. hideAllTabsExceptFirst, or
 * resetWizard, must run first: it finds the TabSet inside the layout, disables every tab but the
 * first and records the last tab index. Bucket-selected and key-value-linked events that carry
 * this wizard's identifier unlock the next tab. Next and previous clicks move the current tab.
 * Every change re-evaluates which buttons are enabled, using the shared counters.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.helpers;

import com.velvilia.content.client.dynamicgui.components.complexwizard.LayoutComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvalueslist.KeyValuesComponent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.keyvaluesmetadata.KeyValuesMetaData;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues.event.KeyValueLinkedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event.LinkedBucketSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets.event.LinkedBucketSelectedEventHandler;
import com.velvilia.content.client.dynamicgui.components.complexwizard.metadatalist.MetaDataList;
import com.velvilia.content.client.dynamicgui.components.complexwizard.wizardbuttons.ComplexWizardButtons;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import java.util.HashMap;
import java.util.Map;

public class WizardHelper {

	private String eventIdentifier;
	/**
	 * Maps each tab index to its Tab so tabs can be enabled by index later.
	 */
	private Map<Integer, Tab> maps = new HashMap<Integer, Tab>();
	/**
	 * Index of the tab shown now, moved by plus or minus one on each button click.
	 */
	private int currentTabIdx;
	/**
	 * Index of the last tab, for example 2 when there are three tabs.
	 */
	private int maxTabIdx;
	/**
	 * Highest tab index unlocked so far by link events, counting from 0 for the first tab.
	 */
	private int countOfOpenedTabs;
	
	private ComplexWizardButtons wizardButtons;
	private TabSet tabSet;
	
	public WizardHelper(String eventIdentifier, ComplexWizardButtons wizardButtons) {
		this.eventIdentifier = eventIdentifier;
		this.wizardButtons = wizardButtons;
		
		// Listeners are registered on construction, but the button handlers use tabSet, which
		// stays null until hideAllTabsExceptFirst runs.
		setEventListeners();
	}
	
	private void setEventListeners() {
		
		Services.getEventBus().addHandler(LinkedBucketSelectedEvent.TYPE, new LinkedBucketSelectedEventHandler() {
			@Override
			public void onLinkedBucketSelectedEvent(LinkedBucketSelectedEvent event) {
				// Several wizards share the event bus, so only events carrying this wizard's
				// identifier are handled.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onLinkedEvent();
				}
			}
		});
		
		Services.getEventBus().addHandler(KeyValueLinkedEvent.TYPE, new KeyValueLinkedEventHandler() {
			@Override
			public void onKeyValueLinkedEvent(KeyValueLinkedEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onLinkedEvent();
				}
			}
		});
		
		wizardButtons.getNextButton().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onButtonClicked(1);
			}
		});
		
		wizardButtons.getPrevButton().addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onButtonClicked(-1);
			}
		});
	}
	
	/**
	 * The index is not range-checked here; setButtonsStatus disables Previous at 0 and Next at
	 * maxTabIdx, which keeps clicks within range.
	 */
	private void onButtonClicked(int i) {
		currentTabIdx += i;
		tabSet.selectTab(currentTabIdx);
		setButtonsStatus();
	}
	
	/**
	 * Traced from 0: the first event unlocks tab 1, the second jumps from 2 to 3, and the third
	 * unlocks tab 4.
	 */
	private void onLinkedEvent() {
		countOfOpenedTabs++;
		
		/* the second step opens the tabs 2 and 3 together */
		if (countOfOpenedTabs == 2) {
			countOfOpenedTabs = 3;
		}
		
		setTabEnabled();
		setButtonsStatus();
	}
	
	private void setTabEnabled() {
		setTabEnabled(countOfOpenedTabs);
		
		/* tab 2 is enabled together with tab 3 */
		if (countOfOpenedTabs == 3) {
			setTabEnabled(2);
		}
	}

	private void setTabEnabled(int tabIdx) {
		Tab tab = maps.get(tabIdx);
		
		// Indexes past the last tab have no entry, so extra link events change nothing.
		if (tab != null) {
			tab.setDisabled(false);
		}
	}

	private void setButtonsStatus() {
		
		if (currentTabIdx < maxTabIdx) {
			// Next is enabled only when a tab beyond the current one is unlocked. With current 0,
			// a count of 0 disables it and a count of 1 enables it.
			wizardButtons.getNextButton().setDisabled(countOfOpenedTabs <= currentTabIdx);
		}
		else {
			wizardButtons.getNextButton().disable();
		}
		
		wizardButtons.getPrevButton().setDisabled(currentTabIdx == 0);
		
	}

	public void hideAllTabsExceptFirst(LayoutComponent layoutComponent) {

		tabSet = getTabSet(layoutComponent.getChildren());
		
		if (tabSet != null) {
			// The loop counts the tabs into maxTabIdx, and the count is then turned into a last
			// index.
			maxTabIdx = 0;
			
			/* all tabs except the first one are disabled */
			for (int i = tabSet.getTabs().length - 1; i >= 0; i--) {
				maps.put(i, tabSet.getTab(i));
				
				if (i > 0) {
					tabSet.getTab(i).setDisabled(true);	
				}
				
				maxTabIdx++;
			}
			
			/* count of tabs to index of the last tab */
			if (maxTabIdx > 0) {
				maxTabIdx--;
			}
		}
	}
	
	/**
	 * Depth-first search over the widget tree that returns the first match, or null when nothing
	 * matches or children is null.
	 */
	public static KeyValuesComponent getKeyValuesComponent(String identifier, Canvas[] children) {
		KeyValuesComponent result = null;
		
		if (children != null) {
			
			for (Canvas child : children) {
				
				result = getKeyValuesComponentFromChild(child, identifier);
				
				if (result != null) {
					break;
				}
			}
		}
		
		return result;
	}
	
	private static KeyValuesComponent getKeyValuesComponentFromChild(Canvas child, String identifier) {
		KeyValuesComponent result = null;
		
		if (child instanceof KeyValuesMetaData) {
			KeyValuesMetaData kvmd = (KeyValuesMetaData) child;
			
			/* the identifier is specified */
			if (identifier != null 
					&& !identifier.isEmpty() 
					&& !kvmd.getComponent().getIdentifier().equals(identifier)) {
				
				// A rejected KeyValuesMetaData returns null without searching its own children,
				// and the caller moves on to the next sibling.
				return result;
			}
			
			result = kvmd.getKeyValuesMetaDataComp().getKeyValuesComponent();
		}
		else {
			result = getKeyValuesComponent(identifier, child.getChildren());
		}
		
		return result;
	}
	
	/**
	 * Depth-first search that returns the first MetaDataList found, or null.
	 */
	public static MetaDataList getMetaDataListComponent(Canvas[] children) {
		MetaDataList result = null;
		
		if (children != null) {

			for (Canvas child : children) {
				result = getMetaDataListComponentFromChild(child);
				
				if (result != null) {
					break;
				}
			}
		}

		return result;
	}

	private static MetaDataList getMetaDataListComponentFromChild(Canvas child) {
		MetaDataList result = null;
		
		if (child instanceof MetaDataList) {
			result = (MetaDataList) child;
		}
		else {
			result = getMetaDataListComponent(child.getChildren());
		}
		
		return result;
	}
	
	/**
	 * Depth-first search that returns the first TabSet found and writes a debug log line for each
	 * child it visits.
	 */
	public TabSet getTabSet(Canvas[] children) {
		TabSet result = null;
		
		if (children != null) {

			for (Canvas child : children) {
				
				ClientUtils.debugLog(child.toString());
				
				result = getTabSetFromChild(child);
				
				if (result != null) {
					break;
				}
			}
		}
		
		return result;
	}

	private TabSet getTabSetFromChild(Canvas child) {
		TabSet result;
		if (child instanceof TabSet) {
			result = (TabSet) child;
		}
		else {
			result = getTabSet(child.getChildren());
		}
		return result;
	}
	
	/**
	 * Locates the tabs again and disables them, then clears both buttons and the counters so the
	 * next link event starts again from tab 1.
	 */
	public void resetWizard(LayoutComponent layoutComponent) {
		hideAllTabsExceptFirst(layoutComponent);
		wizardButtons.getNextButton().setDisabled(true);
		wizardButtons.getPrevButton().setDisabled(true);
		currentTabIdx = 0;
		countOfOpenedTabs = 0;
	}

}
