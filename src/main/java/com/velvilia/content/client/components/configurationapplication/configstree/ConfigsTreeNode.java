package com.velvilia.content.client.components.configurationapplication.configstree;

import com.velvilia.content.client.components.livetree.LiveTreeNode;

/**
 * The node for configurations tree. The name of the node is stored 
 * in the field named label. Separately are included two types of node:<br>
 * - simple nodes that has only a name;<br>
 * - nodes that store extra information about configuration element. <br>
 * This information has different structure according to the type of node.<br>   
 * All data are stored as object. The type of the node defines the structure of the node.
 * @see TreeGridField
 */
public class ConfigsTreeNode extends LiveTreeNode {

	/**
	 * Nodes built with this constructor (the root) have no type. getNodeType must not be called on
	 * them.
	 */
	public ConfigsTreeNode(){

	}
	
	public ConfigsTreeNode(String id, String parentID, String name, 
			ConfigsNodeType typeOfNode, Object object) {
		setParentNodeId(parentID);
		setNodeId(id); 
		setName(name); 
		setNodeType(typeOfNode);
		setNodeObject(object);
	}

	/**
	 * Store the type of the node in the node.  
	 * @param typeOfNode
	 */
	public void setNodeType(ConfigsNodeType typeOfNode){
		// The type is stored as a string. It reverses through valueOf only because toString
		// returns the constant name.
		setAttribute("typeName", typeOfNode.toString());
	}	
	
	/**
	 * Get the type of the node.
	 * @return
	 */
	public ConfigsNodeType getNodeType(){
		String value = getAttributeAsString("typeName");
		
		ConfigsNodeType result;

		// valueOf throws NullPointerException when no type is stored and IllegalArgumentException
		// for an unknown string.
		result = ConfigsNodeType.valueOf(value);
		
		return result;
	}
	
	/**
	 * Store the extra data in the node. The data is an object and the caller 
	 * must use the correct type when set/get the data.
	 * @param object Data included in the node.
	 */
	public void setNodeObject(Object object){
		// The object is stored without a type. Readers cast it according to the node type.
		setAttribute("object", object);
	}
	
	/**
	 * Get extra data from the node as object. 
	 * @return
	 */
	public Object getNodeObject(){
		Object result = getAttributeAsObject("object");
		return result;
	}

	/**
	 * Set name of the node. The name is used as label of the field
	 */
	@Override
	public void setName(String name) {
		// The tree field is named "label", so the name has to be stored under this attribute to be
		// displayed.
		setAttribute("label", name);
	}	
	
	public String getName(){
		String result = getAttribute("label");
		return result;
	}
}
