package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.planning.Planning;

import java.util.List;

/**
 * Unlike the sibling events, this one has no event identifier. Every registered handler receives
 * it, whatever planning view it belongs to.
 */
public class PlanningGroupWasCreatedEvent extends GwtEvent<PlanningGroupWasCreatedHandler> {

    public static final Type<PlanningGroupWasCreatedHandler> TYPE = new Type<PlanningGroupWasCreatedHandler>();

    private Bucket bucket;
    private int spreadId;
    private int pageIndex;
    private String pageTemplateElementSeq;
    /**
     * Holds the caller's list reference without copying. Changes made by the sender after firing
     * stay visible to handlers.
     */
    private List<Planning> plannings;
    private int pageTemplateId;
    private String pageId;


    /**
     * Constructor
     * @param bucket The Bucket of the Planning.
     * @param spreadId The id of the spread where the group is assigned
     * @param pageIndex The index of the page where the group is assigned
     * @param pageTemplateElementSeq The sequence of the Page Template Element of the page
     * @param plannings A List of the planning already created in this group.
     * @param pageTemplateId The Id of the page template
     * @param pageId Id of the page
     */
    public PlanningGroupWasCreatedEvent(final Bucket bucket, final int spreadId,
            final int pageIndex, final String pageTemplateElementSeq,
            final List<Planning> plannings, final int pageTemplateId, final String pageId) {

        // Callers must keep the argument order. spreadId, pageIndex and pageTemplateId are all
        // ints, so swapping two of them still compiles.
        this.bucket = bucket;
        this.spreadId = spreadId;
        this.pageIndex = pageIndex;
        this.pageTemplateElementSeq = pageTemplateElementSeq;
        this.plannings = plannings;
        this.pageTemplateId = pageTemplateId;
        this.pageId = pageId;

    }

    @Override
    public Type<PlanningGroupWasCreatedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(final PlanningGroupWasCreatedHandler handler) {
        handler.onPlanningGroupWasCreatedEvent(this);
    }

    /**
     * @return Bucket
     */
    public Bucket getBucket() {
        return this.bucket;
    }

    /**
     * @return int
     */
    public int getSpreadId() {
        return spreadId;
    }

    /**
     * @return int
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @return String
     */
    public String getPageTemplateElementSeq() {
        return pageTemplateElementSeq;
    }

    /**
     * @return List of Planning
     */
    public List<Planning> getPlannings() {
        return plannings;
    }

    /**
     * @return int
     */
    public int getPageTemplateId() {
        return pageTemplateId;
    }

    /**
     * @return String
     */
    public String getPageId() {
        return pageId;
    }

}
