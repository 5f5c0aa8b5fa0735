/*
 * Builds the two-level model behind the placeholder type tree. On construction it creates a root
 * node, installs the tree on the given grid and asks the server asynchronously for placeholders,
 * passing the session id. On success the placeholders are grouped into a map from domain to a map
 * of name to icon URL, and each domain becomes a folder under the root with one leaf per name. On
 * failure an error window is shown and all masks are hidden, leaving the tree with only its root.
 */
package com.velvilia.content.client.components.placeholders;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.livetree.LiveTreeDataProvider;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.placeholders.Comet3Placeholder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaceholderTypesTreeDataProvider extends LiveTreeDataProvider<PlaceholderTypesTreeNode> {

	
	public PlaceholderTypesTreeDataProvider(PlaceholderTypesTree placeholderTypesTree) {
		super();

		PlaceholderTypesTreeNode rootNode = createRootNode();
		initTree(rootNode);
		placeholderTypesTree.setData(getTree());
		loadData();
	}

	private void loadData() {
		Services.SERVICE.getPlaceholders(ConstantsLib.SESSION_ID, new AsyncCallback<List<Comet3Placeholder>>() {
			
			@Override
			public void onSuccess(List<Comet3Placeholder> result) {
				addData(result);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}

	/**
	 * The root uses id "0" and also names "0" as its own parent; every domain node hangs from this
	 * id.
	 */
	private PlaceholderTypesTreeNode createRootNode() {
		PlaceholderTypesTreeNode rootNode = new PlaceholderTypesTreeNode();
		rootNode.setNodeId("0");
		rootNode.setParentNodeId("0");
		return rootNode;
	}

	@Override
	protected void getData(PlaceholderTypesTreeNode tmpNode) {

	}

	private void addData(List<Comet3Placeholder> placeholders) {
		if (placeholders != null) {
			Map<String, Map<String, String>> types = prepareMapOfTypes(placeholders);
			addTypesToTree(types);
		}
	}

	private void addTypesToTree(Map<String, Map<String, String>> types) {
		if (types != null && !types.isEmpty()) {
			for (Map.Entry<String, Map<String, String>> entry: types.entrySet()) {
				Map<String, String> values = entry.getValue();
				PlaceholderTypesTreeNode node = addKeys(entry.getKey(), values);
				addValues(values, node);
			}
		}
		
	}

	/**
	 * A domain is a folder only if it has at least one type. This holds for every domain built by
	 * prepareMapOfTypes, since a domain entry is created together with its first type. The empty
	 * icon string makes createNode leave the default icon.
	 */
	private PlaceholderTypesTreeNode addKeys(String key, Map<String, String> values) {
		PlaceholderTypesTreeNode node = createNode(key, (values !=null && !values.isEmpty()), 
				getRootNode().getNodeId(), "", PlaceholderTypesTreeNode.DOMAIN);
		addRecordToTree(node, getRootNode());
		return node;
	}

	private PlaceholderTypesTreeNode createNode(String label, boolean isFolder, String parentNodeId, String icon, String type) {
		PlaceholderTypesTreeNode node = new PlaceholderTypesTreeNode();
		node.setLabel(label);
		// Each node gets a fresh GUID, so two types with the same name in different domains stay
		// distinct nodes.
		node.setNodeId(GUID.get());
		node.setParentNodeId(parentNodeId);
		node.setIsFolder(isFolder);
		node.setType(type);
		if (icon != null && !icon.isEmpty()) {
			node.setIcon(icon);
		}
		return node;
	}

	private void addValues(Map<String, String> values, PlaceholderTypesTreeNode parentNode) {
		if (values != null && !values.isEmpty()) {
			for (Map.Entry<String, String> entry: values.entrySet()) {
				String icon = entry.getValue();
				PlaceholderTypesTreeNode node = createNode(entry.getKey(), false, parentNode.getNodeId(), icon, PlaceholderTypesTreeNode.TYPE);
				addRecordToTree(node, parentNode);
			}
		}
	}

	/**
	 * Placeholders with the same domain and name collapse into one entry, and the later one's icon
	 * wins. Because HashMap keeps no order, domains and types appear in no fixed order.
	 */
	private Map<String, Map<String, String>> prepareMapOfTypes(List<Comet3Placeholder> placeholders) {
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		if (placeholders != null) {
			for (Comet3Placeholder placeholder : placeholders) {
				
				String key = placeholder.getDomain();
				String type = placeholder.getName();
				String icon = getIconForType(placeholder.getType());
				
				Map<String, String> map = result.get(key);
				if (map == null) {
					map = new HashMap<String, String>();
					result.put(key, map);
				}
				map.put(type, icon);
			}
		}
		return result;
	}

	/**
	 * Matching ignores surrounding spaces and case, so " imageFrame " picks the first icon, while
	 * null or any other type picks the second. Both paths are non-empty, so the result is always
	 * the servlet URL followed by the icon path.
	 */
	private String getIconForType(String type) {
		String result ="";
		String icon;
		if (type !=null && type.trim().equalsIgnoreCase("IMAGEFRAME")) {
			icon = "entity_icons/2041.gif";
		} else {
			icon = "entity_icons/2015.gif";
		}
		if (!icon.isEmpty()) {
			result =  ConstantsLib.GLOBALS_SERVLET_URL + icon;
		}
		return result;
	}
}
