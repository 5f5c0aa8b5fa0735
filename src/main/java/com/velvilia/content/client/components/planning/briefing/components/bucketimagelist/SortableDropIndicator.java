/*
 * A transparent drop zone placed in a sortable layout that forwards each drop to that layout along
 * with its own fixed index. It becomes visible only while a drag hovers over it. It holds one
 * narrow coloured bar whose horizontal position comes from the builder flags. All settings arrive
 * through the nested builder, which the constructor reads once, so changing the builder afterwards
 * has no effect.
 */
package com.velvilia.content.client.components.planning.briefing.components.bucketimagelist;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.DropHandler;
import com.smartgwt.client.widgets.events.DropOutEvent;
import com.smartgwt.client.widgets.events.DropOutHandler;
import com.smartgwt.client.widgets.events.DropOverEvent;
import com.smartgwt.client.widgets.events.DropOverHandler;

public class SortableDropIndicator extends Canvas{

	public SortableDropIndicator(final Builder builder) {
		setProperties(builder);
		addEventListeners(builder);
		drawIndicator(builder);
	}

	private void setProperties(Builder builder) {
		setBackgroundColor(builder.color);
		setWidth(builder.componentWidth);
		setHeight(builder.componentHeight);
		// Starts invisible; the drop-over handler raises opacity to 100 and drop-out sets it back
		// to 0.
		setOpacity(0);
		setCanAcceptDrop(true);		
	}

	private void addEventListeners(final Builder builder) {
		addDropHandler(new DropHandler() {

			@Override
			public void onDrop(DropEvent event) {
				// Passes the index fixed at build time, then cancels the event so no default drop
				// handling runs.
				builder.parentLayout.onDrop(event, builder.dropIndex);
				event.cancel();
			}
		});

		addDropOverHandler(new DropOverHandler() {

			@Override
			public void onDropOver(DropOverEvent event) {
				setOpacity(100);
			}
		});

		addDropOutHandler(new DropOutHandler() {

			@Override
			public void onDropOut(DropOutEvent event) {
				setOpacity(0);
			}
		});		
	}

	private void drawIndicator(Builder builder) {
		Canvas indicator = new Canvas();
		indicator.setHeight(builder.componentHeight);
		indicator.setWidth(builder.indicatorWidth);
		indicator.setBackgroundColor(builder.indicatorColor);
		// The bar is centred when indicatorInTheMiddle is set, placed flush right for column zero
		// unless it follows the last child, and otherwise placed flush left. Example: component 20
		// and bar 4 give left 8 when centred or 16 on the right.
		int left = 0;
		if(builder.indicatorInTheMiddle) {
			left = (builder.componentWidth - builder.indicatorWidth) / 2;
		} else if (builder.columnZero && !builder.indicatorAfterLastChild) {
			left = builder.componentWidth - builder.indicatorWidth;
		}
		indicator.setLeft(left);
		addChild(indicator);		
	}

	public static Builder getBuilder(SortableLayout parentLayout) {
		return new Builder(parentLayout);
	}

	/**
	 * Values never set keep Java defaults: zero sizes, null colours, false flags and drop index 0.
	 */
	public static class Builder {

		private String color;
		private int componentWidth;
		private int componentHeight;

		private int indicatorWidth;
		private String indicatorColor;
		boolean indicatorInTheMiddle;
		boolean columnZero;
		private boolean indicatorAfterLastChild;
		/**
		 * Position handed to the parent layout's onDrop; it should match the slot this indicator
		 * is placed at.
		 */
		private int dropIndex;
		private SortableLayout parentLayout;

		public Builder(SortableLayout parentLayout) {
			this.parentLayout = parentLayout;
		}

		public Builder setColor(String color) {
			this.color = color;
			return this;
		}

		public Builder setComponentWidth(int width) {
			this.componentWidth = width;
			return this;
		}

		public Builder setComponentHeight(int height) {
			this.componentHeight = height;
			return this;
		}

		public Builder setIndicatorWidth(int indicatorWidth) {
			this.indicatorWidth = indicatorWidth;
			return this;
		}

		public Builder setIndicatorColor(String indicatorColor) {
			this.indicatorColor = indicatorColor;
			return this;
		}

		public Builder setIndicatorInTheMiddle(boolean indicatorInTheMiddle) {
			this.indicatorInTheMiddle = indicatorInTheMiddle;
			return this;
		}

		public Builder setColumnZero(boolean columnZero) {
			this.columnZero = columnZero;
			return this;
		}

		public Builder setIndicatorAfterLastChild(boolean indicatorAfterLastChild) {
			this.indicatorAfterLastChild = indicatorAfterLastChild;
			return this;
		}		

		public Builder setDropIndex(int dropIndex) {
			this.dropIndex = dropIndex;
			return this;
		}

		public SortableDropIndicator build() {
			return new SortableDropIndicator(this);
		}
	}
}
