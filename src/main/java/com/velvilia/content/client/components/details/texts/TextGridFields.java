/*
 * Supplies the columns for a text grid. When a Grid config with a non-empty field list is given,
 * one column is built per configured column. Otherwise a fixed list is used: identifier first,
 * then a tag-free text column, then template, sequence, context, audit and label columns.
 */
package com.velvilia.content.client.components.details.texts;

import com.velvilia.content.client.components.detailsgrid.DetailsFields;
import com.velvilia.content.client.components.gridbasedconfig.GridBasedConfigUtils;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.config.Column;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.tree.TreeGridField;

import java.util.List;

public class TextGridFields extends DetailsFields implements FieldsController
{
    private Grid gridConfig;

    public TextGridFields()
    {        
    }
    
    public TextGridFields(Grid gridConfig)
    {
        this.gridConfig = gridConfig;
    }
    
    public TreeGridField[] createFields()
    {
        final TreeGridField[] fields;
        // Both the config and its field list must be present. A config whose field list is empty
        // falls back to the defaults.
        if(!Optional.isNull(gridConfig) && !Optional.isNullOrEmpty(gridConfig.getFields()))
        {
            fields = createGridFields();
        }
        else
        {
            // "textNoFormat" is the attribute TextModel.setText fills with the tag-stripped text,
            // so this column shows plain text.
            TreeGridField textField = TreeGridUtils.createField("textNoFormat", 
                    Services.getTranslations().text(), true, "*");

            fields = new TreeGridField[] {
                    getIdentifierField(), textField,
                    getTemplateField(), getSequenceField(), getEntityIdentifierField(),
                    getWellNameField(), getAssortmentField(), getLanguageField(), getCountryField(),
                    getGroupIdentifierField(), getTimestampField(), getCreatedByField(),
                    getCreatedOnField(), getUpdatedByField(), getUpdatedOnField(),
                    getEntityLabelField() };
        }
        return fields;
    }


    
    /**
     * Creates the fields from the columns of the grid configuration.
     * 
     * @return the fields
     */
    private TreeGridField[] createGridFields()
    {
        List<Column> columns = gridConfig.fieldsToColumns();
        ListGridField[] colFields = GridBasedConfigUtils.createFields(columns);
        TreeGridField[] result = new TreeGridField[colFields.length];
        int i = 0;
        for(ListGridField colField : colFields)
        {
            // Every field produced from the columns must be a TreeGridField, or this cast throws
            // ClassCastException. Order and count are kept one to one.
            result[i++] = (TreeGridField)colField;
        }
        return result;
    }
}
