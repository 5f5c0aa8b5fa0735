package com.velvilia.content.client.components.planning.treegrid;

import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to group methods related to set new Sequance tasks like drag, cut and paste
 *
 */
public class PlanningSequenceHelper {

  private PlanningsTreeGrid grid;

  public PlanningSequenceHelper(PlanningsTreeGrid grid) {
    this.grid = grid;
  }
  
  /**
   * Execute setNewSequence task on drag & drop:
   * If the drop is done over a folder, the index is recalculated to the position after that folder's children.
   * Otherwise the position is calculated from the index of the root nodes.
   *
   * @param droppedRecords the dropped records
   * @param index the index
   * @param droppedOnFolder folder where the elements are dropped 
   */
  public List<Record> setNewSequenceForPlanning(TreeNode[] droppedRecords, int index, TreeNode droppedOnFolder) {
    // The steps run in this order: turn the root-level index into a flat position, copy all nodes,
    // let a folder drop replace the position, move the dropped records, then renumber and re-add
    // everything.
    List<Record> result = new ArrayList<Record>();
    TreeNode[] records = grid.getData().getAllNodes();

    // The index counts root nodes only. It is turned into a position in the flat list of all
    // nodes.
    int localIndex = recalculateForChildNodes(index, records);
    addRecordsToList(result, records);
    localIndex = tryToRecalculateIfDroppedWithinChildren(localIndex, droppedOnFolder, records);
    addDroppedRecordsToResult(droppedRecords, localIndex, result, records);
    setSequenceAndAddToTree(result);
    
    return result;
  }
  
   
  private void addDroppedRecordsToResult(TreeNode[] droppedRecords, int index, List<Record> result, TreeNode[] records) {
    int localIndex = index;
    int indexToRemove = 0;
    // Each dropped record is inserted at the target and its old entry is removed afterwards, so
    // the list size stays the same.
    for (TreeNode treeNode : droppedRecords) {
      PlanningTreeNode planningTreeNode = (PlanningTreeNode)treeNode;
      indexToRemove = result.indexOf(treeNode);

      // If the old entry lies after the insertion point, inserting shifts it one place further, so
      // the index to remove moves with it.
      if (indexToRemove > localIndex) {
        ++indexToRemove;
      }
      // A position beyond the node count appends the record at the end.
      if (localIndex > records.length) {
        result.add(treeNode);
      } else if (localIndex > planningTreeNode.getSequence() && indexToRemove < localIndex) {
        result.add(localIndex, treeNode);
      } else {
        result.add(localIndex, treeNode);
        // Moving the insertion point on keeps several dropped records in their dropped order.
        ++localIndex;
      }
      result.remove(indexToRemove);      
    }
  }
  
//Check if the added node is dropped on a bucket tree node and then re-calculate the index 
  public static int tryToRecalculateIfDroppedWithinChildren(int index, TreeNode droppedOnFolder, TreeNode[] records) {
    int localIndex = index;
    
    if (droppedOnFolder != null) {
      PlanningTreeNode node = (PlanningTreeNode) droppedOnFolder;
      if (!node.getNodeId().equals("0")) {
        localIndex = recalculateIndex(node.getNodeId(), records);
      }
    }
    
    return localIndex;
  }
  
  private void addRecordsToList(List<Record> result, TreeNode[] records) {
      for (TreeNode treeNode : records) {
        PlanningTreeNode node = (PlanningTreeNode) treeNode;
        result.add(node);
      }
  }
  
  /**
   * Only root nodes get sequences, numbered 0, 1, 2 in list order; children keep theirs. Each
   * record is removed and re-added so the tree follows the list order.
   */
  private void setSequenceAndAddToTree(List<Record> result) {
    int rootSequence = 0;
    PlanningTreeNode record = null;
    for (int i = 0; i < result.size(); i++) {
      record = (PlanningTreeNode)result.get(i);
      if (record.getParentNodeId().equals("0")) {
        record.setSequence(rootSequence++);
      }
      grid.getTree().remove(record);
      grid.getTree().add(record, (String) null);
    }
  }

  /**
   * Recalculate index by position to save (hierarchical tree), only root nodes take part of this calculation
   *
   * @param index the index
   * @param records all nodes of the tree
   * @return new index
   */
  public static int recalculateForChildNodes(int index, TreeNode[] records) {
    int localIndex = index;
    int tmpIndex = 0;
    PlanningTreeNode node = null;

    for (int i = 0; i < records.length; i++) {
      if (localIndex == 0) {
        break;
      }

      node = (PlanningTreeNode)records[i];

      if (node.getParentNodeId().equals("0")) {
        --localIndex;
      }

      ++tmpIndex;
    }

    return tmpIndex;
  }

  /**
   * Recalculate index to the position of the next root node after the given node
   *
   * @param nodeId node id of the folder the elements are dropped on
   * @param records all nodes of the tree
   * @return index new index
   */
  public static int recalculateIndex(String nodeId, TreeNode[] records) {
    PlanningTreeNode node = null;
    // If no root node follows the folder, the position just after the folder is returned.
    int result = getIndexByNodeId(nodeId, records) + 1;

    for (int i = result; i < records.length; i++) {
      node = (PlanningTreeNode)records[i];
      if (node.getParentNodeId().equals("0")) {
        result = i;
        break;
      }
    }

    return result;
  }

  /**
   * Returns 0 when no node matches, the same value as a match on the first node.
   */
  private static int getIndexByNodeId(String nodeId, TreeNode[] records) {
    PlanningTreeNode node = null;
    int result = 0;

    for (int i = 0; i < records.length; i++) {
      node = (PlanningTreeNode)records[i];
      if (node.getNodeId().equals(nodeId)) {
        result = i;
        break;
      }
    }

    return result;
  }

  /**
   * Check if the selected planning records can be repositioned. The rule is that
   * none of the selected records may be a child node
   *
   * @param selectedRecords the list with the ListGridRecords
   * @return true, if they can be repositioned, false otherwise
   */
  public boolean canRepositionRecords(ListGridRecord[] selectedRecords) {
    PlanningTreeNode treeNode;
    boolean result = true;
    for (ListGridRecord record : selectedRecords) {
      treeNode = (PlanningTreeNode)record;
      if (!treeNode.getParentNodeId().equals("0")) {
        result = false;
        break;
      }
    }

    return result;
  }


}
