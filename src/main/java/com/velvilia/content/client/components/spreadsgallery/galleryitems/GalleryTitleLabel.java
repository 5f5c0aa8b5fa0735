/*
 * Builds a 25-pixel grey strip along the bottom of a gallery tile that shows the spread's document
 * name, HTML-escaped and centred, with page-number labels in its corners. For briefing tiles,
 * which numbers appear depends on the view type and on the page types in the spread. For other
 * tiles they depend on whether the tile starts or ends a document, and the closing number is taken
 * from lastSpread rather than from the tile's own spread. If the tile yields no spread, the
 * constructor returns before setting any property.
 */
package com.velvilia.content.client.components.spreadsgallery.galleryitems;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.imagegallery.GalleryCanvas;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Label;

import java.util.List;

public class GalleryTitleLabel extends GalleryCanvas {

	public GalleryTitleLabel(GalleryCanvas sourceTile, Spread lastSpread, int x, int y, int width, int height) {
		Spread spread = SpreadsGalleryItemsHelper.getSpreadFromCanvas(sourceTile);
		if (spread == null) {
			return;
		}
		setBackgroundColor("#e5e5e5");
		// The strip sits at the bottom of the tile's box: with y=100 and height=200, its top is
		// 275, covering the last 25 pixels.
		setTop(y + height - 25);
		setLeft(x);
		setWidth(width);
		setHeight(25);
		setOverflow(Overflow.HIDDEN);

		// String.valueOf turns a null document name into the text "null" before escaping.
		Label documentName = new Label("<center> " + SafeHtmlUtils.htmlEscape(String.valueOf(spread.getDocumentName())) + "</center>");
		documentName.setWidth(width);
		documentName.setHeight(25);
		addChild(documentName);

		if (sourceTile instanceof BriefingPreviewItem) {
			drawAdditionalInfoForBriefing(sourceTile, width);
		} else {
			drawAdditionalInfoForPages(sourceTile, lastSpread, width, spread);
		}
	}

	private void drawAdditionalInfoForBriefing(GalleryCanvas sourceTile, int width) {
		// PAGE view shows only one number. Passing 40 as the width puts the label at left 0,
		// because addRightLabel subtracts 40.
		if (((BriefingPreviewItem) sourceTile).getViewType() == BriefingGalleryViewType.PAGE) {
			addRightLabel(createPageNumberLabel(((BriefingPreviewItem) sourceTile).getLeftPage().getNumber()), 40);
		} else {
			// A two-page spread gets both numbers. A one-page spread gets only the left number if
			// its page type is "left", and only the right number if it is "right".
			if (((BriefingPreviewItem) sourceTile).getSpread().getPages().size() == 2
					|| "left".equals(((Page) ((BriefingPreviewItem) sourceTile).getSpread().getPages().get(0)).getType())) {
				addLeftLabel(createPageNumberLabel(countFirstPageIndex(((BriefingPreviewItem) sourceTile).getSpread())));
			}
			if (((BriefingPreviewItem) sourceTile).getSpread().getPages().size() == 2
					|| "right".equals(((Page) ((BriefingPreviewItem) sourceTile).getSpread().getPages().get(0)).getType())) {
				addRightLabel(createPageNumberLabel(countLastPageNumber(((BriefingPreviewItem) sourceTile).getSpread())), width);
			}
		}
	}

	private void drawAdditionalInfoForPages(GalleryCanvas sourceTile, Spread lastSpread, int width, Spread spread) {
		if (sourceTile.isStartsNewDocument()) {
			addLeftLabel(createPageNumberLabel(countFirstPageIndex(spread)));
		}
		if (sourceTile.isEndsDocument()) {
			addRightLabel(createPageNumberLabel(countLastPageNumber(lastSpread)), width);
		}
	}

	private void addLeftLabel(Label label) {
		label.setLeft(5);
		label.setTop(0);
		addChild(label);
	}

	private void addRightLabel(Label label, int width) {
		// The label is placed 40 pixels from the right edge; it is 30 wide, leaving 10 pixels of
		// margin.
		label.setLeft(width - 40);
		label.setTop(0);
		addChild(label);
	}

	/**
	 * Returns the number of the spread's last page, or an empty string when the spread is null or
	 * has no pages.
	 */
	private String countLastPageNumber(Spread spread) {
		if (spread != null) {
			List<Page> pages = spread.getPages();
			if (null == pages || pages.isEmpty()) {
				return "";
			} else {
				return pages.get(pages.size() - 1).getNumber();
			}
		}
		return "";
	}

	private Label createPageNumberLabel(String pageNumber) {
		// A null page number is passed through as null contents; any other value is HTML-escaped.
		Label result = new Label(pageNumber == null ? null : SafeHtmlUtils.htmlEscape(pageNumber));
		result.setStyleName("spreadTilePageNumber");
		result.setHeight(25);
		result.setWidth(30);
		return result;
	}

	/**
	 * Returns the number of the first page, or an empty string for a null or empty page list. The
	 * spread itself must be non-null.
	 */
	private String countFirstPageIndex(Spread spread) {
		List<Page> pages = spread.getPages();
		if (null == pages || pages.isEmpty()) {
			return "";
		} else {
			return pages.get(0).getNumber();
		}
	}
}
