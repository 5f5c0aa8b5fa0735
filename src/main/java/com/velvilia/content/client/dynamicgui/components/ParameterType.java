/*
 * Keys of the parameter maps passed to dynamic GUI components.
 */
package com.velvilia.content.client.dynamicgui.components;

public enum ParameterType {
	PLANNING_GRID, BUCKETS_TREE, 
	SELECTED_OBJECTS, UNITS, KEYS, DATA_TYPES, MASTER_RECORDS
}
