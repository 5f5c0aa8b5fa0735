package com.velvilia.content.client.components.dataprovidertester.bucketstree;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEvent;
import com.velvilia.content.client.components.dataprovidertester.bucketstree.events.BucketsTreeEventType;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.events.ModelChangedEvent;
import com.velvilia.content.client.events.ModelChangedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.TreeModelType;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.List;

/**
 * Owns the Tree model behind one BucketsTree and loads it from the service. It reacts only to
 * ModelChangedEvents carrying its identifier.
 */
public class DataProvider {

  /**
   * Constants
   */

  private final static String ROOT_NODE_ID = "0";

  /**
   *  Class variables
   */

  private BucketsTree liveTree;
  private Tree tree;
  private TreeNode rootNode;
  /**
   * Root loads attach under whatever this holds when the response arrives. loadSubTree overwrites
   * it, and model changes reset it to "0".
   */
  private String parentNodeId;
  private String modelName;
  private String eventIdentifier;
  private HandlerRegistration modelChangedHandlerRegistration;

  /**
   *  Constructor
   *
   * @param liveTree
   */

  public DataProvider(BucketsTree liveTree, String eventsIdentifier) {

    //
    //  local variables
    //

    this.liveTree = liveTree;
    this.eventIdentifier = eventsIdentifier;
    this.parentNodeId = ROOT_NODE_ID;

    //
    //  inittree and set up eventlisteners
    //

    initTree();
    setEventListeners();

  }

   private void initTree(){

     tree = new Tree();

     // The PARENT model links nodes by the nodeId and parentNodeId keys, which must match those
     // BucketTreeModel writes.
     tree.setModelType(TreeModelType.PARENT);
     tree.setNameProperty("label");

     tree.setIdField("nodeId");
     tree.setParentIdField("parentNodeId");

     createRootNode();

     // The root node must be created before it is set here.
     tree.setRoot(rootNode);

     liveTree.setData(tree);

   }

   private void createRootNode () {

     rootNode = new TreeNode ();

     // "0" is the parentNodeId given to top-level models. The root points to itself as parent.
     rootNode.setAttribute("nodeId", ROOT_NODE_ID);

     rootNode.setAttribute("parentNodeId", ROOT_NODE_ID);

     rootNode.setAttribute("label", "root");

   }

   /**
    * After this call, model changes no longer clear or reload the tree.
    */
   public void unregisterModelChangedEvent () {

     //
     //  unregister event listener
     //

     modelChangedHandlerRegistration.removeHandler ();

   }

   private void setEventListeners () {

     modelChangedHandlerRegistration = Services.getEventBus ().addHandler(ModelChangedEvent.TYPE, new ModelChangedHandler() {

       @Override
       public void onModelChangedEvent(ModelChangedEvent event) {

         //
         //  Check if the event was destinated to the liveTree instance from which this corresponding datprovider instance is created from
         //

         if (eventIdentifier.equals(event.getEventIdentifier())) {
           onModelChanged (event.getModelName());
         }

       }
     });

   }

   public void setModelName(String modelName) {
     this.modelName = modelName;
   }

   /**
    * @param modelName
    */

   protected void onModelChanged (String modelName){

     //
     //  change the modelname and the parentNodeId variable
     //

     this.modelName = modelName;
     // Reset so that the new root results attach under the root rather than under the last opened
     // node.
     this.parentNodeId = ROOT_NODE_ID;

     //
     //  clear internal dataset
     //

     clearTree ();

     //
     //  Load data from server
     //

     loadRootNodes (this.modelName);

   }

   public void clearTree () {
     // Removes only the root's direct children, which takes their subtrees with them. The root
     // node itself stays.
     tree.removeList(tree.getChildren(rootNode));
   }

   public Tree getTree(){
     return tree;
   }

   /**
    * @param modelName
    */

   public void loadRootNodes (String modelName) {

     Services.SERVICE.getRootBuckets(ConstantsLib.SESSION_ID, modelName, "", liveTree.getRootFilter(), new AsyncCallback<List<Bucket>>() {

       /*
        *  @see com.google.gwt.user.client.rpc.AsyncCallback#onSuccess(java.lang.Object)
        */

       @Override
       public void onSuccess(List<Bucket> result) {
         onDataLoaded (result);
       }

       /* 
        *  @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable)
        */

       public void onFailure(Throwable caught) {
         // On failure no DATA_LOADED event fires, so every mask is hidden here instead.
         ErrorWindow.showErrorWindow (caught);
         Mask.hideAllMask ();
       }

     }); 

   }

   /**
    * 
    * @param parentNode
    * @param parentId
    * 
    */

   public void loadSubTree (TreeNode parentNode, final String parentId) {

     // set parendId
     parentNodeId = parentId;

     // check if data are already loaded -> use caching instead of reloading
     if(!parentNode.getAttributeAsBoolean("isLoaded")){
       // set node loaded
       parentNode.setAttribute("isLoaded", true);

       // load sub buckets from the server
       Services.SERVICE.getSubBuckets(ConstantsLib.SESSION_ID, modelName, parentNode.getAttribute("bucketId"), parentNode.getAttribute("entityIdentifier"), liveTree.getChildFilter (), true,
	 new AsyncCallback<List<Bucket>>() {

           // Uses the parentId captured at request time, not the parentNodeId field, which later
           // opens may change.
           @Override
           public void onSuccess(List<Bucket> result) {
             // adding the tree model into the tree under the parent this request was made for
             addBucketListToTree (result, parentId);
             //fire event
             Services.getEventBus().fireEvent(new BucketsTreeEvent(BucketsTreeEventType.DATA_LOADED, eventIdentifier), DataProvider.this);
           }

           /* 
            *  @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable)
            */

           public void onFailure(Throwable caught) {
             // "isLoaded" is already true at this point, so reopening this node will not retry.
             // Only a model change, which clears the tree, reloads it.
             ErrorWindow.showErrorWindow (caught);
             Mask.hideAllMask ();
           }

	 });
     }

   }

   /**
    * @param result
    */

   private void onDataLoaded (List<Bucket> result) {

     // adding the tree model into the tree
     addBucketListToTree (result, parentNodeId);
     //fire event
     Services.getEventBus().fireEvent(new BucketsTreeEvent(BucketsTreeEventType.DATA_LOADED, eventIdentifier), this);

   }

   /**
    * @param bucketList
    * @param parentNodeId
    */

   public void addBucketListToTree(List<Bucket> bucketList,String parentNodeId){
     //
     // local variables
     //

     String path;

     // An empty list adds nothing, but the caller still fires DATA_LOADED.
     for(Bucket bucket: bucketList){

       // if this is the root nodes than set parendId to ROOT_NODE_ID
       if(null == bucket.getParentBucketId()) {
         // This changes the passed bucket, and must run before the model is built because the
         // model copies parentBucketId.
         bucket.setParentBucketId(ROOT_NODE_ID);
       }

       // generate path to the icon
       path = ClientUtils.getProtocolAndServer() + "/PubServerKernel/Globals?img=/entity_icons/" + bucket.getIconName();

       // create model and set icon path
       BucketTreeModel model = new BucketTreeModel(bucket, parentNodeId);
       // For icon name "a.png" the path is protocol and server followed by
       // "/PubServerKernel/Globals?img=/entity_icons/a.png". A null icon name becomes the text
       // "null".
       model.setIconPath(path);

       // add model to tree
       tree.add(model, (String) null);
     }
   }


  /**
   * @return the parentNodeId
   */
  public String getParentNodeId() {
    return parentNodeId;
  }

  /**
   * @param parentNodeId the parentNodeId to set
   */
  public void setParentNodeId(String parentNodeId) {
    this.parentNodeId = parentNodeId;
  }

}
