package com.velvilia.content.client.components.configurationapplication.configstree;

/**
 * Constants used in the configuration tree node, to define the type of the node. 
 * This type detemine the behavior and also the type of the extra data included in the node. 
 */
public enum ConfigsNodeType {
	/**
	 * Each value equals its constant name. ConfigsTreeNode stores toString() and reads it back
	 * with valueOf, which depends on this.
	 */
	CLIENT("CLIENT"), 
	COMET_PROJECT("COMET_PROJECT"), 
	MODEL("MODEL"), 
	DATA_PROVIDER("DATA_PROVIDER"),
	COMET_PROJECT_ROOT("COMET_PROJECT_ROOT"), 
	MODEL_ROOT("MODEL_ROOT"), 
	DATA_PROVIDER_ROOT("DATA_PROVIDER_ROOT");
	
	private String value;
	
	ConfigsNodeType(String value){
		this.value = value;
	}
	
	@Override
	public String toString() {		
	    return value;
	}
}
