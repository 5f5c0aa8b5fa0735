/*
 * A gallery canvas that carries layout markers for its position: starting a line, starting or
 * ending a document, and acting as a workflow header. It also holds a title bar length and an end
 * spread. Identity comes from a GUID generated per instance rather than from the object reference.
 * The canvas can also drop its workflow label child.
 */
package com.velvilia.content.client.components.imagegallery;

import com.velvilia.content.client.components.spreadsgallery.galleryitems.GalleryWorkflowLabel;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.spreads.Spread;
import com.smartgwt.client.widgets.Canvas;

public class GalleryCanvas extends Canvas {
	private boolean startsNewLine; // image starts at the beginning of new line
	private boolean startsNewDocument;
	private boolean endsDocument;
	private boolean isWorkflowHeader;
	private int titleBarLength;
	private Spread endSpread;
	/**
	 * Assigned once per instance at construction; it is the basis of canvasEquals.
	 */
	private String uid = GUID.get();
	
	public String getUid() {
		return uid;
	}
	
	/**
	 * Two canvases match when their uids are equal. The argument must not be null.
	 */
	public boolean canvasEquals(GalleryCanvas object) {
		return getUid().equals(object.getUid());
	}
	
	public Spread getEndSpread() {
		return endSpread;
	}
	
	public void setEndSpread(Spread endSpread) {
		this.endSpread = endSpread;
	}
	
	public boolean isStartsNewLine() {
		return startsNewLine;
	}
	
	public void setStartsNewLine(boolean startsNewLine) {
		this.startsNewLine = startsNewLine;
	}
	
	public boolean isStartsNewDocument() {
		return startsNewDocument;
	}
	
	public void setStartsNewDocument(boolean startsNewDocument) {
		this.startsNewDocument = startsNewDocument;
	}
	
	public int getTitleBarLength() {
		return titleBarLength;
	}
	
	public void setTitleBarLength(int titleBarLength) {
		this.titleBarLength = titleBarLength;
	}
	
	public boolean isEndsDocument() {
		return endsDocument;
	}
	
	public void setEndsDocument(boolean endsDocument) {
		this.endsDocument = endsDocument;
	}
	
	public void selfDestroy() {
		destroy();
	}
	
	public void removeGalleryWorkflowLabelIfExists() {
		// Removes only the first GalleryWorkflowLabel child and then stops. A null children array
		// means there is nothing to remove.
		Canvas[] children = getChildren();
		if (children != null) {
			for (Canvas canvas : children) {
				if (canvas instanceof GalleryWorkflowLabel) {
					removeChild(canvas);
					return;
				}
			}
		}
	}
	
	public boolean isWorkflowHeader() {
		return isWorkflowHeader;
	}
	
	public void setWorkflowHeader(boolean isWorkflowHeader) {
		this.isWorkflowHeader = isWorkflowHeader;
	}
	
}
