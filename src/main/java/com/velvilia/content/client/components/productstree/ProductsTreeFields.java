/*
 * Supplies the two columns of the products tree grid: a narrow, locked checkmark column followed
 * by an unsortable name column that draws the tree structure.
 */
package com.velvilia.content.client.components.productstree;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class ProductsTreeFields implements FieldsController {

  public ProductsTreeFields() {
  }

  @Override
  public TreeGridField[] createFields() {
    // Array order sets column order, so the checkmark column is shown left of the name.
    TreeGridField checkmarkField = createCheckmarkField();
    TreeGridField productName = createNameField();

    TreeGridField[] result = { checkmarkField, productName };
    return result;
  }

  //Product Name

  private TreeGridField createNameField() {
    // Bound to each record's "label" attribute; as the tree field it draws the node hierarchy, and
    // its cells pass through the formatter from TreeGridUtils.
    TreeGridField productName = new TreeGridField("label", Services.getTranslations().name());
    productName.setTreeField(true);
    productName.setCanSort(false);
    productName.setCellFormatter(TreeGridUtils.getIconCellFormatter());
    return productName;

  }


  //Checkmark

  private TreeGridField createCheckmarkField() {
    // Locked so users cannot resize, reorder, sort, group, edit or hide it, and its title is
    // suppressed.
    TreeGridField checkmarkField = new TreeGridField("checkmark", " ");
    checkmarkField.setWidth(20);
    checkmarkField.setCanDragResize(false);
    checkmarkField.setCanReorder(false);
    checkmarkField.setCanSort(false);
    checkmarkField.setCanGroupBy(false);
    checkmarkField.setCanEdit(false);
    checkmarkField.setAttribute("showTitle", false);
    checkmarkField.setCanHide(false);
    checkmarkField.setCellFormatter(new CellFormatter() {
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        String result = "";
        // Each record is expected to carry a checkmark attribute; only the exact text "true"
        // yields the 16x16 check image, while "TRUE", "false" or any other value renders an empty
        // cell.
        String checkmark = record.getAttribute("checkmark");
        if (checkmark.equals(Boolean.TRUE.toString())) {
          String path = ConstantsLib.GLOBALS_SERVLET_URL + "images/check.png";
          result = "<img src= " + path + " width=\"16\" height=\"16\" />";
        }

        return result;
      }
    });
    return checkmarkField;
  }
}
