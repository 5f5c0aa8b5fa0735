/*
 * Mutable parameter holder for the tree-grid path of PlanningGroupHelper. It says where the new
 * group node goes, which buckets to cord under it, and which spread, page and page-template
 * position the resulting plannings and event record. Each setter returns this, so the values can
 * be chained in one expression.
 */
package com.velvilia.content.client.components.planning.planninggroup;

import com.velvilia.content.shared.bucket.Bucket;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.List;

public class PlanningGroupInputData
{
    /**
     * Read by createCords when no BucketGroupConsumer is set.
     */
    private List<Bucket> bucketsToBeCorded;
    /**
     * Insert position passed to addNodesToPlanningGrid together with droppedFolder.
     */
    private int index;
    private int spreadId;
    private int pageIndex;
    private String pageTemplateElementSeq;
    /**
     * Kept as an int here; the helper turns it into a string on each planning.
     */
    private int pageTemplateId;
    private String pageId;
    /**
     * Passed to the pre-check flow, and from there to the dialog and then to createBucket.
     */
    private String documentId;
    private TreeNode droppedFolder;

    public List<Bucket> getBucketsToBeCorded()
    {
        return bucketsToBeCorded;
    }

    public PlanningGroupInputData setBucketsToBeCorded(List<Bucket> bucketsToBeCorded)
    {
        this.bucketsToBeCorded = bucketsToBeCorded;
        return this;
    }

    public int getIndex()
    {
        return index;
    }

    public PlanningGroupInputData setIndex(int index)
    {
        this.index = index;
        return this;
    }

    public int getSpreadId()
    {
        return spreadId;
    }

    public PlanningGroupInputData setSpreadId(int spreadId)
    {
        this.spreadId = spreadId;
        return this;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public PlanningGroupInputData setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
        return this;
    }

    public String getPageTemplateElementSeq()
    {
        return pageTemplateElementSeq;
    }

    public PlanningGroupInputData setPageTemplateElementSeq(String pageTemplateElementSeq)
    {
        this.pageTemplateElementSeq = pageTemplateElementSeq;
        return this;
    }

    public int getPageTemplateId()
    {
        return pageTemplateId;
    }

    public PlanningGroupInputData setPageTemplateId(int pageTemplateId)
    {
        this.pageTemplateId = pageTemplateId;
        return this;
    }

    public String getPageId()
    {
        return pageId;
    }

    public PlanningGroupInputData setPageId(String pageId)
    {
        this.pageId = pageId;
        return this;
    }

    public String getDocumentId()
    {
        return documentId;
    }

    public PlanningGroupInputData setDocumentId(String documentId)
    {
        this.documentId = documentId;
        return this;
    }

    public TreeNode getDroppedFolder()
    {
        return droppedFolder;
    }

    public PlanningGroupInputData setDroppedFolder(TreeNode droppedFolder)
    {
        this.droppedFolder = droppedFolder;
        return this;
    }
}
