/*
 * A GWT event for a group drop, whose values are copied out of a GroupInputData at construction:
 * the view identifier, the dropped tree nodes, the spread and page position, the template data and
 * the document id. Later setter calls on that GroupInputData do not change the event. The node
 * list, however, is the same reference, so changes to its contents still show through to handlers.
 * Handlers registered under TYPE get the event via onCreateGroupAfterDropEvent.
 */
package com.velvilia.content.client.components.planning.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.client.components.productstree.BucketTreeNode;

import java.util.List;

public class CreateGroupAfterDropEvent extends GwtEvent<CreateGroupAfterDropHandler> {
    
    public static final Type<CreateGroupAfterDropHandler> TYPE = new Type<CreateGroupAfterDropHandler>();
    
    private String eventIdentifier;
    private List<BucketTreeNode> bucketTreeNodes;
    private int spreadId;
    private int pageIndex;
    private String pageTemplateElementSequ;
    private String pageId;
    private int pageTemplateId;
    private String documentId;
    
    /**
     * Every field is read from inputData, so passing null fails here. Int values that were never
     * set on inputData arrive as 0, and unset Strings and the list arrive as null.
     */
    public CreateGroupAfterDropEvent(GroupInputData inputData) {
        this.eventIdentifier = inputData.getEventIdentifier();
        this.bucketTreeNodes = inputData.getBucketTreeNodes();
        this.spreadId = inputData.getSpreadId();
        this.pageIndex = inputData.getPageIndex();
        this.pageTemplateElementSequ = inputData.getPageTemplateElementSequ();
        this.pageTemplateId = inputData.getPageTemplateId();
        this.pageId = inputData.getPageId();
        this.documentId = inputData.getDocumentId();
    }

    @Override
    public Type<CreateGroupAfterDropHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CreateGroupAfterDropHandler handler) {
        handler.onCreateGroupAfterDropEvent(this);
    }

    /**
     * @return the bucketTreeNodes
     */
    public List<BucketTreeNode> getBucketTreeNodes() {
        return bucketTreeNodes;
    }

    /**
     * @return the spreadId
     */
    public int getSpreadId() {
        return spreadId;
    }

    /**
     * @return the pageIndex
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * @return the pageTemplateElementSequ
     */
    public String getPageTemplateElementSequ() {
        return pageTemplateElementSequ;
    }
    
    /**
     * @return the pageId
     */
    public String getPageId() {
        return pageId;
    }

    
    
    /**
     * @return the pageTemplateId
     */
    public int getPageTemplateId() {
        return pageTemplateId;
    }

    
    /**
     * @return the documentId
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * @return String
     */
    public String getEventIdentifier() {
        return eventIdentifier;
    }

}
