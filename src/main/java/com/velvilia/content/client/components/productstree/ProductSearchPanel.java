/*
 * A full-width canvas that hosts a search component sending results to the given consumer. It
 * starts collapsed at zero height, and each showHidePanel call switches it between hidden and
 * shown at 230 pixels tall.
 */
package com.velvilia.content.client.components.productstree;

import com.velvilia.content.client.dynamicgui.components.SearchComponent;
import com.velvilia.content.client.dynamicgui.components.SearchResultConsumer;
import com.velvilia.content.shared.dynamicgui.Search;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;

/**
 * Collapsible panel hosting the search component.
 *
 */
public class ProductSearchPanel extends Canvas{

	private static final int PANEL_HEIGHT = 230;
	/**
	 * Starts false, matching the zero height and hidden state set in setProperties.
	 */
	private boolean panelVisible = false;
	private String eventIdentifier;
	private SearchResultConsumer bucketsTree;

	public ProductSearchPanel(String eventIdentifier,
			SearchResultConsumer bucketsTree) {
		this.eventIdentifier = eventIdentifier;
		this.bucketsTree = bucketsTree;
		setProperties();
	}

	private void setProperties() {
		setWidth100();
		setHeight(0);
		setOverflow(Overflow.HIDDEN);
		setStyleName("buttonItem");
	}

	/**
	 * The component's run-search event handler is removed right after creation. Each call adds
	 * another child, sized to fill the panel.
	 */
	public void createSearchComponent(Search search){
		SearchComponent searchComponent = new SearchComponent(search, eventIdentifier, bucketsTree);
		searchComponent.removeRunSearchEventHandler();
		searchComponent.setWidth100();
		searchComponent.setHeight100();
		addChild(searchComponent);
	}

	/**
	 * Height and visibility change together, so a closed panel takes up no layout space.
	 */
	public void showHidePanel() {
		panelVisible = !panelVisible;
		if(panelVisible){
			setHeight(PANEL_HEIGHT);
			setVisible(true);
		}
		else{
			setHeight(0);
			setVisible(false);
		}
	}
}
