/* Stand-in (not the product's code): a publication as a node of a publication branch. */
package com.werkii.planning.ejb.publication;

import java.io.Serializable;

public class PublicationExtended implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String label;
    private String description;
    private String nodeId;
    private String rootNodeId;
    private boolean leaf;

    public PublicationExtended() {
    }

    public PublicationExtended(String id, String label, String description, String nodeId, String rootNodeId, boolean leaf) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.nodeId = nodeId;
        this.rootNodeId = rootNodeId;
        this.leaf = leaf;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getRootNodeId() {
        return rootNodeId;
    }

    public boolean isLeaf() {
        return leaf;
    }
}
