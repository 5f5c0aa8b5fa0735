/*
 * Loading overlay: a loader image centred inside a full-size layout, built in the constructor.
 * LiveTree.getMaskComponent returns a new one for each call. The image is placed in a horizontal
 * layout, that layout inside a plain layout, and the plain layout on this canvas.
 */
package com.velvilia.content.client.components.livetree;

import com.google.gwt.user.client.ui.Image;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;

public class LiveTreeMask extends Canvas
{
	public LiveTreeMask() 
	{
		createComponents();		
	}
	
	private void createComponents()
	{
		// The image path is built from the globals servlet base URL.
		String urlPath = ConstantsLib.GLOBALS_SERVLET_URL + "images/loader.png";
		
		Image spinner = new Image(urlPath);
		HLayout hlayout = createHLayout();
		hlayout.addMember(spinner);
		Layout inside = createLayout();
		inside.addChild(hlayout);
		addChild(inside);
	}
	
	private HLayout createHLayout()
	{
		HLayout hlayout = new HLayout();
		hlayout.setWidth100();
		hlayout.setHeight100();
		// A fixed top margin of 250 pixels pushes the spinner down from the top edge.
		hlayout.setLayoutTopMargin(250);
		hlayout.setAlign(Alignment.CENTER);
		// This overload sets vertical alignment and does not replace the horizontal setting made
		// just above.
		hlayout.setAlign(VerticalAlignment.CENTER);
		
		return hlayout;
	}
	
	private Layout createLayout()
	{
		Layout inside = new Layout();
		
		inside.setWidth100();
		inside.setHeight100();
		inside.setAlign(Alignment.CENTER);
		inside.setAlign(VerticalAlignment.CENTER);
		
		return inside;
	}
}
