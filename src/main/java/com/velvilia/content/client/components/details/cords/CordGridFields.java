/*
 * Builds the column layout for the cords grid: the shared detail columns inherited from
 * DetailsFields, plus six cord-specific columns holding the labels and identifiers of the
 * destination, source and content buckets.
 */
package com.velvilia.content.client.components.details.cords;

import com.velvilia.content.client.components.detailsgrid.DetailsFields;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TreeGridUtils;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.smartgwt.client.widgets.tree.TreeGridField;

/**
 * Fields controller of the grid with Associations
 */
public class CordGridFields extends DetailsFields implements FieldsController {

    /**
     * Returns the fields configuration for the data grid
     *
     * @return tree grid field array with fields configuration
     */
    @Override
    public TreeGridField[] createFields() {

        // These three columns show bucket labels; their names match the attribute keys that
        // CordModel writes ("destinationBucket", "sourceBucket", "contentBucket"), so the cells
        // pick up those record values.
        final TreeGridField destinationBucketField = TreeGridUtils.createField("destinationBucket", Services.getTranslations().destinationBucket(), true, Integer.toString(145));
        final TreeGridField sourceBucketField = TreeGridUtils.createField("sourceBucket", Services.getTranslations().sourceBucket(), true, Integer.toString(100));
        final TreeGridField contentBucketField = TreeGridUtils.createField("contentBucket", Services.getTranslations().contentBucket(), true, Integer.toString(100));

        // Same widths as the label columns, but these read the raw bucket identifier attributes
        // that CordModel stores next to the labels.
        final TreeGridField destinationBucketIdField = TreeGridUtils.createField("destinationBucketId", Services.getTranslations().destinationBucketId(), true, Integer.toString(145));
        final TreeGridField sourceBucketIdField = TreeGridUtils.createField("sourceBucketId", Services.getTranslations().sourceBucketId(), true, Integer.toString(100));
        final TreeGridField contentBucketIdField = TreeGridUtils.createField("contentBucketId", Services.getTranslations().contentBucketId(), true, Integer.toString(100));

        // The inherited detail columns come first, then the cord bucket columns, then the entity
        // label column last.
        final TreeGridField[] result = {getIdentifierField(), getLabelField(), getTemplateField(), getSequenceField(), getEntityIdentifierField(),
                getWellNameField(), getAssortmentField(), getLanguageField(), getCountryField(), getGroupIdentifierField(), getTimestampField(),
                getCreatedByField(), getCreatedOnField(), getUpdatedByField(), getUpdatedOnField(), contentBucketField, destinationBucketField, sourceBucketField,
                destinationBucketIdField, sourceBucketIdField, contentBucketIdField, getEntityLabelField()
        };

        return result;
    }

}
