/*
 * Test screen that places a products tree, a form and a preview column side by side. The form
 * holds CSS and XML text areas, a Zoom field and a Render button. Render clears the preview and
 * requests properties for each selected tree record from the service. As each reply arrives, the
 * CSS, XML, zoom and reply go to one shared DynamicCanvasBuilder, and the tile it returns is
 * appended to the preview.
 */
package com.velvilia.pubserver.gui.client.test.xmlparsertest;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.dynamicpreviewbuilder.DynamicCanvasBuilder;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.components.productstree.ProductsTreeFields;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.bucket.BucketProperties;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

public class XMLParserHTMLtest extends HLayout {
	public XMLParserHTMLtest() {

		setStyleName("textButtonContainer");

		DynamicForm form = new DynamicForm();
		final TextAreaItem xmlInput = new TextAreaItem("XML");
		xmlInput.setWidth(600);
		xmlInput.setHeight(400);

		final TextAreaItem cssInput = new TextAreaItem("CSS");
		cssInput.setWidth(600);
		cssInput.setHeight(400);

		final TextItem zoomValue = new TextItem("Zoom");

		// check button
		ButtonItem render = new ButtonItem("Render");

		// Items stack in this order, so CSS appears above XML.
		form.setItems(cssInput, xmlInput, zoomValue, render);

		final VLayout preview = new VLayout();
		preview.setWidth(600);
		preview.setHeight(600);

		final ProductsTreeGrid products = new ProductsTreeGrid(null, true, "1234", false);
		products.setFields(new ProductsTreeFields().createFields());

		// Members are laid out left to right: tree, form, preview.
		addMember(products);
		addMember(form);
		addMember(preview);

		final DynamicCanvasBuilder builder = new DynamicCanvasBuilder();

		// add event
		render.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onClickRender(xmlInput, cssInput, zoomValue, preview, products, builder);
			}
		});

	}

	/**
	 * The text fields are read inside each callback, so edits made between the click and a reply
	 * affect the tiles rendered after them.
	 */
	public void onClickRender(final TextAreaItem xmlInput, final TextAreaItem cssInput, final TextItem zoomValue, final VLayout preview,
			final ProductsTreeGrid products, final DynamicCanvasBuilder builder) {
		ClientUtils.debugLog(cssInput.getValueAsString());
		try {
			// getChildren returns an array, so removing children while looping does not skip any.
			for (Canvas c : preview.getChildren()) {
				preview.removeChild(c);
			}

			// With nothing selected, the preview is only cleared. Replies can arrive in any order,
			// so tile order need not match selection order.
			ListGridRecord[] selectedProducts = products.getSelectedRecords();
			for (ListGridRecord record : selectedProducts) {
				// A record that is not a BucketTreeNode throws here. The outer catch handles it,
				// and requests already sent for earlier records still complete.
				final BucketTreeNode product = (BucketTreeNode) record;
				Services.SERVICE.getTextsPricesKeyValues(ConstantsLib.SESSION_ID, "dev01", product.getBucket().getIdentifier(), product
						.getBucket().getEntityIdentifier(), product.getBucket().getContext(), new AsyncCallback<BucketProperties>() {

					@Override
					public void onSuccess(BucketProperties result) {

						try {
							
							// This try is needed because the callback runs after onClickRender has
							// returned, outside the outer try. A render error shows a message and
							// adds no tile.
							Canvas tile = builder.renderTile(cssInput.getValueAsString(), xmlInput.getValueAsString(), zoomValue.getValueAsString(), result);
							// A minimum height of 320 stops a rendered tile from being squeezed by
							// the 600-pixel preview.
							tile.setMinHeight(320);
							preview.addMember(tile);
						} catch (Exception e) {
							Logger.getLogger(this.getClass().getName()).log(Level.WARNING, e.getMessage(), e);
							SC.say(e.getMessage());
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						// A failed request adds no tile and does not stop the other requests.
						SC.say("failed get data");
					}
				});
			}
		} catch (Exception e) {
			// This catch covers only the synchronous part: clearing the preview, reading the
			// selection, casting, and sending requests.
			SC.say("error css parse: " + e.getMessage());
			Logger.getLogger(this.getClass().getName()).log(Level.WARNING, e.getMessage(), e);
		}

	}
}
