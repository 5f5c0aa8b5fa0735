/*
 * Supplies the tree-grid columns for the planning key-value tab by taking the inherited column set
 * and marking every column read-only.
 */
package com.velvilia.content.client.components.planning.details.keyvalues;

import com.velvilia.content.client.components.details.keyvalues.KeyValueGridFields;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class KeyValueFields extends KeyValueGridFields
{
  public KeyValueFields()
  {
    super();
  }

  public TreeGridField[] createKeyValueFields()
  {
    TreeGridField[] result = super.createFields();
    for (TreeGridField field : result)
    {
      field.setCanEdit(false);
    }
    return result;
  }
}
