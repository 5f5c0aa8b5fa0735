package com.velvilia.content.client.components.dynamicpreviewbuilder;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.velvilia.content.shared.bucket.BucketProperties;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;

/**
 * Renders a product tile from an XML layout, a CSS style sheet and the product's texts, prices and key values.
 * <p>
 * The XML elements are written as HTML elements with their attributes, except the data elements:
 * <ul>
 * <li>{@code <text entity="textEntityId"/>}: the (HTML) text of that entity,</li>
 * <li>{@code <price entity="priceEntityId" field="price"/>}: a field of the price (price, itemPrice, listPrice,
 * oldPrice, oldItemPrice, currency, amount, priceUnit, packagingUnit, quantityOfPackingUnit, label),</li>
 * <li>{@code <keyvalue key="key" field="value"/>}: a field of the key value (value, keyLabel, keySymbol).</li>
 * </ul>
 * Without an entity attribute the first text / price of the product is used. The zoom is a factor (1 = 100%).
 */
public class DynamicCanvasBuilder {

	public Canvas renderTile(String css, String xml, String zoom, BucketProperties data) {
		if (xml == null || xml.trim().isEmpty()) {
			throw new IllegalArgumentException("The XML layout is empty");
		}
		Element root = parseXml(xml);
		if (root == null) {
			throw new IllegalArgumentException("The XML layout is not well-formed");
		}
		StringBuilder html = new StringBuilder();
		if (css != null && !css.trim().isEmpty()) {
			html.append("<style type=\"text/css\">").append(css).append("</style>");
		}
		double factor = parseZoom(zoom);
		html.append("<div style=\"transform-origin:0 0;transform:scale(").append(factor).append(");\">");
		appendNode(html, root, data);
		html.append("</div>");

		Canvas result = new Canvas();
		result.setWidth100();
		result.setOverflow(Overflow.VISIBLE);
		result.setContents(html.toString());
		return result;
	}

	private double parseZoom(String zoom) {
		if (zoom == null || zoom.trim().isEmpty()) {
			return 1;
		}
		try {
			double result = Double.parseDouble(zoom.trim());
			return result > 0 ? result : 1;
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Zoom is no number: " + zoom);
		}
	}

	private void appendNode(StringBuilder html, Node node, BucketProperties data) {
		if (node.getNodeType() == Node.TEXT_NODE) {
			html.append(SafeHtmlUtils.htmlEscape(node.getNodeValue()));
			return;
		}
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			return;
		}
		Element element = Element.as(node);
		String name = element.getNodeName();
		if ("text".equalsIgnoreCase(name)) {
			html.append(textOf(data, element.getAttribute("entity")));
		} else if ("price".equalsIgnoreCase(name)) {
			html.append(SafeHtmlUtils.htmlEscape(priceField(data, element.getAttribute("entity"), element.getAttribute("field"))));
		} else if ("keyvalue".equalsIgnoreCase(name)) {
			html.append(SafeHtmlUtils.htmlEscape(keyValueField(data, element.getAttribute("key"), element.getAttribute("field"))));
		} else {
			html.append('<').append(name);
			JsArrayString attributes = attributesOf(element);
			for (int i = 0; i + 1 < attributes.length(); i += 2) {
				html.append(' ').append(attributes.get(i)).append("=\"")
						.append(SafeHtmlUtils.htmlEscape(attributes.get(i + 1))).append('"');
			}
			html.append('>');
			NodeList<Node> children = element.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				appendNode(html, children.getItem(i), data);
			}
			html.append("</").append(name).append('>');
		}
	}

	private String textOf(BucketProperties data, String entity) {
		if (data != null && data.getTexts() != null) {
			for (Text text : data.getTexts()) {
				if (isEmpty(entity) || entity.equals(text.getEntityIdentifier())) {
					return text.getText() != null ? text.getText() : "";
				}
			}
		}
		return "";
	}

	private String priceField(BucketProperties data, String entity, String field) {
		if (data != null && data.getPrices() != null) {
			for (Price price : data.getPrices()) {
				if (isEmpty(entity) || entity.equals(price.getEntityIdentifier())) {
					return notNull(priceValue(price, isEmpty(field) ? "price" : field));
				}
			}
		}
		return "";
	}

	private String priceValue(Price price, String field) {
		if ("itemPrice".equals(field)) {
			return price.getItemPrice();
		} else if ("listPrice".equals(field)) {
			return price.getListPrice();
		} else if ("oldPrice".equals(field)) {
			return price.getOldPrice();
		} else if ("oldItemPrice".equals(field)) {
			return price.getOldItemPrice();
		} else if ("currency".equals(field)) {
			return price.getCurrency();
		} else if ("amount".equals(field)) {
			return price.getAmount();
		} else if ("priceUnit".equals(field)) {
			return price.getPriceUnit();
		} else if ("packagingUnit".equals(field)) {
			return price.getPackagingUnit();
		} else if ("quantityOfPackingUnit".equals(field)) {
			return price.getQuantityOfPackingUnit();
		} else if ("label".equals(field)) {
			return price.getLabel();
		}
		return price.getPrice();
	}

	private String keyValueField(BucketProperties data, String key, String field) {
		if (data != null && data.getKeyValues() != null) {
			for (KeyValue keyValue : data.getKeyValues()) {
				if (key != null && key.equals(keyValue.getKey())) {
					if ("keyLabel".equals(field)) {
						return notNull(keyValue.getKeyLabel());
					} else if ("keySymbol".equals(field)) {
						return notNull(keyValue.getKeySymbol());
					}
					return notNull(keyValue.getValue());
				}
			}
		}
		return "";
	}

	private static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}

	private static String notNull(String value) {
		return value != null ? value : "";
	}

	/**
	 * @return the root element of the XML, null when the XML is not well-formed
	 */
	private static native Element parseXml(String xml) /*-{
		var doc = new $wnd.DOMParser().parseFromString(xml, "text/xml");
		if (doc.getElementsByTagName("parsererror").length > 0) {
			return null;
		}
		return doc.documentElement;
	}-*/;

	/**
	 * @return name, value, name, value ... of the element's attributes
	 */
	private static native JsArrayString attributesOf(JavaScriptObject element) /*-{
		var result = [];
		for (var i = 0; i < element.attributes.length; i++) {
			result.push(element.attributes[i].name, element.attributes[i].value);
		}
		return result;
	}-*/;
}
