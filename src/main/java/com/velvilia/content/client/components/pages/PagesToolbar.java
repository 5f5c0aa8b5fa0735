/*
 * Toolbar that drives a ZoomableComponent, with zoom-out, a percentage drop-down, zoom-in and an
 * optional reload button. Button clicks ask the component to step its zoom and write the returned
 * value back into the drop-down, while a drop-down change sends the chosen number to zoomToValue.
 * The whole toolbar is disabled while no document is selected; this is checked once at
 * construction and again on each DocumentChangeSelectionEvent whose identifier matches this
 * toolbar's. The constructor must store the component before building the controls, because the
 * drop-down reads its default from getZoomFactor.
 */
package com.velvilia.content.client.components.pages;

import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.planning.events.SpreadsReloadEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PagesToolbar extends HLayout {

	private static final int IMG_WIDTH = 16;
	private static final int TOOLBAR_HEIGHT = 25;

	private ZoomableComponent zoomableComponent;
	private ImgButton button_zoomOut;
	private ImgButton button_zoomIn;
	private SelectItem comboBox;
	private String eventIdentifier;
	/**
	 * When true, the reload button is added to the layout; its click handler is attached either
	 * way.
	 */
	boolean reloadSpreadsGalery;
	private ImgButton reloadBtn;

	public PagesToolbar(final ZoomableComponent zoomableComponent, final boolean reloadSpreadsGalery,
			final String eventIdentifier) {
		super();
		this.zoomableComponent = zoomableComponent;
		this.reloadSpreadsGalery = reloadSpreadsGalery;
		this.eventIdentifier = eventIdentifier;
		// zoomableComponent is already set here, because createButtons builds the drop-down, which
		// calls getZoomFactor.
		setHeight(TOOLBAR_HEIGHT);
		createButtons();
		addButtonsActions();
		setProperties();
		addEventListeners();

	}

	private void addEventListeners() {
		Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE,
				new DocumentChangeSelectionHandler() {

					@Override
					public void onChangeAppDocument(final DocumentChangeSelectionEvent event) {

						// Events for other identifiers are ignored, so several toolbars can share
						// one event bus.
						if (event.getEventIdentifier().equals(eventIdentifier)) {

							PagesToolbar.this.onDocumentChanged(event.getDocuments());
						}
					}
				});
	}

	private void onDocumentChanged(final List<DocumentsModel> documents) {
		// A null or empty document list disables every control, including the reload button.
		this.setDisabled(documents == null || documents.isEmpty());
	}

	private void setProperties() {
		this.setMargin(0);
		this.setPadding(5);
		this.setMembersMargin(5);
		this.setStyleName("zoomButton");
		this.setStyleName("grayBackground");
		// Sets the starting enabled state from the grid's current selection, before any selection
		// event arrives.
		this.setDisabled(Optional.isNullOrEmpty(DocumentsGrid.getSelectedDocuments()));
	}

	private void addButtonsActions() {
		this.button_zoomIn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {

				// The component picks the step and reports the zoom it reached, which is then
				// shown in the drop-down as a percentage.
				final int newZoomValue = PagesToolbar.this.zoomableComponent.zoomIn();

				PagesToolbar.this.comboBox.setValue(newZoomValue + "%");
			}
		});

		this.button_zoomOut.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {

				final int newZoomValue = PagesToolbar.this.zoomableComponent.zoomOut();

				PagesToolbar.this.comboBox.setValue(newZoomValue + "%");
			}
		});

		this.reloadBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				PagesToolbar.this.refreshSpreadsGallery();

			}
		});

		this.comboBox.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				// The drop-down value is the bare number key, such as "125" and not "125%", so it
				// parses as an int.
				final int zoomTo = Integer.parseInt((String) event.getValue());

				PagesToolbar.this.zoomableComponent.zoomToValue(zoomTo);
			}
		});
	}

	private void refreshSpreadsGallery() {
		// Listeners match on eventIdentifier to decide which spreads gallery reloads.
		Services.getEventBus().fireEvent(new SpreadsReloadEvent(this.eventIdentifier), this);

	}

	private void createButtons() {

		this.button_zoomIn = createImgButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/zoom-in.png");
		this.button_zoomIn.setPrompt(Services.getTranslations().zoomIn());

		this.button_zoomOut = createImgButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/zoom-out.png");
		this.button_zoomOut.setPrompt(Services.getTranslations().zoomOut());

		this.reloadBtn = createImgButton(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/refresh.png");
		this.reloadBtn.setPrompt(Services.getTranslations().refresh());

		this.comboBox = createComboBoxItem();
		this.comboBox.setWidth(80);

		final DynamicForm newForm = new DynamicForm();
		newForm.setWidth(90);
		newForm.setFields(new FormItem[] { this.comboBox });

		// Sets the order left to right: zoom-out, drop-down, zoom-in, then reload only if enabled.
		final List<Canvas> members = new ArrayList<Canvas>();
		members.add(this.button_zoomOut);
		members.add(newForm);
		members.add(this.button_zoomIn);
		if (this.reloadSpreadsGalery) {
			members.add(this.reloadBtn);
		}
		this.setMembers(members.toArray(new Canvas[members.size()]));
	}

	private ImgButton createImgButton(final String imageSrc) {

		final ImgButton result = new ImgButton();
		// GUID.get() gives each button its own widget name, so several toolbars can exist side by
		// side.
		result.setName(GUID.get());
		result.setWidth(IMG_WIDTH);
		result.setHeight(IMG_WIDTH);
		result.setShowDown(false);
		result.setShowRollOver(false);
		result.setSrc(imageSrc);
		// Down, rollover and focus states are all off, so the button shows only its single source
		// image.
		result.setShowFocused(false);

		return result;
	}

	private SelectItem createComboBoxItem() {
		final SelectItem result = new SelectItem();
		result.setWidth(60);

		// A LinkedHashMap keeps insertion order, so the list shows 10% to 500% ascending; the keys
		// are the values that onChange parses.
		final LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("10", "10%");
		valueMap.put("25", "25%");
		valueMap.put("50", "50%");
		valueMap.put("75", "75%");
		valueMap.put("100", "100%");
		valueMap.put("125", "125%");
		valueMap.put("150", "150%");
		valueMap.put("200", "200%");
		valueMap.put("250", "250%");
		valueMap.put("500", "500%");

		result.setValueMap(valueMap);

		// The current zoom becomes the default selection; a factor that is not among the keys has
		// no matching entry.
		final String defaultValue = Integer.toString(this.zoomableComponent.getZoomFactor());

		result.setDefaultValue(defaultValue);

		result.setShowTitle(false);

		return result;
	}
}
