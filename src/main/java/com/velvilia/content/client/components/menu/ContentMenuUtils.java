/*
 * Builds a "new entity" menu for a selected bucket. createDynamicSubMenu asks the server which
 * entity kinds fit the first selected tree node. When the reply arrives, prepareMenu fills the
 * caller's menu with bucket items at the top level and one grouped submenu per other category.
 * Each leaf item is built with a ContentMenuEntityInfo. A click reads that info back and opens the
 * matching insert editor or text window.
 */
package com.velvilia.content.client.components.menu;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.DetailType;
import com.velvilia.content.client.components.details.SelectedObjects;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow.EntityEditorOperation;
import com.velvilia.content.client.components.details.texts.NewTextWindow;
import com.velvilia.content.client.components.details.texts.TextModel;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.menu.ContentMenuEntities;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Utils for creating the content menu item
 * 
 */
public class ContentMenuUtils {
	/**
	 * Constructor
	 */
	private ContentMenuUtils() {
		super();
	}

	/**
	 * Creates the dynamic submenu
	 * 
	 * @param selectedObject
	 *            selected object
	 * @param eventIdentifier
	 * @return the sub menu
	 */
	public static Menu createDynamicSubMenu(final SelectedObjects selectedObject,
			final String eventIdentifier, final Menu dynamicSubmenu) {
		// This new menu is returned empty and is never filled. The server reply is written into
		// dynamicSubmenu, which the caller must already be displaying or hold on to.
		Menu result = MenuUtils.createMenu(true);

		// Only the first selected record contributes an identifier; see
		// getEntityIdentifierFromSelectedRecord.
		List<String> entities = getEntityIdentifierFromSelectedRecord(selectedObject);

		// At least one selected object is required, because an empty selection throws on get(0). A
		// non-bucket first object skips the server call, so dynamicSubmenu stays unchanged.
		if (selectedObject.getSelectedObjects().get(0) instanceof Bucket) {
			final Bucket bucket = (Bucket) selectedObject.getSelectedObjects().get(0);
			// The call is asynchronous, so createDynamicSubMenu returns before any items exist.
			Services.SERVICE.getContentMenuEntities(ConstantsLib.SESSION_ID,
					ConstantsLib.getModelName(), entities, new AsyncCallback<ContentMenuEntities>() {

						@Override
						public void onSuccess(ContentMenuEntities result) {
							// This runs later, after the caller has already received the empty
							// result menu.
							prepareMenu(dynamicSubmenu, eventIdentifier, result, bucket);
						}

						@Override
						public void onFailure(Throwable caught) {
							// On failure an error window is shown and dynamicSubmenu gets no
							// items.
							ErrorWindow.showErrorWindow(caught);
						}
					});
		}
		return result;
	}

	private static void prepareMenu(Menu dynamicSubmenu, String eventIdentifier,
			ContentMenuEntities result, Bucket bucket) {
		// A null reply leaves the menu untouched.
		if (result != null) {
			// Bucket entities are added directly at the top level, not grouped under a heading.
			createMenu(dynamicSubmenu, result.getBucketEntities(), DetailType.BUCKETS, eventIdentifier, bucket);

			// The order of these calls sets the order of the groups: key values, media assets,
			// prices, texts, cords.
			createSubMenu(dynamicSubmenu, result.getKeyValueEntities(), Services
					.getTranslations().keyValues(), DetailType.KEYVALUES,
					eventIdentifier, bucket);

			createSubMenu(dynamicSubmenu, result.getMediaAssetEntities(), Services
					.getTranslations().mediaAssets(), DetailType.MEDIAASSETS,
					eventIdentifier, bucket);

			createSubMenu(dynamicSubmenu, result.getPriceEntities(), Services
					.getTranslations().prices(), DetailType.PRICES, eventIdentifier, bucket);

			createSubMenu(dynamicSubmenu, result.getTextEntities(), Services
					.getTranslations().texts(), DetailType.TEXTS, eventIdentifier, bucket);

			createSubMenu(dynamicSubmenu, result.getCordEntities(), Services
					.getTranslations().cords(), DetailType.CORDS, eventIdentifier, bucket);
		}
	}

	/**
	 * Creates the sub menu
	 * 
	 * @param dynamicSubmenu
	 *            dynamic sub menu
	 * @param entities
	 *            entities
	 */
	private static void createSubMenu(final Menu dynamicSubmenu,
			final List<Entity> entities, String label, DetailType detailType,
			String eventIdentifier, Bucket bucket) {
		// The list must be non-null here, unlike in createMenu. An empty category adds no group
		// item at all.
		if (!entities.isEmpty()) {
			// The group item gets no ContentMenuEntityInfo, so clicking it reaches openEditors and
			// returns without opening anything.
			MenuItem item = MenuUtils.createSubMenu(label, "", 0, 0, null);
			dynamicSubmenu.addItem(item);

			item.addClickHandler(new ClickHandler() {
				@Override
				public void onClick(MenuItemClickEvent event) {
					openEditors(event);
				}
			});

			Menu submenu = MenuUtils.createMenu(true);
			item.setSubmenu(submenu);

			// The leaf items go into the nested submenu and carry the same bucket and event
			// identifier.
			createMenu(submenu, entities, detailType, eventIdentifier, bucket);
		}
	}

	/**
	 * Creates the menu items of a sub menu
	 * 
	 * @param dynamicSubmenu
	 *            dynamic sub menu
	 * @param entities
	 *            entities
	 */
	private static void createMenu(final Menu dynamicSubmenu, final List<Entity> entities,
			DetailType detailType, String eventIdentifier, Bucket bucket) {
		if (entities != null) {
			for (Entity entity : entities) {
				// The item label is the translated "new" word, a space and the entity label. For
				// example, an entity labelled "Colour" gives "<new> Colour".
				MenuItem item = MenuUtils.createSubMenu(Services.getTranslations()
						.newStr() + " " + entity.getLabel(), "", 0, 0, new ContentMenuEntityInfo(entity,
						detailType, eventIdentifier, bucket));

				item.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(MenuItemClickEvent event) {
						openEditors(event);
					}
				});

				dynamicSubmenu.addItem(item);
			}
		}
	}

	/**
	 * Opens the editor
	 * 
	 * @param event
	 */
	private static void openEditors(MenuItemClickEvent event) {
		// The item's "object" attribute is read as a ContentMenuEntityInfo. It is null for group
		// items, which end here.
		ContentMenuEntityInfo info = (ContentMenuEntityInfo) event.getItem()
				.getAttributeAsObject("object");
		if (info == null) {
			return;
		}

		List<Entity> entities = new ArrayList<Entity>();
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		// Both the one-entry map (entity name to label) and the one-element list are built. The
		// text window uses the map, and every other editor uses the list.
		valueMap.put(info.getEntity().getEntityName(), info.getEntity().getLabel());
		entities.add(info.getEntity());

		openEntityEditorWindow(info, entities, valueMap);
	}

	private static void openEntityEditorWindow(ContentMenuEntityInfo info,
			List<Entity> entities, LinkedHashMap<String, String> valueMap) {
		// The default branch handles BUCKETS and any type without its own case, opening the
		// sub-bucket insert. Its position first does not change which case matches.
		switch (info.getDetailType()) {
		default: {
			// The typed null selects the constructor overload for the kind of entity being
			// inserted.
			EntityEditorWindow bucketEditor = new EntityEditorWindow((Bucket) null,
					EntityEditorOperation.INSERT_SUB_BUCKET, info.getEventIdentifier(),
					info.getBucket(), entities);
			bucketEditor.show();
			break;
		}
		case KEYVALUES: {
			EntityEditorWindow bucketEditor = new EntityEditorWindow((KeyValue) null,
					EntityEditorOperation.INSERT_KEY_VALUE, info.getEventIdentifier(),
					info.getBucket(), entities);
			bucketEditor.show();
			break;
		}
		case MEDIAASSETS: {
			EntityEditorWindow bucketEditor = new EntityEditorWindow((MediaAsset) null,
					EntityEditorOperation.INSERT_MEDIA_ASSET, info.getEventIdentifier(),
					info.getBucket(), entities);
			bucketEditor.show();
			break;
		}
		case PRICES: {
			EntityEditorWindow bucketEditor = new EntityEditorWindow((Price) null,
					EntityEditorOperation.INSERT_PRICE, info.getEventIdentifier(),
					info.getBucket(), entities);
			bucketEditor.show();
			break;
		}
		case TEXTS: {
			// Texts open their own window, which takes the name-to-label map instead of the entity
			// list.
			NewTextWindow textWIndow = new NewTextWindow(info.getEventIdentifier(),
					ConstantsLib.Operation.INSERT, info.getBucket(), valueMap, (TextModel) null, true);
			textWIndow.show();
			break;
		}
		case CORDS: {
			EntityEditorWindow bucketEditor = new EntityEditorWindow((Cord) null,
					EntityEditorOperation.INSERT_CORD, info.getEventIdentifier(),
					info.getBucket(), entities);
			bucketEditor.show();
			break;
		}
		}
	}

	/**
	 * Gets the entity identifier from the selected record
	 * 
	 * @param selectedObject
	 *            selected object
	 * @return the list of entity identifiers
	 */
	private static List<String> getEntityIdentifierFromSelectedRecord(
			SelectedObjects selectedObject) {
		// With no selected records the list stays empty, and the server is still queried with it.
		List<String> result = new ArrayList<String>();
		// An unchecked cast: the records are assumed to be bucket tree nodes, and only the first
		// is read.
		List<BucketTreeNode> records = (List<BucketTreeNode>) selectedObject
				.getSelectedListGridRecords();
		if (records != null && !records.isEmpty()) {
			BucketTreeNode node = records.get(0);
			result.add(node.getEntityIdentifier());
		}

		return result;
	}
}
