/*
 * Shows a table's HTML preview beside a TableInfoComponent. When a layout width is known, a
 * LineComponent above them compares the table width with the layout width. With showLayoutInfo,
 * the constructor masks itself and fetches the layout width for the first selected document's
 * publication, and builds the children only when the reply arrives; otherwise it builds them at
 * once. showTable needs those children: it fills the pane, fires TablePreviewRenderedEvent after a
 * delay and, if layoutWidth is set, updates the colour, the difference and the line.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.TablePreviewRenderedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.tables.TablePreview;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * Component that displays info connected with a table.
 * 
 */
public class TableComponent extends VLayout {
	/**
	 * Size of component. That exactly width.
	 */
	private static final int SIZE_OF_TABLE_COMPONENT = 600;
	/**
	 * PIXEL_PER_MM
	 */
	private static final float PIXEL_PER_MM = 4.15f;
	/**
	 * HTMLPane
	 */
	private HTMLPane htmlPane;
	/**
	 * TableInfoComponent
	 */
	private TableInfoComponent tableInfo;
	/**
	 * LineComponent
	 */
	private LineComponent lineComponent;
	/**
	 * Layout width.
	 */
	private Double layoutWidth;
	/**
	 * Id of event which causes the evaluate event.
	 */
	private String eventIdentifier;

	/**
	 * Constructor.
	 * 
	 * @param showLayoutInfo
	 * @param layoutParamId
	 * @param eventIdentifier
	 */
	public TableComponent(boolean showLayoutInfo, String layoutParamId,
			String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		setProperties();
		if (showLayoutInfo) {
			// Asynchronous: htmlPane and tableInfo stay null until onSuccess calls
			// createComponents.
			getPublicationParameter(layoutParamId);
		} else {
			createComponents(false);
		}
	}

	/**
	 * Get publication param.
	 * 
	 * @param layoutParamId
	 */
	private void getPublicationParameter(String layoutParamId) {
		Mask.showMask(this, Services.getTranslations().loading());
		// Requires at least one selected document in DocumentsGrid, since get(0) reads the first
		// one.
		DocumentsModel doc = (DocumentsModel) DocumentsGrid.getSelectedDocuments().get(0);
		Services.SERVICE.getLayoutWidthParameter(ConstantsLib.SESSION_ID,
				doc.getPublicationId(), layoutParamId,
				new AsyncCallback<Double>() {
					@Override
					public void onSuccess(Double result) {
						ClientUtils.debugLog("getLayoutWidthParameter method returned: "
								+ (result == null ? "NULL" : Double.toString(result)));
						Mask.hideMask(TableComponent.this);
						layoutWidth = result;
						// A null reply still builds the components, but without layout info, and
						// showTable then skips showLayoutInfo.
						createComponents(layoutWidth != null);
					}

					@Override
					public void onFailure(Throwable caught) {
						Mask.hideMask(TableComponent.this);
						ErrorWindow.showErrorWindow(caught);
					}
				});
	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
	}

	/**
	 * This method create component.
	 * 
	 * @param showLayoutInfo
	 */
	private void createComponents(boolean showLayoutInfo) {
		htmlPane = createHtmlPane();
		tableInfo = createTableInfo(showLayoutInfo);
		// layoutWidth is still null here when showLayoutInfo was false or the server returned
		// null.
		tableInfo.setLayoutInfo(layoutWidth, "black");

		HLayout hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight100();

		Canvas canvasForPadding = new Canvas();
		canvasForPadding.setWidth100();
		canvasForPadding.setHeight100();
		hLayout.setMembers(new Canvas[] {htmlPane, canvasForPadding, tableInfo});
		this.setMembers(new Canvas[] {hLayout});
	}

	/**
	 * Create table info.
	 * 
	 * @param showLayoutInfo
	 * @return TableInfo component.
	 */
	private TableInfoComponent createTableInfo(boolean showLayoutInfo) {
		TableInfoComponent result = new TableInfoComponent(showLayoutInfo);
		result.setWidth("50%");
		return result;
	}

	/**
	 * Create html pane.
	 * 
	 * @return htmlPane.
	 */
	private HTMLPane createHtmlPane() {
		HTMLPane result = new HTMLPane();
		result.setWidth(SIZE_OF_TABLE_COMPONENT);
		result.setHeight100();
		return result;
	}

	/**
	 * Shows table html.
	 * 
	 * @param result
	 *            = TablePreview
	 * @param parentWidth
	 */
	public void showTable(TablePreview result, int parentWidth) {
		String contents = "";
		if (result.getHtmlTable() != null) {
			contents = result.getHtmlTable();
		}
		htmlPane.setContents(contents);
		// One-shot timer: 500 ms after the contents are set, it fires a TablePreviewRenderedEvent
		// carrying this component's eventIdentifier.
		Timer t = new Timer() {
			@Override
			public void run() {
				this.cancel();
				Services.getEventBus().fireEvent(
						new TablePreviewRenderedEvent(eventIdentifier));
			}
		};
		t.schedule(500);
		tableInfo.setTableInfo(result);
		if (layoutWidth != null) {
			showLayoutInfo(result, parentWidth);
		}
	}

	/**
	 * Shows line and info about layout.
	 * 
	 * @param result
	 * @param parentWidth
	 */
	private void showLayoutInfo(TablePreview result, int parentWidth) {
		String color = "black";
		Float diff = 0.0f;

		// The widths are compared as two-decimal strings, so a match to 0.01 shows green with diff
		// 0. Otherwise diff is layout minus table: layout 180 and table 185.5 give -5.5 and red,
		// while table 170 gives 10 and stays black.
		if (ClientUtils.formatNumber2FracDigits(result.getWidth()).equals(
				ClientUtils.formatNumber2FracDigits(layoutWidth.floatValue()))) {
			color = "green";
		} else {
			diff = layoutWidth.floatValue() - result.getWidth();
			if (result.getWidth().compareTo(Float.valueOf(layoutWidth.floatValue())) > 0) {
				color = "red";
			}
		}

		// The line is created once and inserted at index 0, above the table row; later calls only
		// update it.
		if (lineComponent == null) {
			lineComponent = new LineComponent();
			this.addMember(lineComponent, 0);
		}
		// Example: parentWidth 600 and a computed width of 550 give 650 > 600, so the line is cut
		// to 500, leaving 100 px for the label.
		float lineWidth = countLineWidth(result.getWidth(), layoutWidth);
		if (lineWidth + 100.0f > parentWidth) {
			lineWidth = parentWidth - 100.0f;
		}
		lineComponent.setLayoutInfo(color, diff, lineWidth);
		tableInfo.setLayoutInfo(layoutWidth, color);
	}

	/**
	 * @param tableWidth
	 * @param layoutWidth
	 * @return line width
	 */
	private float countLineWidth(float tableWidth, Double layoutWidth) {
		// Scales tableWidth by the percent from ClientUtils.getPercent, then converts mm to pixels
		// at 4.15 per mm; for example, 50 percent of a table width of 200 gives 0.5 * 200 * 4.15 =
		// 415.
		double perc = ClientUtils.getPercent(tableWidth, layoutWidth);
		return (float) ((float) perc * 0.01 * tableWidth) * PIXEL_PER_MM;
	}
}
