/*
 * Builds a full-size white canvas with a tab set of test screens. The constructor sets its size
 * first, then builds the tabs. Most tabs wrap panels from other classes, or DynamicContent given
 * an XML file name. The inner-HTML, script and error-code tabs are assembled here. The script and
 * error-code tabs keep their form items in fields, so that asynchronous callbacks, which arrive
 * after the click handler has returned, can write results back into them.
 */
package com.velvilia.pubserver.gui.client.test.eventtest;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Frame;
import com.velvilia.content.client.dynamicgui.components.DynamicContent;
import com.velvilia.pubserver.gui.client.services.VelviliaPlannerService;
import com.velvilia.pubserver.gui.client.services.VelviliaPlannerServiceAsync;
import com.velvilia.pubserver.gui.client.test.DetailPanel;
import com.velvilia.pubserver.gui.client.test.testmethod.CallTestMethodPanel;
import com.velvilia.pubserver.gui.client.test.tilegridtest.TileGridTest;
import com.velvilia.pubserver.gui.client.test.xmlparsertest.XMLParserHTMLtest;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ButtonItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import java.util.List;

public class EventTestPanel extends Canvas {

	Frame frame;
	boolean frameExist = true;
	Canvas canvas;
	private TextAreaItem scriptResultArea;
	private TextItem scriptNrOfRecords;
	private TextAreaItem errorCodeResult;
	private TextItem errorCodeNumber;
	
	public EventTestPanel() {
		setProperties();
		createComponents();
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setBackgroundColor("white");
	}

	private void createComponents() {
		// Tabs appear in the order they are added below, with the inner-HTML test first and the
		// bucket tree last.
		TabSet tabset = new TabSet();
		tabset.setWidth100();
		tabset.setHeight100();
		
		
		Tab innerHtml = createInnerHtmlTestTab();
		tabset.addTab(innerHtml);
		
		Tab compareTab = createCompareComponent();
		tabset.addTab(compareTab);
		
		Tab scriptTab = createScriptDemoComponent();
		tabset.addTab(scriptTab);

		Tab tileGridTab = createTileGridTestComponent();
		tabset.addTab(tileGridTab);

		Tab xmlParser = createXMLParserComponent();
		tabset.addTab(xmlParser);
	
		
		Tab callTest = createCallTestComponent();
		tabset.addTab(callTest);
		
		Tab errorTab = createErrorCodeDemoComponent();
		tabset.addTab(errorTab);
		
		Tab parametersTab = createParametersTab();
		tabset.addTab(parametersTab);

		Tab dataProviderTab = createDataProviderTab();
		tabset.addTab(dataProviderTab);
		
		Tab planningTab = createPlanningTab();
		tabset.addTab(planningTab);
		
		addChild(tabset);
	}
	
	private Tab createPlanningTab() {
		Tab result = new Tab("BucketsTree");
		// The pane is driven entirely by the named XML definition; only the file name changes
		// between this tab and the data-provider tab.
		DynamicContent panel = new DynamicContent("BucketsTree.xml");
		result.setPane(panel);
		return result;
	}

	private Tab createDataProviderTab() {
		Tab result = new Tab("Data provider test");
		DynamicContent panel = new DynamicContent("PanelTestExample.xml");
		result.setPane(panel);
		return result;
	}

	private Tab createCallTestComponent() {
		Tab result = new Tab("Call test()");
		CallTestMethodPanel panel = new CallTestMethodPanel();
		result.setPane(panel);
		return result;
	}
	
	private Tab createXMLParserComponent() {
		Tab result = new Tab("XML tile parser");
		XMLParserHTMLtest tileGridTest = new XMLParserHTMLtest();
		result.setPane(tileGridTest);
		return result;
	}
	
	private Tab createTileGridTestComponent() {
		Tab result = new Tab("Tile grid test");
		TileGridTest tileGridTest = new TileGridTest();
		result.setPane(tileGridTest);
		return result;
	}

	/**
	 * Stacks three widgets on one canvas. The draggable yellow test canvas is 400 high at the top,
	 * the form starts at 410, leaving a 10-pixel gap, and the button sits at 610, which is 410
	 * plus the form's height of 200.
	 */
	private Tab createInnerHtmlTestTab() {
		Tab result = new Tab("Inner html test");
		Canvas localCanvas = new Canvas();
		localCanvas.setWidth100();
		localCanvas.setHeight100();
		
		final Canvas testCanvas = new Canvas();
		testCanvas.setWidth(400);
		testCanvas.setHeight(400);
		testCanvas.setBackgroundColor("yellow");
		testCanvas.setCanDrag(true);
		
		Canvas frameCanvas = new Canvas();
		frameCanvas.setWidth(350);
		frameCanvas.setHeight(350);
		frameCanvas.setBackgroundColor("red");
		
		localCanvas.addChild(testCanvas);
		
		DynamicForm form = new DynamicForm();
		form.setWidth(300);
		form.setHeight(200);
		form.setNumCols(2);
		// With two columns and a zero-width first column, the item's title column takes no space
		// and the text area fills the rest of the row.
		form.setColWidths("0", "*");
		form.setTitleSuffix("");
		form.setTitlePrefix("");
		// Declared final so the click handler below can capture it and read its text on each
		// click.
		final TextAreaItem area = new TextAreaItem("tmpName", " ");
		area.setWidth("*");
		area.setHeight("*");
		
		form.setItems(area);
		
		form.setTop(410);
		localCanvas.addChild(form);
		
		Button testButton = new Button();
		testButton.setTop(610);
		testButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				setInnerHtml(testCanvas, area);
			}
		});
		
		localCanvas.addChild(testButton);
		
		result.setPane(localCanvas);
		return result;
	}
	
	/**
	 * Whatever is typed in the area becomes the canvas contents, so it is rendered as HTML markup
	 * rather than shown as plain text.
	 */
	protected void setInnerHtml(Canvas testCanvas, TextAreaItem area) {
		String contents = area.getValueAsString();
		testCanvas.setContents(contents);
	}


	private Tab createCompareComponent() {
		Tab result = new Tab("Text comparator");
		
		DetailPanel detPanel = new DetailPanel();
		result.setPane(detPanel);
		return result;
	}
	
	private Tab createScriptDemoComponent() {
		Tab result = new Tab("Script Demonstration");
		Canvas canvas = new Canvas();
		canvas.setWidth100();
		canvas.setHeight100();
		
		DynamicForm form = new DynamicForm();
		form.setWidth(300);
		form.setHeight(200);
		
		// These assignments fill the fields that addScriptResult and the click handler use later.
		// The tab must be built before any click reaches them.
		scriptResultArea = new TextAreaItem("scriptResults", "Results");
		scriptNrOfRecords = new TextItem("nrOfRecords", "Nr of records");
		scriptResultArea.setWidth(280);
		scriptResultArea.setHeight(180);
		
		form.setItems(scriptNrOfRecords, scriptResultArea);
		
		canvas.addChild(form);
		
		Button testButton = new Button("Run script");
		// Top 250 places the button below the form, which is 200 high.
		testButton.setTop(250);
		testButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {

				AsyncCallback<List<Object>> callback = new AsyncCallback<List<Object>>() {
					
					@Override
					public void onSuccess( final List<Object> result ) {
						StringBuilder msg = new StringBuilder();
						for (Object o : result)
							msg.append(((String )o) + "\n");
						addScriptResult(msg.toString());
					}

					@Override
					public void onFailure(Throwable caught) {
						// On failure only a fixed message is shown and the results area keeps its
						// previous text.
						SC.say("Blad");
					}
				};
				
				// A new proxy is created on each click rather than reusing the one held in
				// Services.
				VelviliaPlannerServiceAsync srv = (VelviliaPlannerServiceAsync) GWT.create( VelviliaPlannerService.class );
				// The text of the records field is sent as the script's single argument. The reply
				// comes later through the callback.
				srv.runScript(scriptNrOfRecords.getValueAsString(),	callback);
			}
		});
		
		canvas.addChild(testButton);
		
		result.setPane(canvas);
		return result;
	}

	/**
	 * Adds a form with a text input named "ok" and a button titled "OPEN THIS ID".
	 */
	private Tab createParametersTab() {
		Tab result = new Tab("Params Test");
		Canvas paramsCanvas = new Canvas();
		paramsCanvas.setWidth100();
		paramsCanvas.setHeight100();
		
		TextItem txtInput = new TextItem("ok");
		
		ButtonItem testButton = new ButtonItem();
		testButton.setTitle("OPEN THIS ID");
		testButton.setTop(250);
		
		DynamicForm form = new DynamicForm();
		
		form.setFields(txtInput, testButton);
		
		paramsCanvas.addChild(form);
		
		result.setPane(paramsCanvas);
		return result;
	}
	
	private Tab createErrorCodeDemoComponent() {
		Tab result = new Tab("Error Code Demo");
		Canvas canvas = new Canvas();
		canvas.setWidth100();
		canvas.setHeight100();
		
		DynamicForm form = new DynamicForm();
		form.setWidth(300);
		form.setHeight(200);
		
		// Stored in fields so that the click handler can read the code and addErrorResult can show
		// the reply.
		this.errorCodeNumber = new TextItem("errorCodeNumber", "Error Code Number");
		this.errorCodeResult = new TextAreaItem("errorCodeResults", "Results");
		errorCodeResult.setWidth(280);
		errorCodeResult.setHeight(180);
		
		form.setItems(errorCodeNumber, errorCodeResult);
		
		canvas.addChild(form);
		
		Button testButton = new Button("Check Error");
		testButton.setTop(250);
		testButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {

				AsyncCallback<String> callback = new AsyncCallback<String>() {
					
					@Override public void onSuccess( final String result ) {
						addErrorResult ( result );
					}

					@Override
					public void onFailure(Throwable caught) {
						// Unlike the script tab, failure here shows the exception message after
						// the fixed prefix.
						SC.say("Blad " + caught.getMessage());
					}
				};
				
				VelviliaPlannerServiceAsync srv = (VelviliaPlannerServiceAsync) GWT.create( VelviliaPlannerService.class );
				// Sends the raw text of the error-code field. The returned string then replaces
				// the results area through addErrorResult.
				srv.checkError(errorCodeNumber.getValueAsString(), callback);
			}
		});
		
		canvas.addChild(testButton);
		
		result.setPane(canvas);
		return result;
	}
	
	/**
	 * Replaces the area's whole value rather than appending to it.
	 */
	private void addScriptResult(String res) {
		this.scriptResultArea.setValue(res);
	}
	
	/**
	 * Overwrites any earlier result, so only the latest lookup stays visible.
	 */
	private void addErrorResult(String result) {
		this.errorCodeResult.setValue(result);
	}

}
