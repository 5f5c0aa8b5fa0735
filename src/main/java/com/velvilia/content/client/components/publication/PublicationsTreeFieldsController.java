/*
 * Defines the publication tree's only column: an unsortable tree field titled with the translated
 * label. Its cell formatter also sets each row's icon to the publication image under the globals
 * servlet URL.
 */
package com.velvilia.content.client.components.publication;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class PublicationsTreeFieldsController implements FieldsController
{

   @Override
   public TreeGridField[] createFields()
   {
      // Size one, since the label column is the only field.
      TreeGridField[] result = new TreeGridField[1];
      
      TreeGridField labelField = createField("label", Services.getTranslations().label());
      result[0] = labelField;
      
      return result;
   }
   
   private TreeGridField createField(String fieldName, String title)
   {
      TreeGridField field = new TreeGridField(fieldName, title);
      field.setTreeField(true);
      field.setCanSort(false);
      field.setCellFormatter(new CellFormatter()
      {
         @Override
         public String format(Object value, ListGridRecord record, int rowNum, int colNum)
         {
            // This runs on every cell render, so every row gets the same icon whatever its data.
            String path = ConstantsLib.GLOBALS_SERVLET_URL + "images/publication.png";
            record.setAttribute("icon", path);
            
            return value.toString();
         }
      });
      return field;
   }

}
