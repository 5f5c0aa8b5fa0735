/*
 * Builds a small image widget whose hover prompt shows the component's translated text in a styled
 * HTML box. The constructor reads the component's properties once: icon sets the image source
 * under the globals servlet URL, and backgroundColor and fontColor feed the prompt's inline style.
 * Without an icon the image falls back to a default tooltip picture. A missing width or height
 * falls back to 20 pixels for both the image and this canvas. getRawGuiComponent returns the
 * image, not this canvas.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.tooltip;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Property;
import com.smartgwt.client.widgets.Img;

import java.util.List;

public class Tooltip extends AbstractDynamicGuiComponent implements EditableGuiComponent {


	private Component component;
	private Img imageItem;
	private String textColor;
	private String backgroundColor;
	private String eventIdentifier;


	public Tooltip(Component component, String eventIdentifier) {
		super();
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		createComponents();
	}


	private void createComponents() {
		imageItem = new Img();

		List<Property> properties = component.getProperties();
		if(properties != null) {
			// Later duplicates of the same property name overwrite earlier ones, so the last icon
			// or colour in the list wins.
			for(Property property : properties) {
				if("icon".equals(property.getName())) {
					imageItem.setSrc(ConstantsLib.GLOBALS_SERVLET_URL + property.getValue());
				} else if("backgroundColor".equals(property.getName())) {
					backgroundColor = property.getValue();
				} else if("fontColor".equals(property.getName())) {
					textColor = property.getValue();
				}
			}
		}

		// Runs after the loop, so the default image is used only when no icon property set a
		// source.
		if(imageItem.getSrc() == null || "".equals(imageItem.getSrc())) {
			imageItem.setSrc(ConstantsLib.GLOBALS_SERVLET_URL + "images/tooltip.png");
		}

		// The image and this canvas get the same size, so the hover area matches the visible icon.
		if(null == component.getWidth()) {
			imageItem.setWidth(20);
			setWidth(20);
		} else {
			imageItem.setWidth(component.getWidth());
			setWidth(component.getWidth());
		}

		if(null == component.getHeight()) {
			imageItem.setHeight(20);
			setHeight(20);
		} else {
			imageItem.setHeight(component.getHeight());
			setHeight(component.getHeight());
		}
		
		// Must run after the property loop, because the inline style reads textColor and
		// backgroundColor, which the loop fills.
		setTooltipBox(component.getTranslation());

		addChild(imageItem);
	}

	private void setTooltipBox(String tooltipText) {
		setPrompt("<span style=\"width:100%; height:100%; display:block; padding:10px; color:" + textColor + "; background-color:" + backgroundColor + "\">" + tooltipText + "</span>");
		// The hover box is 200 pixels wide, fully opaque and appears after a 50 ms delay.
		setHoverWidth(200);
		setHoverOpacity(100);
		setHoverDelay(50);
		setHoverStyle("tooltipBoxEmpty");
	}


	@Override
	public Object getRawGuiComponent() {
		return imageItem;
	}


	public String getEventIdentifier() {
		return eventIdentifier;
	}


	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	
	@Override
	public Component getComponent() {
		return component;
	}
}
