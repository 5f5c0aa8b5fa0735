/*
 * Builds the cord tree-grid columns from the shared cord field set and marks every returned field
 * as not editable.
 */
package com.velvilia.content.client.components.planning.details.cords;

import com.velvilia.content.client.components.details.cords.CordGridFields;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class CordFields extends CordGridFields
{
   public TreeGridField[] createCordFields()
   {
      TreeGridField[] result = super.createFields();
      for (TreeGridField field : result)
      {
         field.setCanEdit(false);
      }
      return result;
   }
}
