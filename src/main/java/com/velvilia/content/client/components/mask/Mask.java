/*
 * A full-size overlay with one semi-transparent, centred label is added as a child of a target
 * canvas to cover it with a message. There are two independent mechanisms. The per-canvas masks
 * are tracked in a static map from canvas to mask, which showMask, hideMask and hideAllMask share.
 * A single shared mask is held in a static field; showMaskCScript replaces it on each call and
 * hideMaskCScript detaches it. Both show methods wrap the given text in a 22px span.
 */
package com.velvilia.content.client.components.mask;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Mask for a component. The mask has a certain text.
 *
 */
public class Mask extends HLayout{
	/** label */
	private Label label = new Label();
	/** mask map */
	private static Map<Canvas,Mask> maskMap = new HashMap<Canvas, Mask>(); 
	/** CScript mask */
	private static Mask cScriptMask;
	
	/**
	 * Constructor
	 */
	private Mask(){
		super();
		// Properties are set before the label is created and added as the only member.
		setProperties();
		createComponents();
	}
	
	/**
	 * Sets the properties of this component.
	 */
	private void setProperties(){
		setWidth100();
		setHeight100();
		setAlign(Alignment.CENTER);
		setDefaultLayoutAlign(Alignment.CENTER);
	}
	
	/**
	 * Creates the components of this layout.
	 */
	private void createComponents(){
		label.setWidth100();
		label.setHeight100();
		label.setBackgroundColor("#f0f2f1");
		// Opacity 70 on the label lets the masked content show faintly through the background
		// colour.
		label.setOpacity(70);
		label.setAlign(Alignment.CENTER);
		label.setValign(VerticalAlignment.CENTER);
		setMembers(new Canvas[]{label});
	}
	
	public static void showMask(Canvas maskedObject, String maskLabel){
		// A canvas already in the map is skipped, so a second call for it does not update the
		// text; call hideMask first to change it. A null canvas does nothing.
		if(!maskMap.containsKey(maskedObject) && maskedObject != null){
			Mask mask = new com.velvilia.content.client.components.mask.Mask();
			mask.getLabel().setContents("<span style='font-size:22px; '>" + maskLabel + "</span>");
			maskedObject.addChild(mask);
			maskMap.put(maskedObject, mask);
		}
	}
	
	public static void showMaskCScript(Canvas maskedObject, String maskLabel){
		if(maskedObject != null){
			// The previous shared mask is detached first, so only the newest one stays on screen
			// even when it was shown on a different canvas.
			hideMaskCScript(maskedObject);
			cScriptMask = new com.velvilia.content.client.components.mask.Mask();
			cScriptMask.getLabel().setContents("<span style='font-size:22px; '>" + maskLabel + "</span>");
			maskedObject.addChild(cScriptMask);
		}
	}
	
	public static void hideMaskCScript(Canvas maskedObject){
		if(cScriptMask != null){
			// The mask is removed from the parent it is actually attached to, and maskedObject is
			// used only when it has no parent.
			Canvas parent = cScriptMask.getParentElement();
			(parent != null ? parent : maskedObject).removeChild(cScriptMask);
		}
	}
	
	public static void hideMask(Canvas maskedObject){
		// Only masks created by showMask are found here. The entry is dropped from the map so that
		// a later showMask builds a fresh mask.
		Mask mask = maskMap.get(maskedObject);
		if(mask != null && maskedObject != null){
			maskedObject.removeChild(mask);
			maskMap.remove(maskedObject);
		}
	}
	
	public static void hideAllMask(){
		Iterator<Map.Entry<Canvas, Mask>> ite = maskMap.entrySet().iterator();
		while(ite.hasNext()){
			Map.Entry<Canvas, Mask> entry = ite.next();
			Canvas canvas = entry.getKey();
			Mask mask = entry.getValue();
			
			if(mask != null && canvas != null){
				// A mask may already have been detached from its canvas, so removal is attempted
				// only while the canvas still contains it.
				if(canvas.contains(mask)){
					canvas.removeChild(mask);
				}
			}	
		}
		
		// The map is cleared after the loop rather than during iteration, so every entry is
		// visited first.
		maskMap.clear();
	}

	/**
	 * @return the label
	 */
	public Label getLabel() {
		return label;
	}

	/**
	 * @param label the label to set
	 */
	public void setLabel(Label label) {
		this.label = label;
	}
}
