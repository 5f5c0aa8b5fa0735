/*
 * Wraps a raw img element, identified by a unique id, inside a SmartGWT Canvas. The element only
 * exists in the document after the canvas is drawn. Handler binding and URL changes requested
 * before that are recorded as pending, and the first draw applies them. When the image loads, its
 * natural size is cached and passed to the listener. A load error shows an error window and
 * removes the mask from the parent.
 */
package com.velvilia.content.client.components.image;

import com.google.gwt.core.client.JavaScriptObject;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.widgets.Canvas;

public class NativeImage extends Canvas {
	private String url = "";
	private String id = ClientUtils.getUniqueId();
	private ImageLoadListener handler;
	private boolean isDrawn = false;
	/**
	 * The pending flags are set when calls arrive before the first draw, and
	 * setPropertiesAndHandlers clears them.
	 */
	private boolean isSetUrlPending = false;
	private boolean isAddHandlerPending = false;

	// sizes used until the image reports its natural size
	private double naturalWidth = 100;
	private double naturalHeight = 100;
	
	public NativeImage() {
		super();
		setContents("<img id='" + id + "' />");
	}

	@Override
	public void redraw() {
		ClientUtils.debugLog("redraw after resize");
		super.redraw();
	}
	
	@Override
	protected void onDraw() {
		super.onDraw();

		// The guard makes pending work run only on the first draw, so later redraws do not rebind
		// or reload.
		if (!isDrawn) {
			setPropertiesAndHandlers();
			isDrawn = true;
		}
	}

	private void setPropertiesAndHandlers() {
		// The handler is bound before src is assigned, so the load and error callbacks are in
		// place when loading starts.
		if (isAddHandlerPending) {
			setOnLoadHandlerToImage(id, this);
			isAddHandlerPending = false;
		}
		if (isSetUrlPending) {
			setUrlToImage(url, id);
			isSetUrlPending = false;
		}
	}

	public void addOnLoadHandler(ImageLoadListener handler) {
		this.handler = handler;
		// Binding directly works only after the draw; earlier, the element lookup would find
		// nothing.
		if (isDrawn) {
			setOnLoadHandlerToImage(id, this);
		} else {
			isAddHandlerPending = true;
		}
	}

	/**
	 * The object passed in is the img element itself, so the unchecked overlay cast reads its
	 * naturalWidth and naturalHeight properties.
	 */
	private void onImageIsLoaded(JavaScriptObject javaScriptObject) {
		NativeImageProperties jso = (NativeImageProperties) javaScriptObject;

		naturalHeight = jso.getNaturalHeight();
		naturalWidth = jso.getNaturalWidth();

		if (handler != null) {
			ClientUtils.debugLog("on image loaded then pass JSO");
			handler.onImageLoaded(jso);
		} else {
			ClientUtils.debugLog("handler is null");
		}
	}
	
	/*
	 * Called when image couldn't be loaded
	 */
	private void onError() {
		// The error window and mask removal happen only while the canvas has a parent; a canvas
		// without a parent ignores the failure.
		Canvas renderingPreview = getParentElement();
		if(renderingPreview != null){
			ErrorWindow.showErrorWindowForMessage("Could not load image from server. Most common reason is planning has been changed and must be re-rendered.");
			Mask.hideMask(renderingPreview);
		}
		
	}
	
	/**
	 * This finds the element by id and binds onload and onerror to call back into this instance.
	 * It does nothing when the element is not yet in the document.
	 */
	private native void setOnLoadHandlerToImage(String elementId,
			NativeImage nativeImage) /*-{
		var thisImage = this;
		if ($doc.getElementById(elementId)) {
			$doc.getElementById(elementId).onload = function() {
				thisImage.@com.velvilia.content.client.components.image.NativeImage::onImageIsLoaded(Lcom/google/gwt/core/client/JavaScriptObject;)(this);
			};
			$doc.getElementById(elementId).onerror = function(){
				thisImage.@com.velvilia.content.client.components.image.NativeImage::onError()();
			}
		}
		;
	}-*/;

	public void setUrl(String url) {
		// The callbacks are bound right away, which does nothing before the draw. Before the draw,
		// both flags are set, so onDraw binds again and then assigns the URL.
		setOnLoadHandlerToImage(id, this);
		this.url = url;
		ClientUtils.debugLog("setUrl :" + url + " for id: " + id);
		if (isDrawn) {
			setUrlToImage(url, id);
		} else {
			isAddHandlerPending = true;
			isSetUrlPending = true;
		}
	}

	@Override
	public void setSize(String width, String height) {
		// After the draw, the attributes are set on the live element. Before that, the markup is
		// replaced with the size baked in. In both cases super.setSize also sizes the canvas.
		if (isDrawn) {
			setSize(id, width, height);
		} else {
			setContents("<img id='" + id + "' width='" + width + "' height='" + height + "' />");
		}
		super.setSize(width, height);
	}

	private native void setSize(String elementId, String width, String height) /*-{
		$doc.getElementById(elementId).setAttribute("width", width);
		$doc.getElementById(elementId).setAttribute("height", height);
	}-*/;

	/**
	 * Assigning src starts loading, which later fires the bound onload or onerror.
	 */
	private native static void setUrlToImage(String imageUrl, String elementId) /*-{
		$doc.getElementById(elementId).src = imageUrl;
	}-*/;

	public String getUrl() {
		return url;
	}

	public double getNaturalWidth() {
		return naturalWidth;
	}

	public double getNaturalHeight() {
		return naturalHeight;
	}
}
