/*
 * Checkbox-selection tree of publications that hands all loading to a PublicationsTreeDataProvider
 * it creates itself. Data arrives in one of two ways: the children of one publication, or a whole
 * branch at once. Opening a folder that is not yet loaded asks the provider for its children. Each
 * selection update becomes a PublicationTreeSelectionChangedEvent on the shared bus, carrying the
 * selected nodes and this tree's identifier.
 */
package com.velvilia.content.client.components.publication;

import com.velvilia.content.client.components.livetree.LiveTree;
import com.velvilia.content.client.components.publication.events.PublicationTreeSelectionChangedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.fieldscontroller.FieldsController;
import com.velvilia.content.shared.publication.Publication;
import com.smartgwt.client.types.SelectionAppearance;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class PublicationsTree extends LiveTree
{
   private PublicationsTreeDataProvider dataProvider;
   
   public PublicationsTree(FieldsController fieldsController, String eventIdentifier)
   {
      super(fieldsController, eventIdentifier);
      // The provider's constructor builds the root node and binds its tree to this grid through
      // setData.
      dataProvider = new PublicationsTreeDataProvider(this);
   }

   public void loadData(String publicationId)
   {
      dataProvider.getPublications(publicationId, false, false);
   }
   
   @Override
   protected void onNodeOpened(TreeNode node)
   {
      PublicationTreeNode pubNode = (PublicationTreeNode)node;
      // Nodes already marked loaded, as every node from a branch load is, are not fetched again.
      if(pubNode != null && !pubNode.isLoaded())
      {
         dataProvider.getData((PublicationTreeNode)node);
      }
   }
   
   public void clearTree()
   {
      dataProvider.clearTree();
   }
   
   public void onCloseComponent()
   {
      // Resets the provider's last node to the root, so a later child load without getData
      // attaches under the root.
      dataProvider.setLastNode(dataProvider.getRootNode());
   }
   
   public void loadDataWithParent(String rootPublicationId, boolean showRoot)
   {
      dataProvider.getPublications(rootPublicationId, true, showRoot);
   }

   @Override
   protected void setEventListeners()
   {
      super.setEventListeners();
      addSelectionUpdatedHandler(new SelectionUpdatedHandler()
      {
         @Override
         public void onSelectionUpdated(SelectionUpdatedEvent event)
         {
            onSelectionChanged();
         }
      });
   }
   
   private void onSelectionChanged()
   {
      ListGridRecord[] selection = getSelectedRecords();
      // Stays null when nothing is selected, so handlers receive null rather than an empty list.
      List<PublicationTreeNode> nodes = null;
      if(selection != null && selection.length > 0)
      {
         nodes = new ArrayList<PublicationTreeNode>(selection.length);
         for(ListGridRecord record : selection)
         {
            // The cast relies on the provider adding only PublicationTreeNode records to the tree.
            nodes.add((PublicationTreeNode)record);
         }
      }
      Services.getEventBus().fireEvent(new PublicationTreeSelectionChangedEvent(nodes, getEventIdentifier()));
   }
   
   @Override
   protected void setProperties()
   {
      super.setProperties();
      // Checkboxes let several publications be ticked; the selection handler reports all of them.
      setSelectionAppearance(SelectionAppearance.CHECKBOX);
   }
   
   public void setIdsForSelect(List<Publication> selectedPublications)
   {
      dataProvider.setIdsForSelect(selectedPublications);
   }

}
