/*
 * Builds the two columns of the rules grid, a validation label and a description, with translated
 * titles. The field names "label" and "description" match the attributes that RulesGridNode sets,
 * which is how each row's values reach these columns.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid;

import com.velvilia.content.client.services.Services;
import com.smartgwt.client.widgets.grid.ListGridField;

public class RulesGridFields {
   
   public ListGridField[] createFields() {
      ListGridField validation = createValidation();
      ListGridField description = createDescription();
      ListGridField[] result = new ListGridField[] { validation, description };
      return result;
   }
   
   private ListGridField createValidation() {
      ListGridField result = new ListGridField("label", Services.getTranslations().validation());
      return result;
   }

   private ListGridField createDescription() {
      ListGridField result = new ListGridField("description", Services.getTranslations().description());
      return result;
   }
}
