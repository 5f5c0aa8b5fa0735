package com.velvilia.content.client.components.details.cords;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.cord.Cord;

/**
 * ListGrid record that models an association retrieved from the server. This record is loaded in the grid.
 */
public class CordModel extends DetailModel {

    /**
     * Constructor
     *
     * @param cord : instance of {@link Cord} to create record from
     */
    public CordModel(final Cord cord) {
        // Sets the attributes common to all detail rows first. The cord-specific attributes below
        // are added on top.
        super(cord);

        setIdentifier(cord.getIdentifier());

        setLabel(cord.getLabel());

        setEntityIdentifier(cord.getEntityIdentifier());

        setEntityLabel(cord.getEntityLabel());

        setCreatedBy(cord.getCreatedBy());
        setCreatedOn(cord.getCreatedOn());
        setUpdatedBy(cord.getUpdatedBy());
        setUpdatedOn(cord.getUpdatedOn());

        // Context is optional. Without it, language, country, assortment and well name stay unset
        // on the record.
        if (null != cord.getContext()) {

            final Context context = cord.getContext();
            setLanguage(context.getLanguage());
            setCountry(context.getCountry());
            setAssortmentName(context.getAssortmentName());
            setWellName(context.getWellName());

        }

        setGroupIdentifier(cord.getGroupIdentifier());
        setSequence(cord.getSequence());
        setTimestamp(cord.getTimestamp());
        setTemplate(cord.getTemplate());
        setTemplateLabel(cord.getTemplateLabel());
        setDestinationBucketId(cord.getDestinationBucketId());
        setSourceBucketId(cord.getSourceBucketId());
        setContentBucketId(cord.getContentBucketId());
        setEntityName(cord.getEntityName());

        // Destination and source buckets are read without a null check, so a cord lacking either
        // throws here. Only the content bucket is optional.
        setDestinationBucket(cord.getDestinationBucket().getLabel());
        if (cord.getContentBucket() != null) {
            setContentBucket(cord.getContentBucket().getLabel());
        }
        setSourceBucket(cord.getSourceBucket().getLabel());

        // The whole cord is kept on the record so getCord can hand it back for editing, deletion,
        // selection and direction filtering.
        setCord(cord);
    }

    /**
     * Set template label record attribute
     *
     * @param templateLabel : new label to set
     */
    public void setTemplateLabel(final String templateLabel) {

        setAttribute("templateLabel", templateLabel);
    }

    /**
     * Set destination bucket attribute
     *
     * @param destinationBucket : new destination bucket to set
     */
    public void setDestinationBucket(final String destinationBucket) {
        setAttribute("destinationBucket", destinationBucket);
    }

    /**
     * Set content bucket label attribute
     *
     * @param contentBucket : new content bucket label to set
     */
    public void setContentBucket(final String contentBucket) {
        setAttribute("contentBucket", contentBucket);
    }

    /**
     * Set source bucket attribute
     *
     * @param sourceBucket : new source bucket label to set
     */
    public void setSourceBucket(final String sourceBucket) {

        setAttribute("sourceBucket", sourceBucket);
    }

    /**
     * Set content bucket identifier attribute
     *
     * @param contentBucketId : new content bucket identifier to set
     */
    public void setContentBucketId(final String contentBucketId) {
        setAttribute("contentBucketId", contentBucketId);
    }

    /**
     * Set instance of {@link Cord} as an associated record attribute
     *
     * @param cord : reference instance of {@link Cord}
     */
    public void setCord(final Cord cord) {

        // The key "Cord" must match the one read in getCord.
        setAttribute("Cord", cord);
    }

    /**
     * Returns an instance of {@link Cord} associated to this record
     *
     * @return reference instance of {@link Cord}
     */
    public Cord getCord() {
        // Returns whatever object was stored under "Cord" by setCord.
        return (Cord) getAttributeAsObject("Cord");
    }

    /**
     * Set template attribute
     *
     * @param template : new template to set
     */
    public void setTemplate(final String template) {

        setAttribute("template", template);
    }

    /**
     * Set source bucket identifier attribute
     *
     * @param sourceBucketId : new source bucket identifier to set
     */
    public void setSourceBucketId(final String sourceBucketId) {

        setAttribute("sourceBucketId", sourceBucketId);
    }

    /**
     * Set destination bucket identifier attribute
     *
     * @param destinationBucketId : new destination bucket identifier to set
     */
    public void setDestinationBucketId(final String destinationBucketId) {

        setAttribute("destinationBucketId", destinationBucketId);
    }

}
