/*
 * Tree node that keeps its state in named record attributes. "nodeId", "parentNodeId" and "label"
 * are the id, parent and name fields that both data providers set on their Tree, so renaming them
 * here would break how nodes link and display. "isLoaded" tells the providers whether a node's
 * children were already fetched.
 */
package com.velvilia.content.client.components.livetree;

import com.smartgwt.client.widgets.tree.TreeNode;

public class LiveTreeNode extends TreeNode
{
	public boolean isLoaded() 
	{
		return getAttributeAsBoolean("isLoaded");
	}

	public void setLoaded(boolean loaded)
	{
		setAttribute("isLoaded", loaded);
	}
	
	public void setNodeId(String nodeId)
	{
		setAttribute("nodeId",nodeId);
	}
	
	public String getNodeId()
	{
		return getAttribute("nodeId");
	}
	
	public void setParentNodeId(String nodeId)
	{
		setAttribute("parentNodeId",nodeId);
	}
	
	public String getParentNodeId()
	{
		return getAttribute("parentNodeId");
	}
	
	public void setLabel(String label)
	{
		setAttribute("label",label);
	}
	
	public String getLabel()
	{
		return getAttribute("label");
	}
	
	public void setObject(Object object)
	{
		setAttribute("object",object);
	}
	
	public Object getObject()
	{
		return getAttributeAsObject("object");
	}
}
