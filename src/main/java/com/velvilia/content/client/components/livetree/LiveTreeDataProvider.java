/*
 * Generic provider that fills a SmartGWT Tree model with LiveTreeNode records. initTree or
 * createRootNode sets the root, which is also the first lastNode. loadSubTree stores an unloaded
 * node as lastNode and calls the subclass's getData. The subclass then calls addDataToTree, which
 * marks lastNode loaded and adds the records. Nodes are placed by their parentNodeId, so results
 * must carry the right parent id.
 */
package com.velvilia.content.client.components.livetree;

import com.smartgwt.client.types.TreeModelType;
import com.smartgwt.client.widgets.tree.Tree;
import com.smartgwt.client.widgets.tree.TreeNode;

import java.util.List;

public abstract class LiveTreeDataProvider<T extends LiveTreeNode>
{
	private Tree tree;
	private T rootNode;
	private T lastNode;

	//
	// Public Methods
	//
	
	public void loadSubTree(TreeNode node)
	{
		LiveTreeNode liveTreeNode = (LiveTreeNode)node;
		
		// A node already loaded is ignored with no callback, unlike the bucket provider, which
		// sends an event.
		if(!liveTreeNode.isLoaded())
		{	
			@SuppressWarnings("unchecked")
			T tmpNode =  (T)liveTreeNode;
			setLastNode(tmpNode);
			getData(tmpNode);
		}
	}
	
	public void addDataToTree(List<T> records)
	{
		// The node is marked loaded even when records is empty, so opening it again causes no new
		// fetch.
		getLastNode().setLoaded(true);
		
		for(T node : records)
		{
			// With a null parent path, the tree places the node from its parentNodeId field under
			// the PARENT model.
			getTree().add(node, (String) null);
		}
	}
	
	protected void addRecordToTree(T record,T lastNode)
	{
		lastNode.setLoaded(true);
		getTree().add(record, (String) null);
	}
	
	//
	// Protected Methods
	//
	
	//initiate the tree and set the rootNode. 
	protected void initTree(T rootNode)
	{
		tree = new Tree();
		
		tree.setModelType(TreeModelType.PARENT);
		tree.setNameProperty("label");
		tree.setIdField("nodeId");
		tree.setParentIdField("parentNodeId");
		
		this.rootNode = rootNode;
		setLastNode(this.rootNode);
		tree.setRoot(this.rootNode);
	}
	
	public void clearTree()
	{
		TreeNode[] nodes = tree.getAllNodes();
		
		for(TreeNode treeNode : nodes)
		{
			tree.remove(treeNode);
		}
	}
	
	//
	// Abstract Methods
	//

	protected abstract void getData(T lastNode);


	public Tree getTree()
	{
		return tree;
	}

	public T getRootNode() 
	{
		return rootNode;
	}

	public void setRootNode(T rootNode)
	{
		this.rootNode = rootNode;
	}

	public T getLastNode() 
	{
		return lastNode;
	}
	
	public void setLastNode(T lastNode) 
	{
		this.lastNode = lastNode;
	}
	
	public void setIsFolder(boolean isFolder)
	{
		getLastNode().setIsFolder(isFolder);
	}

	public T createRootNode(T rootNodeObject)
	{
		rootNode = rootNodeObject;
		// The root uses "0" as both its own id and its parent id, so top-level records must use
		// "0" as their parentNodeId.
		rootNode.setNodeId("0");
		rootNode.setParentNodeId("0");
		rootNode.setName("root");
		rootNode.setIsFolder(true);
		return rootNode;
	}
}
