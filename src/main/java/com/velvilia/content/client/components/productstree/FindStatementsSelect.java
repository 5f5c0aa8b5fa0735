/*
 * A select item that offers find statements loaded from the server as soon as it is built, plus a
 * separate icon button. The form that hosts the select must place the button itself, taking it
 * from getButtonItem. Options appear only once the reply arrives. Each FindStatement object is an
 * option value, and its name is the text shown.
 */
package com.velvilia.content.client.components.productstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.products.FindStatement;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * SelectItem for the Find Statements List.
 * Also adds an button to the right.
 *
 */
public class FindStatementsSelect extends SelectItem {

	private static final String SEARCH2_PNG = ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/search2.png";
	/**
	 * Insertion-ordered, so the options keep the order the server returns; keys are the statement
	 * objects themselves.
	 */
	private LinkedHashMap<FindStatement, String> valueMap = new LinkedHashMap<FindStatement, String>();
	private ButtonItem buttonItem;

	public FindStatementsSelect(){
		// The button is built here but not added to any form; it belongs to whoever calls
		// getButtonItem.
		createSearchButton(SEARCH2_PNG);
		setShowTitle(false);
		createDataProvider();
	}

	/**
	 * A 20 by 20 icon-only button with no icon padding; turning off start and end row keeps it on
	 * the same form row as the select.
	 */
	private void createSearchButton(String imgPath) {
		buttonItem = new ButtonItem();
		buttonItem.setWidth(20);
		buttonItem.setHeight(20);
		buttonItem.setIcon(imgPath);
		buttonItem.setValueIconLeftPadding(0);
		buttonItem.setValueIconRightPadding(0);
		buttonItem.setAlign(Alignment.CENTER);
		buttonItem.setStartRow(false);
		buttonItem.setEndRow(false);
		buttonItem.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
			}
		});
	}

	/**
	 * On failure the option list stays empty, the error is shown and every mask is hidden.
	 */
	private void createDataProvider() {
		//findstatement type is hardcoded here
		Services.SERVICE.getFindStatementsList(ConstantsLib.SESSION_ID, 3, new AsyncCallback<List<FindStatement>>() {

			@Override
			public void onSuccess(List<FindStatement> result) {
				findStatementsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	/**
	 * Entries are added to the existing map rather than replacing it, then the whole map is set as
	 * the options.
	 */
	private void findStatementsLoaded(List<FindStatement> result) {
		for(FindStatement statement : result){
			valueMap.put(statement, statement.getName());
		}
		setValueMap(valueMap);
	}
	
	public FormItem getButtonItem(){
		return buttonItem;
	}
}
