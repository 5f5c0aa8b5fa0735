/*
 * Builds a full-size vertical layout with a two-area text form, a Compare button and a TextCompare
 * view; each click passes the current texts of both areas to compareTexts.
 */
package com.velvilia.pubserver.gui.client.test;

import com.velvilia.content.client.components.textutils.TextCompare;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * Text comparator test: two texts are compared on the server (stringCompareAsHtml) and the differences are shown by
 * {@link TextCompare}.
 */
public class DetailPanel extends VLayout {

	public DetailPanel() {
		setWidth100();
		setHeight100();
		setMembersMargin(5);

		// Final because the anonymous click handler reads both items.
		final TextAreaItem text1 = new TextAreaItem("text1", "Text 1");
		text1.setWidth(400);
		text1.setHeight(80);
		final TextAreaItem text2 = new TextAreaItem("text2", "Text 2");
		text2.setWidth(400);
		text2.setHeight(80);
		DynamicForm form = new DynamicForm();
		form.setWidth(500);
		form.setItems(text1, text2);

		final TextCompare textCompare = new TextCompare();
		textCompare.setWidth(600);
		textCompare.setHeight(400);

		Button compareButton = new Button("Compare");
		compareButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Values are read at click time, so edits made after construction are compared.
				textCompare.compareTexts(valueOf(text1), valueOf(text2));
			}
		});

		// Added in this order, so the form sits above the button and the comparison view below
		// both.
		addMember(form);
		addMember(compareButton);
		addMember(textCompare);
	}

	private static String valueOf(TextAreaItem item) {
		// A null value becomes an empty string, so compareTexts never receives null from this
		// panel.
		return item.getValueAsString() != null ? item.getValueAsString() : "";
	}
}
