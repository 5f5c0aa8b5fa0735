/*
 * Builds the grid's columns: a document column, an optional publication column, then one column
 * per parameter config in ParametersComparator order. Each parameter column gets a formatter that
 * looks up the record's PubDocParameter by the column name. It renders checkbox parameters as
 * disabled HTML checkboxes and text parameters as their dash-joined values. Cells for which the
 * record has no parameter show a dash placeholder.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.parameters.ParameterConfigClient;
import com.velvilia.content.shared.parameters.ParametersComparator;
import com.velvilia.content.shared.parameters.ParametersGroupClient;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.Collections;

public class ParametersGridFields implements FieldsController {

  private ParametersGroupClient parameters;
  private boolean showPublicationColumn;

  public ParametersGridFields(ParametersGroupClient params, boolean showPublicationColumn) {
    this.parameters = params;
    this.showPublicationColumn = showPublicationColumn;
  }

  public ParametersGroupClient getParameters() {
    return parameters;
  }

  @Override
  public TreeGridField[] createFields() {
    int nameColumnsCount = 1;

    if (showPublicationColumn) {
      nameColumnsCount = 2;
    }

    // The size is the number of configs plus the name columns, e.g. 4 configs with the publication
    // column shown give 6 fields.
    TreeGridField[] result = new TreeGridField[parameters.getConfigs().size() + nameColumnsCount];

    TreeGridField document = createNameField();
    result[0] = document;

    if (showPublicationColumn) {
      TreeGridField pubName = createPublicationField();
      result[1] = pubName;
    }

      int index = nameColumnsCount;
      // Sorts the group's own config list in place, so its order changes for every holder of that
      // list.
      Collections.sort(parameters.getConfigs(), new ParametersComparator());
      for (ParameterConfigClient parameter : parameters.getConfigs()) {
        TreeGridField field = createField(parameter.getName(), parameter.getTitle());
        result[index] = field;
        index++;
      }

    return result;
  }

  /**
   * The same "document" field gets the publication title when the publication column is hidden.
   */
  private TreeGridField createNameField() {
    TreeGridField result;

    if (showPublicationColumn) {
      result = new TreeGridField("document", Services.getTranslations().documentName());
    } else {
      result = new TreeGridField("document", Services.getTranslations().publication());
    }
    return result;
  }

  private TreeGridField createPublicationField() {
    return new TreeGridField("publication", Services.getTranslations().publication());
  }

  private TreeGridField createField(final String name, String title) {
    TreeGridField result = new TreeGridField(name, title);
    // The formatter captures name, which ties each cell back to the parameter with the same
    // identifier.
    result.setCellFormatter(new CellFormatter() {

      @Override
      public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
        return formatParameterValue(name, value, record);
      }
    });
    return result;
  }

  private String formatParameterValue(String name, Object value, ListGridRecord record) {
    String text = (String) value;
    ParametersModel model = (ParametersModel) record;
    // Records without a parameter list show the raw attribute text.
    if (null != model.getParameters()) {
      return prepareFormattedValue(model, name, text);
    } else {
      return text;
    }
  }

  private String prepareFormattedValue(ParametersModel model, String name, String text) {
    boolean found = false;
    for (PubDocParameter param : model.getParameters()) {
      if (param.getIdentifier().equals(name)) {
        found = true;
        // Type 3 is rendered from the cell text and type 1 from the PubDocParameter values; a
        // matching parameter of any other type falls through to the raw text.
        if (param.getParameter().getType() == 3) {
          return formatCheckbox(text);
        } else if (param.getParameter().getType() == 1) {
          return getParameterValue(param);
        }
      }
    }
    // The record has no parameter with this identifier, so dashes are shown to set it apart from
    // an empty value.
    if (!found) {
      return "------";
    }

    return text;
  }

  private String getParameterValue(PubDocParameter parameter) {
    // Missing values become empty strings, e.g. three text fields holding 10, null and x give
    // "10--x" before escaping.
    String result = null != parameter.getValue() ? parameter.getValue() : "";
    if (parameter.getParameter().getMountofTextfields() > 1) {
      result += "-" + (null != parameter.getValue2() ? parameter.getValue2() : "");
    }
    if (parameter.getParameter().getMountofTextfields() > 2) {
      result += "-" + (null != parameter.getValue3() ? parameter.getValue3() : "");
    }
    return SafeHtmlUtils.htmlEscape(result);
  }

  private String formatCheckbox(String text) {
    String result = "";
    // Only "true" or "1" count as checked; any other text, null included, gives an unchecked box,
    // and disabled makes it display-only.
    if ("true".equals(text) || "1".equals(text)) {
      result = " <input type=\"checkbox\" checked disabled \\>";
    } else {
      result = " <input type=\"checkbox\" disabled \\>";
    }
    return result;
  }

}
