/*
 * Modal window that lists a spread's details as key/value rows in a two-column grid. The document
 * name is looked up first and falls back to empty when no document info exists for the spread's
 * document id. Rows start with spread-level values and the read-only flag of the selected
 * document, followed by six rows per page, each block led by a highlighted row. Every key and
 * value is HTML-escaped before being stored, so the optional highlight span is the only markup.
 */
package com.velvilia.content.client.components.spreadsgallery;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.components.documentsgrid.DocumentsDataProvider;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class SpreadInfo extends Window {

	private static final String KEY = "key";
	private static final String VALUE = "value";
	private String documentName;
	
	public SpreadInfo(Spread spread) {		
		// Must run before createComponents, because createRecords reads the documentName field.
		documentName = getDocumentName(spread.getDocumentId());	
		setProperties();
		createComponents(spread);	
	}

	private String getDocumentName(String id) {
		String result ="";
		// A missing entry gives an empty name rather than null.
		DocumentInfo docInfo = DocumentsDataProvider.getDocumentInfoById(id);
		if(docInfo != null){
			result = docInfo.getDocumentName();
		}
		return result;		
	}

	private void createComponents(Spread spread) {
		ListGrid grid = createGrid();
		RecordList records = createRecords(spread);
		grid.setData(records);
		addItem(grid);
	}

	private RecordList createRecords(Spread spread){

		RecordList records = new RecordList();
		// The third argument marks highlighted rows: the spread id row and the first row of each
		// page block.
		records.add(createRecord(Services.getTranslations().id(), Integer.toString(spread.getSpreadId()), true));
		records.add(createRecord(Services.getTranslations().documentId2(), spread.getDocumentId(), false));
		records.add(createRecord(Services.getTranslations().documentName(), documentName, false));
		records.add(createRecord(Services.getTranslations().ownerSessionId(), ConstantsLib.SESSION_ID, false));
		records.add(createRecord(Services.getTranslations().pageCount(), Integer.toString(spread.getPages().size()), false));
		records.add(createRecord(Services.getTranslations().width(), Double.toString(spread.getSpreadWidth()), false));
		records.add(createRecord(Services.getTranslations().height(), Double.toString(spread.getSpreadHeight()), false));
		// Read from the documents grid's current selection, not from the spread, so it reflects
		// whichever document is selected when the window opens.
		String readOnly = Boolean.toString(DocumentsGrid.getSelectedDocumentReadOnly());
		records.add(createRecord(Services.getTranslations().documentIsReadOnly(), readOnly, false));
				
		List<Page> pages = spread.getPages();
		// With two pages, this adds 8 spread rows plus 2 × 6 = 12 page rows, 20 rows in total.
		for (Page page : pages) {
			records.add(createRecord(Services.getTranslations().page() + " " + page.getNumber(), page.getNumber(), true));
			records.add(createRecord(Services.getTranslations().uid(), page.getUID(), false));
			records.add(createRecord(Services.getTranslations().width(), Double.toString(page.getWidth()), false));
			records.add(createRecord(Services.getTranslations().height(), Double.toString(page.getHeight()), false));
			records.add(createRecord(Services.getTranslations().pageTemplateId(), page.getPagetemplate_id(), false));
			records.add(createRecord(Services.getTranslations().pageTemplateName(), page.getPagetemplate_name(), false));
		}

		return records;

	}

	
	private void setProperties() {
		setIsModal(true);
		setWidth(400);
		setHeight(600);
		setShowTitle(true);
		setTitle(Services.getTranslations().spreadDetails());
		setShowMinimizeButton(false);
		setShowModalMask(true);
		centerInPage();
		
	}


	private ListGrid createGrid(){

		ListGrid grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight100();
		
		ListGridField key = new ListGridField(KEY, Services.getTranslations().key());
		ListGridField value = new ListGridField(VALUE, Services.getTranslations().value());
		grid.setFields(new ListGridField[]{key, value});

		return grid;
	}

	/**
	 * A true flag wraps both cells in a red bold span. String.valueOf turns a null text into the
	 * word "null", so missing values show as that word instead of failing.
	 */
	private ListGridRecord createRecord(String keyTxt, String valueTxt, boolean italic){

		ListGridRecord rec = new ListGridRecord();
		String stylePrefix = "";
		String styleSuffix = "";
		if(italic){
			stylePrefix = "<span style=\"color:red; font-weight:bold;\">";
			styleSuffix = "</span>";
		}		
		// Escaping happens before the span is added, so text such as <b> shows literally while the
		// highlight markup still renders.
		rec.setAttribute(KEY, stylePrefix+SafeHtmlUtils.htmlEscape(String.valueOf(keyTxt))+styleSuffix);
		rec.setAttribute(VALUE, stylePrefix+SafeHtmlUtils.htmlEscape(String.valueOf(valueTxt))+styleSuffix);

		return rec;
	}
}
