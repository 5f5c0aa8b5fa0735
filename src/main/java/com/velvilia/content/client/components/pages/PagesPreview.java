/*
 * Shows one spread preview at a time for a single document, with previous and next buttons that
 * cycle through the spreads and a "current / total" label. loadDocument asks the service for the
 * document's spreads with images, and its callback stores the list, resets the state and renders
 * the first spread. spreadsData, currentSelection and pagesCount are shared by shift, renderImage
 * and clearComponents; renderImage needs a valid index, which shift ensures by moving only while
 * pagesCount is above zero. A TasksFilterChangedEvent carrying this preview's identifier clears
 * it.
 */
package com.velvilia.content.client.components.pages;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedEvent;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PagesPreview extends VLayout {

	private static final int PX_WIDTH = 150;
	private static final int PX_HEIGHT = 200;

	private List<Spread> spreadsData;
	/**
	 * Zero-based index into spreadsData of the spread being shown; the label shows it plus one.
	 */
	private int currentSelection = 0;
	/**
	 * Number of spreads loaded; zero means shift only reports that no pages were found.
	 */
	private int pagesCount = 0;
	private Canvas previewImg;
	private Button prevButton;
	private Button nextButton;
	private Label currentPage;
	/**
	 * Only bus events carrying this same identifier affect this preview.
	 */
	private String eventIdentifier;

	public PagesPreview(final String eventIdentifier) {

		this.eventIdentifier = eventIdentifier;

		createComponents();
		addEventListeners();
	}

	private void addEventListeners() {
		prevButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				PagesPreview.this.previousClick();
			}
		});

		this.nextButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				PagesPreview.this.nextClick();
			}
		});

		Services.getEventBus().addHandler(TasksFilterChangedEvent.TYPE,
				new TasksFilterChangedHandler() {

					@Override
					public void onTasksFilterChangedEvent(final TasksFilterChangedEvent event) {
						if (PagesPreview.this.eventIdentifier.equals(event.getEventIdentifier()) == true) {
							PagesPreview.this.clearComponents();
						}
					}
				});
	}

	/**
	 * Removes the image, shows the no-pages text and resets both counters, so later clicks do
	 * nothing until data is loaded again.
	 */
	public void clearComponents() {
		for (final Canvas child : this.previewImg.getChildren()) {
			this.previewImg.removeChild(child);
		}

		this.currentPage.setContents(Services.getTranslations().noPages());
		this.pagesCount = 0;
		this.currentSelection = 0;

		// Restores the portrait width, because renderImage doubles it for landscape spreads.
		this.previewImg.setWidth(PX_WIDTH);
	}

	private void createComponents() {

		final String imgPathLeft = ConstantsLib.GLOBALS_SERVLET_URL + "images/arr_left.png";
		final String imgPathRight = ConstantsLib.GLOBALS_SERVLET_URL + "images/arr_right.png";

		this.setWidth(PX_WIDTH);
		this.setHeight(PX_HEIGHT);

		this.previewImg = new Canvas();
		this.previewImg.setWidth(PX_WIDTH);
		this.previewImg.setHeight(180);
		this.previewImg.setBackgroundColor("#e5e5e5");
		this.previewImg.setStyleName("glowShadow");

		final HLayout panelLayout = new HLayout();
		panelLayout.setWidth100();
		panelLayout.setHeight(20);

		this.prevButton = new CustomButton("", false);
		this.prevButton.setIcon(imgPathLeft);
		this.prevButton.setShowDisabledIcon(false);
		this.prevButton.setWidth(35);
		this.prevButton.setBaseStyle("noBackgroundButton");

		this.nextButton = new CustomButton("", false);
		this.nextButton.setIcon(imgPathRight);
		this.nextButton.setShowDisabledIcon(false);
		this.nextButton.setWidth(35);
		this.nextButton.setBaseStyle("noBackgroundButton");

		this.currentPage = new Label(Services.getTranslations().noPages());
		this.currentPage.setAlign(Alignment.CENTER);
		this.currentPage.setWidth(80);

		panelLayout.addMember(this.prevButton);
		panelLayout.addMember(this.currentPage);
		panelLayout.addMember(this.nextButton);

		this.addMember(this.previewImg);
		this.addMember(panelLayout);
	}

	protected void nextClick() {
		this.shift(1);
	}

	protected void previousClick() {
		this.shift(-1);
	}

	/**
	 * Moves by step and wraps at both ends. With 3 pages, +1 from index 2 gives 3, which wraps to
	 * 0 and shows "1 / 3"; -1 from index 0 gives -1, which wraps to 2 and shows "3 / 3".
	 */
	private void shift(final int step) {
		if (pagesCount > 0) {
			this.currentSelection += step;

			if (this.currentSelection >= pagesCount) {
				this.currentSelection = 0;
			} else if (this.currentSelection < 0) {
				this.currentSelection = pagesCount - 1;
			}

			this.currentPage.setContents((this.currentSelection + 1) + " / " + pagesCount);

			this.renderImage();
		} else
			SC.say("No pages found");
	}

	/**
	 * Replaces the preview with the spread at currentSelection, scaled to fit inside the canvas
	 * while keeping its aspect ratio.
	 */
	private void renderImage() {
		final Spread spread = this.spreadsData.get(this.currentSelection);

		for (final Canvas child : this.previewImg.getChildren()) {
			this.previewImg.removeChild(child);
		}

		final Img image = new Img(spread.getPreviewAsString());

		int computedWidth = PX_WIDTH;

		// landscape spreads get double the width
		if (spread.getSpreadWidth() > spread.getSpreadHeight()) {
			computedWidth = PX_WIDTH * 2;
		}

		// Width-to-height ratio of the 180 px tall canvas, compared with the spread's own ratio to
		// pick which side limits the size.
		final float canvasRatio = computedWidth / 180F;

		final double imgRatio = spread.getSpreadWidth() / spread.getSpreadHeight();

		// Spread wider than the canvas ratio, so the width is fixed. For an 800 x 400 spread,
		// computedWidth is 300 and the canvas ratio is about 1.67; the image ratio of 2 is larger,
		// so the image becomes 300 x 150.
		if (canvasRatio < imgRatio) {

			image.setWidth(computedWidth);
			image.setHeight((int) (computedWidth / imgRatio));
		} else {

			image.setHeight(PX_HEIGHT);
			image.setWidth((int) (PX_HEIGHT * imgRatio));
		}

		this.previewImg.addChild(image);

		// Widened after the image is added, so landscape spreads get the 300 px canvas.
		this.previewImg.setWidth(computedWidth);
	}

	private void clearImages() {
		final Canvas[] children = this.previewImg.getChildren();

		for (final Canvas child : children) {

			this.previewImg.removeChild(child);
		}
	}

	/**
	 * Removes the old image at once, so a previous document does not show while the request is
	 * pending.
	 */
	public void loadDocument(final String documentID) {
		this.clearImages();

		// Fixed arguments for the spreads request: recursion level 0, color index 0 and an empty
		// publication id.
		final Integer recursiveLevel = 0;
		final int colorIndex = 0;
		final String publicationId = "";

		final List<String> documentOneElementList = new ArrayList<String>();
		documentOneElementList.add(documentID);

		Services.SERVICE.getSpreadsWithImages(ConstantsLib.SESSION_ID, documentOneElementList, publicationId,
				recursiveLevel, colorIndex, new AsyncCallback<Map<String, List<Spread>>>() {

					@Override
					public void onSuccess(final Map<String, List<Spread>> result) {
						// Only the requested document's entry is used; if the map lacks it, null
						// reaches dataLoaded and the preview shows no pages.
						dataLoaded(result.get(documentID));
					}

					@Override
					public void onFailure(final Throwable caught) {
						// On failure the old data stays and every mask is hidden.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	protected void dataLoaded(final List<Spread> result) {
		this.spreadsData = result;

		this.repaintComponent();
	}

	/**
	 * Always clears first, then shows the first spread only when the list is non-null and
	 * non-empty.
	 */
	private void repaintComponent() {
		this.clearComponents();

		if ((null != this.spreadsData) && (!this.spreadsData.isEmpty())) {
			this.currentSelection = 0;

			this.pagesCount = this.spreadsData.size();

			if (this.pagesCount == 0) {
				this.currentPage.setContents(Services.getTranslations().noPages());
				this.prevButton.setDisabled(true);
				this.nextButton.setDisabled(true);
			} else {
				this.currentPage.setContents("1 / " + this.pagesCount);
				this.prevButton.setDisabled(false);
				this.nextButton.setDisabled(false);
			}

			this.renderImage();
		} else {
			// Null or empty list: the preview stays cleared with the no-pages label.
			this.pagesCount = 0;
		}
	}
}
