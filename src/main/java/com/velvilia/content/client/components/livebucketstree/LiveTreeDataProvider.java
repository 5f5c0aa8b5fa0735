/*
 * Loads bucket data for a tree through the asynchronous service, and keeps the SmartGWT Tree
 * model, its root node and the node whose children were last requested. initTree must run first:
 * it builds a parent-linked tree keyed by nodeId and parentNodeId under a synthetic root, which is
 * also the first lastNode. getFirstLevelProducts fetches root buckets, and loadSubTree fetches the
 * children of a node not yet loaded. Either fetch ends in the subclass's onBucketsLoaded, which
 * can use getLastNode to find where the results belong. On failure the error is shown and all
 * masks are hidden.
 */
package com.velvilia.content.client.components.livebucketstree;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.treegrid.PlanningTreeNode;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketsTreeConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.types.TreeModelType;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public abstract class LiveTreeDataProvider<T extends BucketTreeNode>
{
	private Tree tree;
	private T rootNode;
	private T lastNode;
	
	public void loadSubTree(TreeNode node, Set<String> childFilter, boolean showCordedBuckets) 
	{
		// Assumes every node in this tree is a BucketTreeNode; any other node type throws
		// ClassCastException here.
		BucketTreeNode bucketNode = (BucketTreeNode)node;

		if(!bucketNode.isLoaded())
		{	
			// Recorded before the request is sent, so the success callback can find, through
			// getLastNode, the parent the returned buckets belong to.
			setLastNode((T)bucketNode);

			String identifier = bucketNode.getBucketIdentifier();
			String entityBucketId = bucketNode.getEntityBucketId();

			getSubBuckets(ConstantsLib.SESSION_ID, identifier, entityBucketId, childFilter, showCordedBuckets);
		}
		else
		{
			// An already loaded node makes no server call; the null list tells listeners that
			// loading finished with nothing new.
			sendRecordsLoadedEvent(null);
		}
	}
	
	protected void getFirstLevelProducts(Set<String> rootFilter)
	{
		getRootBuckets(ConstantsLib.SESSION_ID,rootFilter);
	}

	private void getRootBuckets(String sessionId, Set<String> rootFilter)
	{
		Services.SERVICE.getRootBuckets(sessionId,ConstantsLib.getModelName(),"", rootFilter, 
				new AsyncCallback<List<Bucket>>()
						{
			@Override
			public void onSuccess(List<Bucket> result) 
			{
				onBucketsLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) 
			{
				// Hiding every mask on failure stops the loading overlay from blocking the view
				// after an error.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
						});
	}

	private void getSubBuckets(String sessionId, String identifier, String entityBucketId, Set<String> childFilter, boolean showCordedBuckets)
	{
		Services.SERVICE.getSubBuckets(sessionId,ConstantsLib.getModelName() , identifier,entityBucketId, childFilter, showCordedBuckets,
				new AsyncCallback<List<Bucket>>()
						{
			@Override
			public void onSuccess(List<Bucket> result) 
			{
				onBucketsLoaded(result);				
			}

			@Override
			public void onFailure(Throwable caught) 
			{
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
						});
	}

	public void sortBuckets(BucketsTreeConfig config, List<Bucket> result) 
	{
		// Sorts the caller's list in place; nothing new is returned.
		Collections.sort(result, new BucketsComparator(config));
	} 

	private static class BucketsComparator implements Comparator<Bucket> 
	{
		final ConstantsLib.SortBy sortBy;

		public BucketsComparator(BucketsTreeConfig config)
		{
			// A null config falls back to sequence-then-label ordering.
			this.sortBy = config == null ? ConstantsLib.SortBy.SEQUENCE_LABEL : config.getSortBy();
		}

		@Override
		public int compare(Bucket o1, Bucket o2) 
		{
			int result = 0;
			// A null bucket compares equal to anything, so nulls stay where the stable sort finds
			// them.
			if (o1 == null || o2 == null)
				return result;
			
			switch (sortBy)
			{
				case SEQUENCE_LABEL: result = compareBySeqAndLabel(o1, o2);
					break;
				case SEQUENCE: result = compareBySeq(o1, o2);
					break;
				case LABEL: result = compareByLabel(o1, o2);
					break;
				// An unhandled mode returns 0, so Collections.sort, which is stable, keeps the
				// server order.
				default:
					break;
			}
			return result;
		}

		private static int compareBySeq(Bucket o1, Bucket o2)
		{
			return Integer.compare(o1.getSequence(), o2.getSequence());
		}

		private static int compareByLabel(Bucket o1, Bucket o2)
		{
			return o1.getLabel().compareToIgnoreCase(o2.getLabel());
		}

		private static int compareBySeqAndLabel(Bucket o1, Bucket o2)
		{
			// For example, sequences 2 and 2 with labels "beta" and "Alpha" put "Alpha" first;
			// sequences 1 and 3 put 1 first whatever the labels.
			if (o1.getSequence() == o2.getSequence())
				return o1.getLabel().compareToIgnoreCase(o2.getLabel());
			else
				return Integer.compare(o1.getSequence(), o2.getSequence());
		}
	}

	//
	// Abstract Methods
	//

	protected abstract void onBucketsLoaded(List<Bucket> returnedBuckets);
	protected abstract void sendRecordsLoadedEvent(List<Bucket> buckets);

	// clear the tree from all the records except the root:
	protected void removeNonRootNodes()
	{
		// getAllNodes returns an array, so nodes can be removed while looping over it.
		TreeNode[] nodes = tree.getAllNodes();

		for(TreeNode node : nodes)
		{
			BucketTreeNode bucketNode = (BucketTreeNode)node;
			String nodeId = bucketNode.getNodeId();

			// The root is matched by nodeId and kept, so the tree can be filled again under the
			// same root.
			if(!nodeId.equals(rootNode.getNodeId()))
			{
				tree.remove(node);
			}
		}
	}

	protected void initTree()
	{
		tree = new Tree();

		// In PARENT mode each node is placed by its parentNodeId value, so added nodes need only
		// carry that field.
		tree.setModelType(TreeModelType.PARENT);
		tree.setNameProperty("label");
		tree.setIdField("nodeId");
		tree.setParentIdField("parentNodeId");

		// lastNode starts at the root, so root buckets loaded before any folder is opened are
		// attached under the root.
		setLastNode(setRootNode());

		tree.setRoot(rootNode);
	}

	protected T setRootNode() 
	{
		Bucket rootProduct = new Bucket();
		rootProduct.setLabel("root");
		rootProduct.setIdentifier("0");

		Planning planning = new Planning(null,rootProduct);
		planning.setLocalId("0");
		
		// The unchecked cast holds only when T is PlanningTreeNode or one of its supertypes; a
		// subclass with another T should override this method.
		rootNode = (T) new PlanningTreeNode(planning, "0", null);
		return rootNode;
	}

	public Tree getTree() 
	{
		return tree;
	}

	public T getRootNode() {
		return rootNode;
	}

	public void setRootNode(T rootNode) {
		this.rootNode = rootNode;
	}

	public T getLastNode() {
		return lastNode;
	}

	public void setLastNode(T lastNode) {
		this.lastNode = lastNode;
	}

	public void setIsFolder(boolean isFolder)
	{
		// Acts on the node last requested, which initTree sets to the root, so it is not null
		// after initTree.
		getLastNode().setIsFolder(isFolder);
	}
}
