/*
 * Turns one Bucket into a SmartGWT TreeNode by copying its fields into named node attributes; the
 * getters read those attributes back. DataProvider's Tree uses "nodeId" as its id field,
 * "parentNodeId" as its parent field and "label" as its name. Each node gets a new GUID as its
 * node id, so loading the same bucket twice gives two separate nodes. The "isLoaded" flag starts
 * false and is how DataProvider.loadSubTree knows whether a node's children have already been
 * fetched.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree;

import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.Date;

//
// BucketTreeModel
//
public class BucketTreeModel extends TreeNode {

  /**
   *  Methods
   */

  public BucketTreeModel (Bucket bucket, String parentNodeId) {

    //
    //  local variables
    //

    Context context = bucket.getContext ();

    //
    //  set iternal variables
    //

    setIsFolder (bucket.getHasChildren ());
    setIdentifier (bucket.getIdentifier ());
    // The tree id is a fresh GUID rather than the bucket id. Children must therefore point at this
    // value, and loadSubTree passes node.getAttribute("nodeId") as their parentNodeId: opening
    // node G1 adds children whose parentNodeId is G1.
    setNodeId (GUID.get ());
    // Root loads pass DataProvider's parentNodeId, which a model change resets to "0", the root
    // node's id. Subtree loads pass the opened node's nodeId.
    setParentNodeId (parentNodeId);
    // This is separate from parentNodeId. DataProvider replaces a null parent bucket id with "0"
    // before it builds the node.
    setParentBucketId (bucket.getParentBucketId ());
    // "label" is the Tree's name property, so this text is what the tree shows.
    setLabel (bucket.getLabel ());
    // The whole Bucket is stored as an object attribute; BucketsTree.onNodeSelectionChanged reads
    // it back from "bucket" on selection.
    setBucket (bucket);
    // "bucketId" is what loadSubTree sends to getSubBuckets as the parent bucket, so it must hold
    // the bucket's identifier.
    setBucketId (bucket.getIdentifier ());
    setContext (bucket.getContext ());
    setGroupIdentifier (bucket.getGroupIdentifier ());
    // False means the first folder open makes loadSubTree fetch the children and set this to true.
    // Later opens reuse the nodes already in the tree.
    setIsLoaded (false);

    //
    //  set locale, assortment, about, template, sequence & timestamp
    //

    if (null != context) {
      // When the context is null these four attributes are never set.
      setLanguage        (context.getLanguage ());
      setCountry         (context.getCountry ());
      setAssortmentName  (context.getAssortmentName ());
      setWellName        (context.getWellName ());
    }

    setCreatedBy  (bucket.getCreatedBy ());
    setCreatedOn  (bucket.getCreatedOn ());
    setUpdatedBy  (bucket.getUpdatedBy ());
    setUpdatedOn  (bucket.getUpdatedOn ());
    setTemplate   (bucket.getTemplate ());
    setSequence   (bucket.getSequence ());
    setTimestamp  (bucket.getTimestamp ());
    // loadSubTree sends this to getSubBuckets, and selection forwards it in
    // EntitySelectionChangedEvent.
    setEntityIdentifier(bucket.getEntityIdentifier());
  }

  private void setEntityIdentifier(String entityIdentifier){
	  setAttribute("entityIdentifier", entityIdentifier);
  }
  
  public String getEntityIdentifier() {
	  String result = getAttribute("entityIdentifier");
	  return result;
  }
  
  private void setTimestamp (String timestamp) {
    setAttribute ("timestamp", timestamp);
  }

  /**
   * Stored as an int attribute, unlike the string fields around it.
   */
  private void setSequence (int sequence) {
    setAttribute ("sequence", sequence);
  }

  private void setTemplate (String template) {
    setAttribute ("template", template);
  }

  private void setUpdatedOn (Date updatedOn) {
    setAttribute ("updatedOn", updatedOn);
  }

  private void setUpdatedBy (String updatedBy) {
    setAttribute ("updatedBy", updatedBy);
  }

  private void setCreatedOn (Date createdOn) {
    setAttribute ("createdOn", createdOn);
  }

  private void setCreatedBy (String createdBy) {
    setAttribute ("createdBy", createdBy);
  }

  private void setWellName (String wellName) {
    setAttribute ("wellName", wellName);
  }

  public String getWellName () {
    return getAttribute ("wellName");
  }

  private void setAssortmentName (String assortmentName) {
    setAttribute ("assortmentName", assortmentName);
  }

  public String getAssortmentName () {
    return getAttribute ("assortmentName");
  }

  private void setIdentifier (String identifier) {
    setAttribute ("identifier", identifier);
  }

  private void setCountry (String country) {
    setAttribute ("country", country);
  }

  public String getCountry () {
    return getAttribute ("country");
  }

  private void setLanguage (String language) {
    setAttribute ("language", language);
  }

  public String getLanguage () {
    return getAttribute ("language");
  }

  private void setGroupIdentifier (String groupIdentifier) {

    setAttribute ("groupIdentifier", groupIdentifier);

  }

  public String getGroupIdentifier () {

    //
    //  local variables
    //

    String result;

    //
    //  get group identifier
    //

    result = getAttribute ("groupIdentifier");

    //
    //  return group identifier
    //

    return result;

  }

  private void setIsLoaded (boolean b) {
    setAttribute ("isLoaded", b);
  }

  /**
   * Returns the flag through getAttribute as a String; isLoaded() gives the boolean.
   */
  public String getIsLoaded () {

    //
    //  local variables
    //

    String result;

    //
    //  get loaded state
    //

    result = getAttribute ("isLoaded");

    //
    //  return loaded state
    //

    return result;

  }

  private void setContext (Context context) {
    setAttribute ("context", context);
  }

  /**
   * Returns the object stored by setContext, which is null when the bucket had no context.
   */
  public Context getContext () {

    Context result;

    result = (Context)getAttributeAsObject ("context");

    return result;

  }

  public void setParentBucketId (String parentBucketId) {

    setAttribute ("parentBucketId", parentBucketId);

  }

  public String getParentBucketId () {

    //
    //  local variables
    //

    String result;

    //
    //  get parent bucket identifier
    //

    result = getAttribute ("parentBucketId");

    //
    //  return parent bucket identifier
    //

    return result;

  }

  public void setBucketId (String identifier) {

    setAttribute ("bucketId", identifier);

  }

  public String getBucketId () {

    //
    //  local variables
    //

    String result;

    //
    //  get bucket identifier
    //

    result = getAttribute ("bucketId");

    //
    //  return bucket identifier
    //

    return result;

  }

  public void setLabel (String label) {
    setAttribute ("label", label);
  }

  public String getLabel () {

    //
    //  local variables
    //

    String result;

    //
    //  get label
    //

    result = getAttribute ("label");

    //
    //  return label
    //

    return result;

  }

  /**
   * Reads the same "isLoaded" key that setIsLoaded, setLoaded and DataProvider.loadSubTree write.
   */
  public boolean isLoaded () {

    //
    //  local variables
    //

    boolean result;

    //
    //  get loaded
    //

    result = getAttributeAsBoolean ("isLoaded");

    //
    //  return result
    //

    return result;

  }

  /**
   * Writing false here makes the next folder open fetch the children from the server again.
   */
  public void setLoaded (boolean isLoaded) {
    setAttribute ("isLoaded", isLoaded);
  }

  public void setNodeId (String nodeId) {
    setAttribute ("nodeId", nodeId);
  }

  public String getNodeId () {

    //
    //  local variables
    //

    String result;

    //
    //  get node identifier
    //

    result = getAttribute ("nodeId");

    //
    //  return node identifier
    //

    return result;

  }

  public void setParentNodeId (String parentNodeId) {
    setAttribute ("parentNodeId", parentNodeId);
  }

  public String getParentNodeId () {

    //
    //  local variables
    //

    String result;

    //
    //  get parent node identifier
    //

    result = getAttribute ("parentNodeId");

    //
    //  return parent node identifier
    //

    return result;

  }

  public void setBucket (Bucket bucket) {
    setAttribute ("bucket", bucket);
  }

  /**
   * The cast assumes the attribute still holds the Bucket stored by setBucket.
   */
  public Bucket getBucket () {

    //
    //  local variables
    //

    com.velvilia.content.shared.bucket.Bucket bucket;

    //
    //  get bucket
    //

    bucket = (com.velvilia.content.shared.bucket.Bucket)getAttributeAsObject ("bucket");

    //
    //  return bucket
    //

    return bucket;

  }

  /**
   * DataProvider sets this after construction. BucketsTree names "iconPath" as its custom icon
   * property, so the value chosen here is the icon each row shows.
   */
  public void setIconPath (String path) {
    setAttribute ("iconPath", path);
  }

  public String getIconPath () {

    //
    //  local variables
    //

    String result;

    //
    //  get icon path
    //

    result = getAttribute ("iconPath");

    //
    //  return icon path
    //

    return result;

  }

}
