package com.velvilia.content.client.components.planning.treegrid.contextmenu;

import com.velvilia.content.client.components.planning.promotion.PromotionDetailPanel;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.planning.treegrid.PlanningsTreeGrid;
import com.velvilia.content.client.dynamicgui.components.controllers.ContextMenuController;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.dynamicgui.Item;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.List;

/**
 * Controller for promotion buttons ...open, or create offer. Now is here only simple method for showing window. 
 */
public class PromotionContextMenuController implements ContextMenuController {

  /**
   * Menu items are matched by these identifiers; items with any other identifier get no click
   * handler.
   */
  private static final String OPEN_OFFER = "openOffer"; 
  private static final String CREATE_OFFER = "createOffer"; 
  
  private PlanningsTreeGrid parentGrid;

  private DynamicContentWindow contentWindow;
  
	@Override
	public void initController(Object parentComponent, List<MenuItem> menuItems) {
		// parentComponent must be a PlanningsTreeGrid, and each menu item must carry an Item under
		// "DYNAMIC_ITEM" with a non-null identifier.
		this.parentGrid = (PlanningsTreeGrid) parentComponent;
		
		for (MenuItem menuItem : menuItems) {
			final Item item = (Item) menuItem.getAttributeAsObject("DYNAMIC_ITEM");
			String id = item.getIdentifier();
			
			if(id.equals(CREATE_OFFER)) {
				menuItem.addClickHandler(new ClickHandler() {
					
					@Override
					public void onClick(MenuItemClickEvent event) {
						// The window title is the item's label, captured when the handler is
						// added.
						createOfferClick(item.getLabel());
					}
				});
			} else if(id.equals(OPEN_OFFER)) {
				menuItem.addClickHandler(new ClickHandler() {
					
					@Override
					public void onClick(MenuItemClickEvent event) {
						openOfferClick(item.getLabel());
					}
				});
			}
		}
		
	}
	
	/**
	 * Method is called on open button click.
	 * @param title Title for window.
	 */
	protected void openOfferClick(String title) {
		// Open and create both show the same window; being protected, either can be overridden
		// separately.
		showOfferWindow(title);
	}

	/**
	 * Method is called on create button click.
	 * @param title Title for window.
	 */
	protected void createOfferClick(String title) {
		showOfferWindow(title);
	}

	/**
	 * Method for displaying offer window
	 * @param title Title for window.
	 */
	public void showOfferWindow(String title) {
		Bucket bucket = getSelectedBucket();
		
		// With no selected record, nothing is shown.
		if(bucket != null) {
			DynamicContentWindow window = getContent();
			window.setTitle(title);
			window.showWindow(bucket);
		}
		
	}

	/**
	 * Get selected bucket from grid
	 * @return Selected bucket.
	 */
	private Bucket getSelectedBucket() {
		Bucket result = null;

		ListGridRecord[] recs = this.parentGrid.getSelectedRecords();
		if (recs != null && recs.length > 0) {
			// Only the first selected record is used, and it must be a PlanningTreeNode.
			PlanningTreeNode node = (PlanningTreeNode) recs[0];
			result = node.getBucket();
		}

		return result;
	}
	
	/**
	 * Get or create {@link DynamicContentWindow} window
	 * @return {@link DynamicContentWindow}
	 */
	private DynamicContentWindow getContent() {

		// One window per controller, created on first use with an empty event identifier and
		// reused for every later click.
		if (contentWindow == null) {
			contentWindow = new DynamicContentWindow("");
		} 
		
		return contentWindow;
	}
	
	/**
	 * Holder for offer panel.
	 */
	private class DynamicContentWindow extends Window {
		
		private static final int WINDOW_WIDTH = 600;

		private static final int WINDOW_HEIGHT = 600;

		private PromotionDetailPanel detail;

		public DynamicContentWindow(String eventIdentifier) {
			this.setProperties();
			this.setEventListeners();
			this.createComponents(eventIdentifier);
		}

		private void createComponents(String eventIdentifier) {
			detail = new PromotionDetailPanel(eventIdentifier);
			addItem(detail);
		}
		
		/**
		 * Sets all event listeners on components.
		 */
		public void setEventListeners() {
			addCloseClickHandler(new CloseClickHandler() {

				@Override
				public void onCloseClick(CloseClickEvent event) {
					// Closing only hides the window, so getContent can reuse it and its detail
					// panel.
					hide();
				}
			});
		}

		/**
		 * Sets all properties of components.
		 */
		public void setProperties() {
			setTitle("");
			setShowMinimizeButton(false);
			setIsModal(true);
			setShowModalMask(true);
			setWidth(WINDOW_WIDTH);
			setHeight(WINDOW_HEIGHT);
			centerInPage();
			setCanDragResize(true);
			setCanDragReposition(true);
		}

		/**
		 * Initializes the detail panel with the bucket and shows the window.
		 * 
		 * @param bucket
		 *            Bucket to display.
		 */
		public void showWindow(Bucket bucket) {
			// The detail panel is re-initialised with each bucket before showing, so a reused
			// window displays the current selection.
			this.detail.initComponent(bucket);
			show();
		}
		
	}

}
