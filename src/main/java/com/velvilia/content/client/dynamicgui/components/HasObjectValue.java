/*
 * Reads and writes a component's value as an untyped object.
 */
package com.velvilia.content.client.dynamicgui.components;

public interface HasObjectValue {
	Object getValueAsObject();
	void setValueAsObject(Object value);
}
