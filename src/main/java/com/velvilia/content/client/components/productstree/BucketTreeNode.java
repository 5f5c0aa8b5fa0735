/*
 * Wraps a Bucket in a SmartGWT tree node by copying each bucket field into a named record
 * attribute, which trees and grids then read by attribute name. A node is built either from a
 * bucket plus a parent node id, or from another TreeNode by reading that node's "bucket" and
 * "parentNodeId" attributes. Both paths run through setNodeProperties, which gives the node fresh
 * GUID-based ids and then copies the bucket's fields. As a result, a node built from another node
 * shares its bucket and parent but not its ids.
 */
package com.velvilia.content.client.components.productstree;

import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.Date;

/**
 * Tree node with enclosed bucket.
 */
public class BucketTreeNode extends TreeNode {

  /**
   * Default constructor.
   */
  public BucketTreeNode() {
  }

  /**
   * Simple constructor. Set fields of the class from the bucket.
   * 
   * @param bucket
   *            {@link Bucket} from which is gathered values.
   * @param parentNodeId
   *            Parent node identifier
   */
  public BucketTreeNode(Bucket bucket, String parentNodeId) {
    setNodeProperties(bucket, parentNodeId);
  }

  /**
   * Copy constructor. Fields of this node are filled from the bucket and parent node id of the source node.
   * 
   * @param node
   *            Source TreeNode
   */
  public BucketTreeNode(TreeNode node) {
    // If the source node has no "bucket" attribute, the cast yields null and the new node gets
    // only ids and a parent.
    Bucket bucket = (Bucket) node.getAttributeAsObject("bucket");
    String parentNodeId = node.getAttribute("parentNodeId");
    setNodeProperties(bucket, parentNodeId);
  }

  /**
   * Set nodes properties.
   * 
   * @param bucket
   *            The bucket
   * @param parentNodeId
   *            Parent node identifier
   */
  public void setNodeProperties(Bucket bucket, String parentNodeId) {
    // Node id, name and ID each come from a separate GUID.get call, so they are not taken from the
    // bucket.
    setNodeId(GUID.get());
    setParentNodeId(parentNodeId);
    setName(GUID.get());
    setID(GUID.get());

    // With a null bucket, none of the bucket attributes are set. Getters such as getSequence then
    // have no stored value to read.
    if (bucket != null) {
      setBucketProperties(bucket);
    }
  }

  /**
   * Set bucket properties.
   * 
   * @param bucket
   *            The bucket
   */
  public void setBucketProperties(Bucket bucket) {

    // Whether the node is a folder depends only on the bucket's own hasChildren flag, not on
    // whether child nodes are loaded.
    setIsFolder(bucket.getHasChildren());
    setCheckmark(bucket.getIsInPlanning());
    setBucketIdentifier(bucket.getIdentifier());
    setLabel(bucket.getLabel());
    // The entity identifier is stored twice: under "entityBucketId" here and under
    // "entityIdentifier" further down.
    setEntityBucketId(bucket.getEntityIdentifier());
    // The same bucket object is stored under both "entityObject" and "bucket". The compiler
    // accepts this because Bucket is assignable to EntityClass.
    setEntityObject(bucket);
    setIconPath(bucket.getIconName());
    setBucket(bucket);
    setTemplateId(bucket.getTemplate());
    setTemplateLabel(bucket.getTemplateLabel());
    setSequence(bucket.getSequence());
    setCreatedBy(bucket.getCreatedBy());
    setCreatedOn(bucket.getCreatedOn());
    setUpdatedBy(bucket.getUpdatedBy());
    setUpdatedOn(bucket.getUpdatedOn());
    setLanuage(bucket.getLanguage());
    setCountry(bucket.getCountry());
    setWell(bucket.getWell());
    setAssortment(bucket.getAssortment());
    setEntityIdentifier(bucket.getEntityIdentifier());
    setEntityName(bucket.getEntityName());
    setEntityLabel(bucket.getEntityLabel());
    setPageTemplateId(bucket.getPageTemplateId());
    setPageTemplateLabel(bucket.getPageTemplateLabel());
    // Uses the same "hasContentMetaDataEntity" key that the planning metadata helper writes on
    // grid records.
    setHasContentMetaDataEntities(bucket.hasContentMetaDataEntity());
  }
  
  public void setHasContentMetaDataEntities(boolean hasContentMetaDataEntities) {
  	setAttribute("hasContentMetaDataEntity", hasContentMetaDataEntities);
  }

  public void setPageTemplateId(String pageTemplateId) {
    setAttribute("pageTemplateId", pageTemplateId);
  }

  public void setPageTemplateLabel(String pageTemplateLabel) {
    setAttribute("pageTemplateLabel", pageTemplateLabel);
  }

  public void setEntityName(String entityName) {
    setAttribute("entityName", entityName);
  }

  public void setEntityLabel(String entityLabel) {
    setAttribute("entityLabel", entityLabel);
  }

  public void setEntityIdentifier(String entityIdentifier) {
    setAttribute("entityIdentifier", entityIdentifier);
  }

  public String getEntityIdentifier() {
    return getAttribute("entityIdentifier");
  }

  public void setCreatedBy(String createdBy) {
    setAttribute("createdBy", createdBy);
  }

  public String getCreatedBy() {
    return getAttribute("createdBy");
  }

  public void setCreatedOn(Date createdOn) {
    setAttribute("createdOn", createdOn);
  }

  public String getCreatedOn() {
    return getAttribute("createdOn");
  }

  public void setUpdatedBy(String updatedBy) {
    setAttribute("updatedBy", updatedBy);
  }

  public String getUpdatedBy() {
    return getAttribute("updatedBy");
  }

  public void setUpdatedOn(Date updatedOn) {
    setAttribute("updatedOn", updatedOn);
  }

  public String getUpdatedOn() {
    return getAttribute("updatedOn");
  }

  /**
   * Stored under the key "language" even though the method name is spelled differently.
   */
  public void setLanuage(String language) {
    setAttribute("language", language);
  }

  public String getLanuage() {
    return getAttribute("language");
  }

  public void setCountry(String country) {
    setAttribute("country", country);
  }

  public String getCountry() {
    return getAttribute("country");
  }

  /**
   * Several attribute keys differ from their method names: well goes under "wellName", assortment
   * under "assortmentName", template id under "template" and bucket identifier under "identifier".
   * Grid fields must use these keys.
   */
  public void setWell(String well) {
    setAttribute("wellName", well);
  }

  public String getWell() {
    return getAttribute("wellName");
  }

  public void setAssortment(String assortment) {
    setAttribute("assortmentName", assortment);
  }

  public String getAssortment() {
    return getAttribute("assortmentName");
  }

  public void setTemplateLabel(String templateLabel) {
    setAttribute("templateLabel", templateLabel);
  }

  public String getTemplateLabel() {
    return getAttribute("templateLabel");
  }

  public void setTemplateId(String templateId) {
    setAttribute("template", templateId);
  }

  public String getTemplateId() {
    return getAttribute("template");
  }

  public void setSequence(int sequence) {
    setAttribute("sequence", sequence);
  }

  /**
   * getAttributeAsInt returns an Integer that is unboxed to int here, so the sequence must be set
   * before it is read.
   */
  public int getSequence() {
    return getAttributeAsInt("sequence");
  }

  public void setEntityBucketId(String entityBucketId) {
    setAttribute("entityBucketId", entityBucketId);
  }

  public String getEntityBucketId() {
    return getAttribute("entityBucketId");
  }

  public void setLabel(String label) {
    setAttribute("label", label);
  }

  public String getLabel() {
    return getAttribute("label");
  }

  /**
   * The loaded flag is not set by setBucketProperties; it changes only through setLoaded.
   */
  public boolean isLoaded() {
    return getAttributeAsBoolean("isLoaded");
  }

  public void setLoaded(boolean isLoaded) {
    setAttribute("isLoaded", isLoaded);
  }

  public void setBucketIdentifier(String identifier) {
    setAttribute("identifier", identifier);
  }

  public String getBucketIdentifier() {
    return getAttribute("identifier");
  }

  public void setCheckmark(boolean checkmark) {
    setAttribute("checkmark", checkmark);
  }

  public boolean getCheckmark() {
    return getAttributeAsBoolean("checkmark");
  }

  public void setNodeId(String nodeId) {
    setAttribute("nodeId", nodeId);
  }

  public String getNodeId() {
    return getAttribute("nodeId");
  }

  public void setParentNodeId(String parentNodeId) {
    setAttribute("parentNodeId", parentNodeId);
  }

  public String getParentNodeId() {
    return getAttribute("parentNodeId");
  }

  public void setIconPath(String iconPath) {
    setAttribute("iconPath", iconPath);
  }

  public String getIconPath() {
    return getAttribute("iconPath");
  }

  public void setBucket(Bucket bucket) {
    setAttribute("bucket", bucket);
  }

  public Bucket getBucket() {
    return (Bucket) getAttributeAsObject("bucket");
  }

  public void setEntityObject(EntityClass entityObject) {
    setAttribute("entityObject", entityObject);
  }

  public EntityClass getEntityObject() {
    return (EntityClass) getAttributeAsObject("entityObject");
  }
}
