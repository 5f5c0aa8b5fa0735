/*
 * Builds the column list for the key/value details grid. createFields makes four key/value columns
 * through TreeGridUtils.createField, each with a translated title. It mixes them with the shared
 * detail columns inherited from DetailsFields into one array, and the grid shows the columns in
 * that array order.
 */
package com.velvilia.content.client.components.details.keyvalues;

import com.velvilia.content.client.components.detailsgrid.DetailsFields;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

public class KeyValueGridFields extends DetailsFields implements FieldsController 
{
  @Override
  public TreeGridField[] createFields()
  {
        
    // The label column takes the remaining width ("*"), while the other three columns are fixed at
    // 75. The third argument is true for label, key and value but false for the data type column.
    TreeGridField keyLabelField = TreeGridUtils.createField("keyLabel", Services.getTranslations().keyLabel(), true, "*");
    TreeGridField keyField = TreeGridUtils.createField("key", Services.getTranslations().keyName(), true, Integer.toString(75));
    TreeGridField keyValueField = TreeGridUtils.createField("value", Services.getTranslations().keyValue(), true, Integer.toString(75));
    TreeGridField dataTypeField = TreeGridUtils.createField("dataType", Services.getTranslations().dataType(), false, Integer.toString(75));
    
    // Identifier and label come first and the shared metadata columns follow. Key, value and data
    // type come next, and the entity label is last.
    TreeGridField[] result
      = { 
          getIdentifierField(),
          keyLabelField,
          getTemplateField(),
          getSequenceField(),
          getEntityIdentifierField(),
          getWellNameField(),
          getAssortmentField(),
          getLanguageField(),
          getCountryField(),
          getGroupIdentifierField(),                    
          getTimestampField(),
          getCreatedByField(),
          getCreatedOnField(),
          getUpdatedByField(),
          getUpdatedOnField(),          
          keyField,
          keyValueField,
          dataTypeField,
          getEntityLabelField()
    };
    
    return result;
  }
}
