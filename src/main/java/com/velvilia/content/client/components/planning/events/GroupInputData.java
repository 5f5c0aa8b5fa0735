package com.velvilia.content.client.components.planning.events;

import com.velvilia.content.client.components.productstree.BucketTreeNode;

import java.util.List;

/**
 * A mutable holder filled through setters and passed to the CreateGroupAfterDropEvent constructor.
 * Nothing is validated. Unset ints stay 0, and unset strings and the list stay null.
 */
public class GroupInputData {

    private String eventIdentifier;
    private List<BucketTreeNode> bucketTreeNodes;
    private int spreadId;
    private int pageIndex;
    private String pageTemplateElementSequ;
    private int pageTemplateId;
    private String pageId;
    private String documentId;

    /**
     * Constructor
     */
    public GroupInputData() {

    }

    /**
     * @return the eventIdentifier
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * @param eventIdentifier the eventIdentifier to set
     */
    public void setEventIdentifier(final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    /**
     * @return the bucketTreeNodes
     */
    public List<BucketTreeNode> getBucketTreeNodes() {
        return bucketTreeNodes;
    }

    /**
     * @param bucketTreeNodes the bucketTreeNodes to set
     */
    public void setBucketTreeNodes(final List<BucketTreeNode> bucketTreeNodes) {
        // Stores the caller's list reference without copying. The event built from this object
        // shares the same list.
        this.bucketTreeNodes = bucketTreeNodes;
    }

    /**
     * @return the spreadId
     */
    public int getSpreadId() {
        return spreadId;
    }

    /**
     * @param spreadId the spreadId to set
     */
    public void setSpreadId(final int spreadId) {
        this.spreadId = spreadId;
    }

    /**
     * @return the pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @param pageIndex the pageIndex to set
     */
    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @return the pageTemplateElementSequ
     */
    public String getPageTemplateElementSequ() {
        return pageTemplateElementSequ;
    }

    /**
     * @param pageTemplateElementSequ the pageTemplateElementSequ to set
     */
    public void setPageTemplateElementSequ(final String pageTemplateElementSequ) {
        this.pageTemplateElementSequ = pageTemplateElementSequ;
    }

    /**
     * @return int
     */
    public int getPageTemplateId() {
        return pageTemplateId;
    }

    /**
     * @param pageTemplateId int
     */
    public void setPageTemplateId(final int pageTemplateId) {
        // Kept as an int, unlike pageId, which is a String.
        this.pageTemplateId = pageTemplateId;
    }

    /**
     * @return String
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * @param pageId String
     */
    public void setPageId(final String pageId) {
        this.pageId = pageId;
    }

    /**
     * @return String
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * @param documentId String
     */
    public void setDocumentId(final String documentId) {
        this.documentId = documentId;
    }

}
