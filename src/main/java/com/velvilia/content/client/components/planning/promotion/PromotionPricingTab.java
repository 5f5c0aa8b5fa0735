/*
 * Shows a promotion's key-value pricing grid under an edit/save toolbar. The constructor only
 * sizes the canvas and asks the dynamic GUI service for a grid config. The toolbar, grid and
 * layout are built in the success callback, so the tab stays empty until that reply comes.
 * initGrid may run before or after that point: it always stores the bucket and loads it at once if
 * the grid exists; otherwise createGrid loads it when the grid is built. Edit opens the selected
 * row for editing and save commits pending edits.
 */
package com.velvilia.content.client.components.planning.promotion;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.details.bucketkeyvalue.BucketKeyValueGrid;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class PromotionPricingTab extends Canvas
{
	/**
	 * Path of the grid config, which is fetched together with the current locale.
	 */
	private static String GRID_CONFIG = "grids/BucketKeyValueGrid.xml";
	/**
	 * Null until the config request succeeds, and it stays null if the request fails.
	 */
	private BucketKeyValueGrid grid;
	private Bucket initBucket;

	public PromotionPricingTab()
	{
		setProperties();
		getGridConfig();
	}

	private void getGridConfig()
	{
		Services.DYNAMIC_GUI_SERVICE.getGridConfig(GRID_CONFIG, ConstantsLib.getLocale(),
				new AsyncCallback<Grid>()
				{
					@Override
					public void onSuccess(Grid result)
					{
						createComponents(result);
					}

					@Override
					public void onFailure(Throwable caught)
					{
						ErrorWindow.showErrorWindow(caught);
						// On failure no components are built, so the tab stays blank.
						Mask.hideAllMask();
					}

				});

	}

	private void setProperties()
	{
		setWidth100();
		setHeight100();
	}

	private void createComponents(Grid gridConfig)
	{
		HLayout toolbar = createToolbar();
		grid = createGrid(gridConfig);
		createLayout(toolbar, grid);
	}

	private BucketKeyValueGrid createGrid(Grid gridConfig)
	{
		BucketKeyValueGrid grid = new BucketKeyValueGrid(true, "", gridConfig);
		grid.setCanEdit(true);
		// Covers the case where initGrid ran before the config arrived.
		if (initBucket != null)
			grid.loadData(initBucket);
		return grid;
	}

	private void createLayout(HLayout toolbar, ListGrid grid)
	{
		VLayout result = new VLayout();
		result.setWidth100();
		result.setHeight100();
		result.setMembersMargin(10);
		result.addMember(toolbar);
		result.addMember(grid);
		addChild(result);
	}

	private HLayout createToolbar()
	{
		HLayout result = new HLayout();
		result.setWidth100();
		// This call replaces the 100% width set on the line above.
		result.setWidth("*");
		result.setMembersMargin(5);
		result.setAlign(Alignment.LEFT);

		IButton editButoon = new ICustomButton(Services.getTranslations().edit(), false);
		editButoon.setWidth("50px");
		editButoon.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// With no selection the click does nothing. Otherwise it evaluates JavaScript on
				// the grid's global ID to start editing the selected row; for selected row index 3
				// the string is gridID.startEditing(3). grid is assigned right after this toolbar
				// is built, so it is set by the time a click arrives.
				if (grid.getSelectedRecord() != null)
					JSOHelper.eval(grid.getID() + ".startEditing(" + grid.getRecordIndex(grid.getSelectedRecord()) + ")");
			}
		});

		IButton saveButton = new ICustomButton(Services.getTranslations().save(), false);
		saveButton.setWidth("50px");
		saveButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// Commits every pending edit in the grid, not only the edits of the selected row.
				grid.saveAllEdits();
			}
		});

		result.addMember(editButoon);
		result.addMember(saveButton);

		return result;
	}

	public void initGrid(Bucket bucket)
    {
		this.initBucket = bucket;
		// Before the config reply, grid is null; createGrid then loads the stored bucket.
		if (grid != null)
			grid.loadData(bucket);
    }

}
