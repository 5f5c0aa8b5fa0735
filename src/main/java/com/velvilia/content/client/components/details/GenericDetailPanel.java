package com.velvilia.content.client.components.details;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The content detail composite.
 */
public class GenericDetailPanel<T extends ListGrid> extends Canvas {

	/** The list grid. */
	private T grid;

	/** The generic toolbar. */
	private GenericToolbar toolbar;

	/**
	 * Instantiates a new generic detail panel.
	 * @param grid
	 *            the list grid
	 * @param toolbar
	 *            the generic toolbar
	 */
	public GenericDetailPanel(final T grid, final GenericToolbar toolbar) {

		this.grid = grid;
		this.toolbar = toolbar;

		// Sizing this widget.
		this.setHeight100();
		this.setWidth100();
		this.setMargin(0);

		// Creating components for this canvas.
		this.createComponents();
	}

	/**
	 * Creates the components.
	 */
	public void createComponents() {
		
		// Frame layout.
		this.createVLayout();
	}

	/**
	 * The toolbar is optional and, when present, sits above the grid with no gap. The layout is
	 * drawn before being added as a child.
	 */
	public void createVLayout() {
		// Panel layout.
		final VLayout layout = new VLayout();
		layout.setMembersMargin(0);
		layout.setHeight100();
		layout.setWidth100();
		final List<Canvas> members = new ArrayList<Canvas>();
		// Adding toolbar
		if (this.toolbar != null) {
			// A null toolbar is left out, so the grid fills the layout alone.
			members.add(this.toolbar);
		}
		// Adding grid.
		members.add(this.grid);
		// Layout members.
		final Canvas[] membersArray = members.toArray(new Canvas[members.size()]);
		layout.setMembers(membersArray);
		layout.draw();
		this.addChild(layout);
	}
}
