/*
 * JavaScript overlay over a loaded img element that exposes its naturalWidth and naturalHeight as
 * doubles.
 */
package com.velvilia.content.client.components.image;

import com.google.gwt.core.client.JavaScriptObject;

public class NativeImageProperties extends JavaScriptObject {
	protected NativeImageProperties() {
		
	}
	
	public final native double getNaturalWidth()/*-{
		return this.naturalWidth;
	}-*/;
	public final native double getNaturalHeight()/*-{
		return this.naturalHeight;
	}-*/;
}
