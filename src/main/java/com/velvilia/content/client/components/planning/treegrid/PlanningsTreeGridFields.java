/*
 * Supplies the planning tree grid's three columns: a tree-structured name column, a template-name
 * column and a sequence column. Each column is built by TreeGridUtils.createField with a
 * translated title and a width. The name column's formatter also writes each record's "icon"
 * attribute, using a server URL built from its "iconPath", so the entity icon appears beside the
 * label.
 */
package com.velvilia.content.client.components.planning.treegrid;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class PlanningsTreeGridFields implements FieldsController {

  @Override
  public TreeGridField[] createFields() {
    TreeGridField productName = createNameField();
    TreeGridField productTemplate = TreeGridUtils.createField("templateName", 
        Services.getTranslations().template(), true, "150");
    TreeGridField sequenceField = TreeGridUtils.createField("sequence", 
        Services.getTranslations().sequence(), false, "100");
    TreeGridField[] result = new TreeGridField[] {productName, productTemplate, sequenceField};

    return result;
  }

  private TreeGridField createNameField() {
    TreeGridField result = null;

    result = TreeGridUtils.createField("label", 
        Services.getTranslations().name(), true, "*");
    result.setAutoFitWidth(false);
    result.setTreeField(true);
    result.setCellFormatter(new CellFormatter() {
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {

        // Without a record there is no icon path to use, so only the text is returned; a null
        // value renders as an empty string.
        if (record == null) {
          return (value != null ? value.toString() : "");
        }
        // sets the entity icon of the node and renders the node-title (value)
        String path =
            new StringBuilder().append(ClientUtils.getProtocolAndServer()).append("/PubServerKernel/Globals?img=/entity_icons/").append(record.getAttribute("iconPath"))
                .toString();
        // The icon is set as a side effect of formatting, so it is rebuilt from "iconPath" each
        // time the cell is rendered.
        record.setAttribute("icon", path);
          
        return (value != null ? value.toString() : "");
      }
    });
   
    return result;
  }
}
