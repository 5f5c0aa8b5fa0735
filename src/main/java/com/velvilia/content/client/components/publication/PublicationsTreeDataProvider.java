/*
 * Fetches publications from the remote service into the PublicationsTree's tree data and decides
 * each node's id and parent. getSubPublications loads one level and places the results under the
 * provider's last node with fresh GUID ids. getPublicationsBranch loads a whole branch whose nodes
 * carry server node and parent ids and are marked loaded. Both paths hide the component mask in
 * both callbacks. After a branch load, the provider opens and selects either the stored
 * publications or the requested one.
 */
package com.velvilia.content.client.components.publication;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.publication.Publication;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PublicationsTreeDataProvider extends LiveTreeDataProvider<PublicationTreeNode>
{
   private PublicationsTree publicationsTree;
   /**
    * When set, a branch load selects these publications instead of the one whose branch was asked
    * for.
    */
   private List<Publication> publicationsForSelect;

   public PublicationsTreeDataProvider(PublicationsTree publicationsTree)
   {
      this.publicationsTree = publicationsTree;
      PublicationTreeNode rootNode = createRootNode();
      initTree(rootNode);
      publicationsTree.setData(getTree());
   }

   private PublicationTreeNode createRootNode()
   {
      PublicationTreeNode rootNode = new PublicationTreeNode(null);
      // The root holds no Publication and uses "0" as both its node id and its parent id.
      rootNode.setNodeId("0");
      rootNode.setParentNodeId("0");
      
      return rootNode;
   }
   
   @Override
   protected void getData(PublicationTreeNode tmpNode)
   {
      // Set before the fetch because createModel reads the last node when the response arrives, to
      // fill in each child's parent id.
      setLastNode(tmpNode);
      getSubPublications(tmpNode.getPublicationId());
   }

   public void getPublications(String rootPublicationId, boolean wholeBranch, boolean withRoot)
   {
      // Makes sure the JavaScript widget exists before showComponentMask is called on it through
      // its global ID.
      publicationsTree.getOrCreateJsObj();
      JSOHelper.eval(publicationsTree.getID() + ".showComponentMask()");
      if(wholeBranch)
      {
         setLastNode(getRootNode());
         getPublicationsBranch(rootPublicationId, withRoot);
      }
      else
      {
         // Uses whatever last node was set before as the parent of the new children, such as the
         // root after onCloseComponent.
         getSubPublications(rootPublicationId);
      }
   }

   private void getPublicationsBranch(final String publicationId, boolean withRoot)
   {
      Services.SERVICE.getPublicationBranch(
         ConstantsLib.SESSION_ID, 
         publicationId,
         withRoot,
         new AsyncCallback<List<Publication>>()
         {
            @Override
            public void onSuccess(List<Publication> result)
            {
               onBranchReady(publicationId, result);
            }

            public void onFailure(Throwable caught)
            {
               publicationsTree.getOrCreateJsObj();
               JSOHelper.eval(publicationsTree.getID() + ".hideComponentMask()");
               ErrorWindow.showErrorWindow(caught);
               Mask.hideAllMask();
            }
         }
      );
   }
   
   private void onBranchReady(String publicationId, List<Publication> result)
   {
      // Branch nodes are built with server ids and the loaded flag, so opening them later fetches
      // nothing.
      List<PublicationTreeNode> nodes = onPublicationsLoaded(result, true);
      // With stored publications A and B, both are opened and selected and the requested id is
      // ignored; with none stored, only the requested id is.
      if(publicationsForSelect != null)
      {
         for(Publication publication : publicationsForSelect)
         {
            selectRecordOfTree(publication.getId(), nodes);
         }
      }
      else
      {
         selectRecordOfTree(publicationId, nodes);
      }
      publicationsTree.getOrCreateJsObj();
      JSOHelper.eval(publicationsTree.getID() + ".hideComponentMask()");
   }

   private void selectRecordOfTree(String publicationId, List<PublicationTreeNode> nodes)
   {
      // Null when the id is not among the nodes just loaded; then nothing is opened or selected.
      PublicationTreeNode node = getNodeForPublication(publicationId, nodes);
      if(node != null)
      {
         openNode(node);
         selectNode(node);
      }
   }

   private PublicationTreeNode getNodeForPublication(String publicationId, List<PublicationTreeNode> nodes)
   {
      PublicationTreeNode result = null;
      Iterator<PublicationTreeNode> i = nodes.iterator();
      while(i.hasNext())
      {
         PublicationTreeNode node = i.next();
         // Linear scan; the first node with an equal publication id is returned.
         if(node.getPublicationId().equals(publicationId))
         {
            result = node;
            break;
         }
      }
      return result;
   }

   private void selectNode(PublicationTreeNode node)
   {
      publicationsTree.selectRecord(node);
   }

   private void openNode(PublicationTreeNode node)
   {
      // Each ancestor folder other than the node itself is opened, so the node is visible before
      // it is selected.
      TreeNode[] nodes = getTree().getParents(node);
      for(TreeNode treeNode : nodes)
      {
         if(treeNode != node)
         {
            getTree().openFolder(treeNode);
         }
      }
   }

   private void getSubPublications(String rootPublicationId)
   {
      Services.SERVICE.getPublications(
         ConstantsLib.SESSION_ID, 
         "", "", 
         rootPublicationId, "", "",
         new AsyncCallback<List<Publication>>()
         {
            @Override
            public void onSuccess(List<Publication> result)
            {
               // The returned node list is not used here: nodes go under the last node and nothing
               // is selected.
               onPublicationsLoaded(result, false);
               publicationsTree.getOrCreateJsObj();
               JSOHelper.eval(publicationsTree.getID() + ".hideComponentMask()");
            }

            public void onFailure(Throwable caught)
            {
               publicationsTree.getOrCreateJsObj();
               JSOHelper.eval(publicationsTree.getID() + ".hideComponentMask()");
               ErrorWindow.showErrorWindow(caught);
               Mask.hideAllMask();
            }
         }
      );
   }
   
   private List<PublicationTreeNode> onPublicationsLoaded(List<Publication> publications, boolean wholeTreeLoaded)
   {
      List<PublicationTreeNode> modelsList = null;
      // A null response adds nothing and returns null; an empty list adds an empty batch.
      if(publications != null)
      {
         modelsList = new ArrayList<PublicationTreeNode>();
         for(Publication publication : publications)
         {
            PublicationTreeNode model = createModel(wholeTreeLoaded, publication);
            modelsList.add(model);
         }
         addDataToTree(modelsList);
      }
      return modelsList;
   }

   private PublicationTreeNode createModel(boolean wholeTreeLoaded, Publication publication)
   {
      PublicationTreeNode model = new PublicationTreeNode(publication);
      String nodeId, parentId;
      
      // Branch loads use the server's node ids and mark the node loaded. One-level loads create a
      // GUID id and use the last node as parent: opening node X gives children with new GUIDs
      // whose parent id is X's node id.
      if(wholeTreeLoaded)
      {
         nodeId = publication.getNodeId();
         parentId = publication.getRootNodeId();
         model.setLoaded(true);
      }
      else
      {
         nodeId = GUID.get();
         PublicationTreeNode last = getLastNode();
         parentId = last.getNodeId();
      }
      
      model.setNodeId(nodeId);
      model.setParentNodeId(parentId);
      model.setPublicationId(publication.getId());
      model.setLabel(publication.getLabel());
      // Publications that are not leaves become folders, so they can be opened and loaded on
      // demand.
      model.setIsFolder(!publication.isLeaf());
      
      return model;
   }
   
   public void setIdsForSelect(List<Publication> selectedPublications)
   {
      // Kept by reference and used by every later branch load until replaced; null brings back
      // selection of the requested id.
      publicationsForSelect = selectedPublications;
   }
}
