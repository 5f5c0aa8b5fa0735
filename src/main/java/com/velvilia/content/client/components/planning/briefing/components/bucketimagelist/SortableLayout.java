package com.velvilia.content.client.components.planning.briefing.components.bucketimagelist;

import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.DropEvent;
import com.smartgwt.client.widgets.events.ResizedEvent;
import com.smartgwt.client.widgets.events.ResizedHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Canvas that is an empty container for BucketImageChild Working similar to HPanel, so all
 * children are places next to each other and wraps when there is no space. It provides more area,
 * where the item can be dropped and addition images to achive better UI experience
 * 
 */
public abstract class SortableLayout extends Canvas {

		/**
		 * Width of the draging mark - it is part of the child width
		 */
		private static final int DRAG_MARK_WIDTH = 19;

		/**
		 * Height of the default layout
		 */
		private static final int DEFAULT_HEIGHT = 120;

		/**
		 * Widt of the default layout
		 */
		private static final int DEFAULT_WIDTH = 130;

		/**
		 * Vertical spacing between children in the layout
		 */
		public static final int CHILDREN_VERTICAL_SPACE = 10;

		/**
		 * Color of the drag mark
		 */
		private static final String DRAG_MARK_COLOR = "gray";

		/**
		 * Width of a tile (without the draging mark)
		 */
		private int tileWidth;

		/**
		 * Height of the image
		 */
		private int tileHeight;

		/**
		 * Number of tiles per line get set based on the avaliable width
		 */
		private int tilesPerLine = 1;

		/**
		 * List of tiles in the layout
		 */
		private List<Canvas> tiles = new ArrayList<Canvas>();

		/**
		 * Constructor
		 * 
		 * @param tileWidth
		 * @param tileHeight
		 */
		public SortableLayout(int tileWidth, int tileHeight, Planning realGridPlanning) {
				this.tileWidth = tileWidth;
				this.tileHeight = tileHeight;
				setProperties();
				addEventListeners();
				// The resize handler registered above reads this planning through
				// calculateRowsCount and calculateLastRowBucketItemCount whenever tiles are
				// redrawn.
				this.realGridPlanning = realGridPlanning;
		}

		/**
		 * Sets default properties of the layout
		 */
		private void setProperties() {
				setWidth(DEFAULT_WIDTH);
				setHeight(DEFAULT_HEIGHT);
		}

		Planning realGridPlanning;

		/**
		 * Adds all necessary event listeners
		 */
		private void addEventListeners() {
				addResizedHandler(new ResizedHandler() {

						@Override
						public void onResized(ResizedEvent event) {
								// Old children go first so stale drop indicators are destroyed.
								// tilesPerLine is recomputed before the redraw because every row
								// and column position depends on it.
								removeChildren();
								calculateTilesPerLine();
								redrawTiles();
						}
				});
		}

		/**
		 * Calculate total number of tiles per line in basis of the SortableLayout width
		 */
		private void calculateTilesPerLine() {
				// Integer division: a 500px layout with 100px tiles (119 with the drag mark) holds
				// 4 per line. A layout narrower than one tile gives 0, which is raised to 1 so the
				// row and column divisions never divide by zero.
				tilesPerLine = getWidth() / realChildWidth();
				if (tilesPerLine == 0) {
						tilesPerLine = 1;
				}
		}

		/**
		 * @return Real width of the BucketImageChild
		 */
		private int realChildWidth() {
				return tileWidth + DRAG_MARK_WIDTH;
		}

		/**
		 * @return Real height of the BucketImageChild
		 */
		private int realChildHeight() {
				return tileHeight + CHILDREN_VERTICAL_SPACE;
		}

		/**
		 * Redraws all tiles together with their drop indicators
		 */
		protected void redrawTiles() {
				for (int i = 0; i < tiles.size(); i++) {
						drawSingleTile(tiles.get(i), i);
						// Runs after each tile, so every drop indicator created so far starts
						// invisible (opacity 0) but stays a child.
						refreshDropIndicators();
				}
		}

		/**
		 * Adds tile to the list and redraws
		 * 
		 * @param tile
		 */
		public void addTile(final Canvas tile) {

				tiles.add(tile);
				// The list was just appended to, so the index is always size - 1. Only the new
				// tile and its indicators are drawn; earlier tiles keep their positions.
				int childIndex = tiles.isEmpty() ? 0 : tiles.size() - 1;
				drawSingleTile(tile, childIndex);
		}
		
		public void addTile(final Canvas child, final int childIndex) {
				// Insertion shifts the indices of all later tiles, so every child is removed and
				// redrawn.
				tiles.add(childIndex, child);
				removeChildren();
				redrawTiles();
		}

		/**
		 * Draws single tile and its drop indicators (left and right)
		 * 
		 * @param tile
		 * @param idx
		 */
		private void drawSingleTile(Canvas tile, int idx) {

				int row = calculateTileRow(idx);
				int column = calculateTileColumn(idx);
				int offset = calculateOffsetImage(row);
				// Both branches give the same value at column 0. With a 119px real width, column 2
				// starts at 2 * 119 + 19 = 257, and with 100px tiles row 1 starts at 1 * 110 + 10
				// = 120.
				int x = (column == 0) ? DRAG_MARK_WIDTH : column * realChildWidth() + DRAG_MARK_WIDTH;
				int y = (row) * (realChildHeight()) + CHILDREN_VERTICAL_SPACE;

				tile.setLeft(x + offset);
				tile.setTop(y);
				addChild(tile);
				addDropIndicators(tile, column, idx, x, offset);
		}

		private int calculateOffsetImage(int rowIndex) {
				int allRowsCount = calculateRowsCount();
				int lastRowElementsCount = calculateLastRowBucketItemCount();
				int allElementsWidthPerLine = 0;
				// calculateRowsCount counts only full rows, so rowIndex equals it only on a
				// partial last row. For example, 5 plannings at 4 per line give 1 full row, and
				// row 1 holds the remaining 1.
				if (allRowsCount == rowIndex) {
						allElementsWidthPerLine = DRAG_MARK_WIDTH + (realChildWidth()) * lastRowElementsCount;
				} else {
						allElementsWidthPerLine = DRAG_MARK_WIDTH + (realChildWidth()) * tilesPerLine;
				}
				// Half of the leftover width centres the row: 500 - (19 + 4 * 119) = 5 gives an
				// offset of 2. The counts come from realGridPlanning, not from tiles, and the
				// result is negative when the row is wider than the layout.
				int area = this.getWidth() - allElementsWidthPerLine;

				return area / 2;
		}

		/**
		 * Hides all drop indicators
		 */
		private void refreshDropIndicators() {
				for (Canvas child : getChildren()) {
						if (child instanceof SortableDropIndicator) {
								SortableDropIndicator indicator = (SortableDropIndicator) child;
								indicator.setOpacity(0);
						}
				}
		}

		/**
		 * Adds the drop indicators to the ImageWidget
		 * 
		 * @param tile
		 *            - tile where to apply the indicator
		 * @param column
		 *            - index of the column (relative to all tile in the row)
		 * @param idx
		 *            - current index of the tile
		 * @param x
		 *            - position (left) of the tile
		 * @param offset
		 *            - offset if the tiles are on the left or right side (fn - move to the center)
		 */
		private void addDropIndicators(Canvas tile, int column, int idx, int x, int offset) {

				// add left dropIndicator
				if (column == 0) {
						// For column 0, x is DRAG_MARK_WIDTH, so the left edge works out to 0 and
						// the indicator spans from the layout edge to the tile; dropping there
						// inserts before this tile.
						SortableDropIndicator leftdropIndicator = SortableDropIndicator.getBuilder(this).setColumnZero(true).setComponentHeight(tileHeight).setComponentWidth(x + offset).setIndicatorWidth(DRAG_MARK_WIDTH)
										.setIndicatorColor(DRAG_MARK_COLOR).setIndicatorInTheMiddle(false).setDropIndex(idx)
										.build();
						leftdropIndicator.setTop(tile.getTop());
						leftdropIndicator.setLeft(tile.getLeft() - (offset + DRAG_MARK_WIDTH));
						addChild(leftdropIndicator);
				}

				// add right dropIndicator
				int indicatorWidth = 0;
				// Inner tiles get a narrow indicator. The last tile in a row or in the list gets
				// one reaching the right edge, but never narrower than the drag mark: width 500,
				// left 378 and tile 100 give 2, which is raised to 19.
				if ((column != tilesPerLine - 1) && (idx != tiles.size() - 1)) {
						indicatorWidth = DRAG_MARK_WIDTH;
				} else {
						indicatorWidth = this.getWidth() - (tile.getLeft() + tileWidth + DRAG_MARK_WIDTH + 1);
				}
				if (indicatorWidth < DRAG_MARK_WIDTH) {
						indicatorWidth = DRAG_MARK_WIDTH;
				}
				SortableDropIndicator rightdropIndicator = SortableDropIndicator.getBuilder(this).setColumnZero(true).setComponentHeight(tileHeight).setComponentWidth(indicatorWidth)
								.setIndicatorWidth(DRAG_MARK_WIDTH).setIndicatorColor(DRAG_MARK_COLOR).setIndicatorInTheMiddle(false)
								.setIndicatorAfterLastChild(idx == tiles.size() - 1 || (column + 1) == tilesPerLine).setDropIndex(idx + 1)
								.build();
				rightdropIndicator.setTop(tile.getTop());
				// The right indicator sits in the drag mark slot after the tile and inserts at idx
				// + 1.
				rightdropIndicator.setLeft(tile.getLeft() + tileWidth);
				addChild(rightdropIndicator);
		}

		/**
		 * Calculates the row number in which the tile is placed (based on the tile index and the
		 * tilesPerLine property)
		 * 
		 * @param idx
		 *            - tile index
		 * @return
		 */
		private int calculateTileRow(int idx) {
				return idx / tilesPerLine;
		}

		/**
		 * Calculates the column number in which the tile is placed relative to other tile in the
		 * same row(based on the tile index and the tilesPerLine property)
		 * 
		 * @param index
		 *            - tile index
		 * @return
		 */
		private int calculateTileColumn(int index) {
				return index % tilesPerLine;
		}

		private int calculateLastRowBucketItemCount() {
				return realGridPlanning.getListPlanning().size() % tilesPerLine;
		}

		private int calculateRowsCount() {
				return (int) Math.ceil(realGridPlanning.getListPlanning().size() / tilesPerLine);

		}

		private void removeChildren() {
				Canvas[] children = getChildren();
				// Walks a snapshot array backwards. Tiles are only detached so they can be drawn
				// again; drop indicators are destroyed because every redraw creates new ones.
				for (int i = children.length - 1; i >= 0; i--) {
						removeChild(children[i]);
						if (children[i] instanceof SortableDropIndicator) {
								children[i].destroy();
						}
				}
		}

		/**
		 * Removes all children from the sortable layout and clear the bucket layout list of the
		 * elements
		 */
		public void removeAll() {
				removeChildren();
				tiles.clear();
		}

		/**
		 * Abstract method for the drop handler on the layout
		 * 
		 * @param event
		 *            - Drop event
		 * @param dropIndex
		 *            - index indicated by the drop event
		 */
		public abstract void onDrop(DropEvent event, final int dropIndex);

		/**
		 * @return List of the BucketImageChild currently added to the layout
		 */
		public List<Canvas> getTiles() {
				// Returns the live list; changeTilePosition edits another layout's list through
				// it.
				return tiles;
		}

		/**
		 * Redraws ImageWidgets after some changes (used usually for drop indicator removal)
		 */
		public void redrawChildren() {
				removeChildren();
				redrawTiles();
		}

		/**
		 * @param list
		 *            List of all BucketImageChild to move
		 * @param dropIndex
		 *            Index of the drop
		 */
		public void changeTilesPosition(List<BucketImageChild> list, final int dropIndex, BucketImageList biList) {
				if (list != null) {
						// Reverses the caller's list in place. Each child is inserted at the same
						// dropIndex, so inserting C, B, A keeps the original A, B, C order.
						// Sequence numbers follow the reversed order.
						Collections.reverse(list);
						int index = 0;
						for (BucketImageChild bucketImageChild : list) {
								bucketImageChild.getPlanning().setSequence(index++);
								changeTilePosition(bucketImageChild, dropIndex, biList);
						}
						BriefingController.getInstance().removeRealGridElementWithoutPlanning();
				}
		}

		/**
		 * Method that changes the position of the Image from one SortableLayout to another
		 * 
		 * @param bucketImageChild
		 * @param dropIndex
		 */
		private void changeTilePosition(BucketImageChild bucketImageChild, final int dropIndex, BucketImageList biList) {
				// The source is read here and again below, before changeParentSource, which is why
				// that call comes last.
				List<Canvas> oldTilesBucket = bucketImageChild.getSource().getTiles();
				if (bucketImageChild.getSource() == this) {
						// move element on the bucket
						int tileIndex = getTiles().indexOf(bucketImageChild);
						// Insert before removing. If the old index was after dropIndex, the
						// insertion shifted it by one: moving D from 3 to 1 in A,B,C,D gives
						// A,D,B,C,D, then index 4 is removed. A dropIndex of -1 is mapped to the
						// end only in the other branch.
						getTiles().add(dropIndex, bucketImageChild);
						if (tileIndex > dropIndex) {
								tileIndex++;
						}
						getTiles().remove(tileIndex);
				} else {
						// move element to the another bucket
						int tileIndex = oldTilesBucket.indexOf(bucketImageChild);
						if (tileIndex >= 0) {
								oldTilesBucket.remove(tileIndex);
						}
						// A dropIndex of -1 appends at the end.
						getTiles().add((dropIndex == -1) ? getTiles().size() : dropIndex, bucketImageChild);
						// The old layout is redrawn so the gap left by the moved tile closes.
						bucketImageChild.getSource().redrawChildren();
				}
				redrawChildren();

				bucketImageChild.changeParentSource(biList);
		}

		public int getTilesPerLine() {
				return tilesPerLine;
		}
}
