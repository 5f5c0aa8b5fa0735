/*
 * A fixed-width, full-height side panel that shows read-only figures for a previewed table: its
 * width, height, header, body and footer row counts, column count and, if requested, a layout
 * width. The constructor builds one form whose text items are all disabled, so values change only
 * through setTableInfo and setLayoutInfo. setTableInfo first resets every item and then fills them
 * from a TablePreview. setLayoutInfo writes and restyles only the layout-width item. That item
 * exists only when the constructor gets true, and both the reset and setLayoutInfo check it for
 * null.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.velvilia.content.shared.tables.TablePreview;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * TableInfoComponent.
 */
public class TableInfoComponent extends Canvas {

    /**
     * Shared by every text item below as the last createTextItem argument, so all rows are built
     * alike.
     */
    private static final String DEFAULT_WIDTH = "100";

    /**
     * Panel width in pixels, applied in setProperties; the height instead fills the parent.
     */
    private static final int COMPONENT_WIDTH = 200;

    private TextItem widthItem;

    private TextItem heightItem;

    private TextItem headerRowsItem;

    private TextItem bodyRowsItem;

    private TextItem footerRowsItem;

    private TextItem columnsItem;

    /**
     * Created only when the constructor receives true and stays null otherwise, which is why
     * clearComponents and setLayoutInfo test it before use.
     */
    private TextItem layoutWidth;

    /**
     * TableInfoComponent.
     * @param showLayoutWidth Shows a parameter component for layout that is currently configured in wizard
     */
    public TableInfoComponent(boolean showLayoutWidth) {
        setProperties();
        createComponents(showLayoutWidth);
    }

    private void setProperties() {
        setWidth(COMPONENT_WIDTH);
        setHeight100();
        setStyleName("leftBorder");
    }

    private void createComponents(boolean showLayoutWidth) {
        DynamicForm form = DynamicFormsUtils.createForm("100%", "100%", 2, "*");
        // Items go into the form in list order, so the layout-width row, when present, sits
        // directly under the width row.
        List<TextItem> items = new ArrayList<TextItem>();
        widthItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableInfoWidth(), DEFAULT_WIDTH);
        // Every item is disabled, so the user cannot type into it and only the setters below
        // change what is shown.
        widthItem.setDisabled(true);
        items.add(widthItem);
        if (showLayoutWidth) {
            layoutWidth = DynamicFormsUtils.createTextItem("", true, TitleOrientation.LEFT, Services.getTranslations().tableLayoutWidth(), DEFAULT_WIDTH);
            layoutWidth.setDisabled(true);
            items.add(layoutWidth);
        }
        heightItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableInfoHeight(), DEFAULT_WIDTH);
        heightItem.setDisabled(true);
        items.add(heightItem);

        headerRowsItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableHeaderRows(), DEFAULT_WIDTH);
        headerRowsItem.setDisabled(true);
        items.add(headerRowsItem);

        bodyRowsItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableBodyRows(), DEFAULT_WIDTH);
        bodyRowsItem.setDisabled(true);
        items.add(bodyRowsItem);

        footerRowsItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableFooterRows(), DEFAULT_WIDTH);
        footerRowsItem.setDisabled(true);
        items.add(footerRowsItem);

        columnsItem = DynamicFormsUtils.createTextItem("0", true, TitleOrientation.LEFT, Services.getTranslations().tableColumnsCount(), DEFAULT_WIDTH);
        columnsItem.setDisabled(true);
        items.add(columnsItem);

        // The array holds six items, or seven when the layout-width row was added.
        form.setItems(items.toArray(new FormItem[items.size()]));
        addChild(form);
    }

    /**
     *
     * @param result Table preview for which Table component will show information.
     */
    public void setTableInfo(TablePreview result) {
        // The six figures are overwritten right after the reset, so the reset's lasting effect is
        // that the layout width is blanked. For example, after setLayoutInfo(120.5, ...) and then
        // setTableInfo, that row stays empty until setLayoutInfo is called again.
        clearComponents();
        // Width and height are formatted to two fraction digits, while the row and column counts
        // are set as returned. result must not be null, because it is dereferenced directly.
        widthItem.setValue(ClientUtils.formatNumber2FracDigits(result.getWidth()));
        heightItem.setValue(ClientUtils.formatNumber2FracDigits(result.getHeight()));
        headerRowsItem.setValue(result.getHeaderRows());
        bodyRowsItem.setValue(result.getBodyRows());
        footerRowsItem.setValue(result.getFooterRows());
        columnsItem.setValue(result.getColumnsCount());
    }

    private void clearComponents() {
        widthItem.setValue("0");
        heightItem.setValue("0");
        headerRowsItem.setValue("0");
        bodyRowsItem.setValue("0");
        footerRowsItem.setValue("0");
        columnsItem.setValue("0");
        if (layoutWidth != null) {
            layoutWidth.setValue("");
        }
    }

    /**
     * Sets a Layout Width parameter.
     * If Layout Width is surpassed, it changes a color of text in layout Width parameter component.
     * @param layoutWidthMM Total length of PrintArea/LabelArea
     * @param color Color for font
     */
    public void setLayoutInfo(Double layoutWidthMM, String color) {
        // Does nothing when the panel was built without the layout-width row.
        if (layoutWidth != null) {
            layoutWidth.setValue(ClientUtils.formatNumber2FracDigits(layoutWidthMM));
            // The text box style name is the color plus a suffix, so "red" gives "red_color".
            layoutWidth.setTextBoxStyle(color + "_color");
            // Redraws the item so that the new text box style is rendered.
            layoutWidth.redraw();
        }
    }
}
