/*
 * Tree node that keeps its role under the attribute "TYPE", holding DOMAIN for group folders or
 * TYPE for selectable placeholder types. It can also carry a Comet3Placeholder under
 * "placeholder".
 */
package com.velvilia.content.client.components.placeholders;

import com.velvilia.content.client.components.livetree.LiveTreeNode;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;

public class PlaceholderTypesTreeNode extends LiveTreeNode {

	public static final String DOMAIN = "domain";
	public static final String TYPE = "type";
	
	public Comet3Placeholder getPlaceholder() {
		Comet3Placeholder result = (Comet3Placeholder) this.getAttributeAsObject("placeholder");
		return result;
	}

	public void setPlaceholder(Comet3Placeholder placeholder) {
		this.setAttribute("placeholder", placeholder);
	}

	/**
	 * The attribute key "TYPE" is separate from the constant values; callers pass DOMAIN or TYPE.
	 */
	public void setType(String type) {
		setAttribute("TYPE", type);	
	}
	
	public String getType() {
		String result = this.getAttribute("TYPE");	
		return result;
	}
}
