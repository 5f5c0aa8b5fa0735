/*
 * Converts SmartGWT tree nodes into BucketTreeNode wrappers or into the Bucket objects those
 * wrappers hold. Each method builds a new ArrayList in input order and returns an empty list when
 * the input is null.
 */
package com.velvilia.content.client.components.planning.treegrid;

import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.shared.bucket.Bucket;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * utility to convert nodes to bucket tree nodes and nodes to buckets
 *
 */
public class NodesUtils {

  /**
   * private constructor, utility class
   */
  private NodesUtils() {

  }

  /**
   * Each node is wrapped in a new BucketTreeNode, and its "nodeId" attribute is copied to the
   * wrapper as the wrapper's node id.
   */
  public static List<BucketTreeNode> nodesToBucketTreeNodes(TreeNode[] nodesList) {
    List<BucketTreeNode> result = new ArrayList<BucketTreeNode>();
    BucketTreeNode tmpTreeNode = null;

    if (nodesList != null) {
      for (TreeNode node : nodesList) {
        tmpTreeNode = new BucketTreeNode(node);
        tmpTreeNode.setNodeId(node.getAttribute("nodeId"));
        result.add(tmpTreeNode);
      }
    }

    return result;
  }

  /**
   * A temporary BucketTreeNode is built for each node only to read its bucket, so the result holds
   * one Bucket per input node.
   */
  public static List<Bucket> nodesToBucketList(TreeNode[] nodesList) {
    List<Bucket> result = new ArrayList<Bucket>();
    BucketTreeNode tmpTreeNode = null;

    if (nodesList != null) {
      for (TreeNode node : nodesList) {
        tmpTreeNode = new BucketTreeNode(node);
        result.add(tmpTreeNode.getBucket());
      }
    }

    return result;
  }

  public static List<Bucket> nodesToBucketList(List<BucketTreeNode> nodesList) {
    List<Bucket> result = new ArrayList<Bucket>();

    if (nodesList != null) {
      for (BucketTreeNode node : nodesList) {
        result.add(node.getBucket());
      }
    }

    return result;
  }
}
