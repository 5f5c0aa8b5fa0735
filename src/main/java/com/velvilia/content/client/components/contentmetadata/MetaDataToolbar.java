/*
 * Provides a toolbar of add, edit and delete buttons that act on the current selection of a
 * MetaDataTree. The constructor builds the buttons, then hides and shifts the ones the Editing
 * settings switch off, then listens to the tree so each selection change enables only the buttons
 * that fit the selected node. Add and edit open a MetaDataEditor on the tree. Delete asks for
 * confirmation, sends the selected metadata to the server, removes from the tree only the nodes
 * whose result has status code zero, and gathers the other results into one warning.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.contentmetadata.editor.MetaDataEditor;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.Editing;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DoubleClickEvent;
import com.smartgwt.client.widgets.events.DoubleClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedEvent;
import com.smartgwt.client.widgets.grid.events.SelectionUpdatedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MetaDataToolbar extends Canvas {

	/**
	 * Buttons sit BUTTON_SPACE apart: add at 0, edit at 24, delete at 48; setButtonsVisibility
	 * subtracts BUTTON_SPACE from the later buttons to close the gap left by a hidden one.
	 */
	private static final int ADD_BUTTON_LEFT = 0;
	private static final int DELETE_BUTTON_LEFT = 48;
	private static final int EDIT_BUTTON_LEFT = 24;
	private static final int BUTTON_SIZE = 20;
	private static final int BUTTON_TOP = 5;
	private static final String PLUS_PNG = ConstantsLib.GLOBALS_SERVLET_URL + "images/plus.png";
	private static final String EDIT_PNG = ConstantsLib.GLOBALS_SERVLET_URL + "images/edit.png";
	private static final String DEL_PNG = ConstantsLib.GLOBALS_SERVLET_URL + "images/minus.png";
	private static final int BUTTON_SPACE = 24;

	private MetaDataTree metaDataTree;
	private Button addButton;
	private Button editButton;
	private Button delButton;
	private Editing editing;
	private EntityClass entityClass;
	private List<String> readOnlyEntities;
	
	/**
	 * The buttons must exist before setButtonsVisibility and setEventListeners run, because both
	 * read the button fields.
	 */
	public MetaDataToolbar(MetaDataTree metaDataTree, Editing editing, EntityClass entityClass, List<String> readOnlyEntities) {
		this.metaDataTree = metaDataTree;
		this.editing = editing;
		this.entityClass = entityClass;
		this.readOnlyEntities = readOnlyEntities;
		setProperties();
		createComponents();
		setButtonsVisibility();
		setEventListeners();
	}

	private void setProperties() {
		setWidth100();
		setHeight(30);
		setStyleName("grayBackground");
		setOverflow(Overflow.HIDDEN);
	}

	private void setEventListeners() {
		metaDataTree.addSelectionUpdatedHandler(new SelectionUpdatedHandler() {
			@Override
			public void onSelectionUpdated(SelectionUpdatedEvent event) {
				setVisibleButtons();

			}
		});
		metaDataTree.addDoubleClickHandler(new DoubleClickHandler() {
			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				// A double-click opens the editor only when editing is allowed ("true", ignoring
				// case) and the edit button is enabled, so it follows the same state as the
				// button.
				if (editing.getEdit().equalsIgnoreCase(Boolean.TRUE.toString()) && !editButton.getDisabled()) {
					showMetaDataEditor(ConstantsLib.Operation.EDIT); 
				}
			}
		});

	}

	/**
	 * An entity node enables only add, a metadata node enables edit and delete but not add, and no
	 * selection or a read-only entity disables all three.
	 */
	private void setVisibleButtons() {
		if (getSelectedNode() != null && !nodeEntityIsReadOnly(getSelectedNode())) {
			if (getSelectedNode().isEntity()) {
				setDisabledButtons(!getButtonAddEnabled(), true, true);
			} else {
				setDisabledButtons(true, false, false); // metadata node
			}
		} else {
			setDisabledButtons(true, true, true);
		}
	}

	/**
	 * A node is read-only when its entity identifier equals any entry in readOnlyEntities; the
	 * loop stops at the first match.
	 */
	private boolean nodeEntityIsReadOnly(MetaDataNode selectedNode) {
		boolean result = false;
		for (String readOnlyEntity : Optional.emptyIfNull(readOnlyEntities)) {
			if (selectedNode.getEntityIdentifier().equals(readOnlyEntity)) {
				result = true;
				break;
			}
		}
		return result;
	}

	private boolean getButtonAddEnabled() {
		return getSelectedNode() != null && getSelectedNode().isEntity();
	}

	private MetaDataNode getSelectedNode() {
		return (MetaDataNode) metaDataTree.getSelectedRecord();
	}

	/**
	 * Any flag other than "true" (ignoring case) hides its button. For example, with add and edit
	 * both off, edit moves from 24 to 0 and delete moves from 48 to 24 to 0, so the visible
	 * buttons stay packed to the left.
	 */
	private void setButtonsVisibility() {
		if (!editing.getAdd().equalsIgnoreCase(Boolean.TRUE.toString())) {
			addButton.hide();
			editButton.setLeft(editButton.getLeft() - BUTTON_SPACE);
			delButton.setLeft(delButton.getLeft() - BUTTON_SPACE);
		}
		if (!editing.getEdit().equalsIgnoreCase(Boolean.TRUE.toString())) {
			editButton.hide();
			delButton.setLeft(delButton.getLeft() - BUTTON_SPACE);
		}
		if (!editing.getDelete().equalsIgnoreCase(Boolean.TRUE.toString())) {
			delButton.hide();
		}
	}

	/**
	 * Each argument is a disabled flag, so true greys the button out.
	 */
	private void setDisabledButtons(Boolean plus, Boolean edit, Boolean del) {
		addButton.setDisabled(plus);
		editButton.setDisabled(edit);
		delButton.setDisabled(del);
	}

	private void createComponents() {
		addButton = ButtonUtils.createToolbarButton(PLUS_PNG, ADD_BUTTON_LEFT, BUTTON_TOP, true, BUTTON_SIZE,
				BUTTON_SIZE);
		addButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				showMetaDataEditor(ConstantsLib.Operation.INSERT);
			}
		});
		editButton = ButtonUtils.createToolbarButton(EDIT_PNG, EDIT_BUTTON_LEFT, BUTTON_TOP, true, BUTTON_SIZE,
				BUTTON_SIZE);
		editButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				showMetaDataEditor(ConstantsLib.Operation.EDIT);
			}
		});
		delButton = ButtonUtils.createToolbarButton(DEL_PNG, DELETE_BUTTON_LEFT, BUTTON_TOP, true, BUTTON_SIZE,
				BUTTON_SIZE);
		delButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				askAboutDelete();
			}
		});

		addChild(addButton);
		addChild(editButton);
		addChild(delButton);
	}

	private void showMetaDataEditor(ConstantsLib.Operation operation) {
		// Each call builds a new editor for the given operation on this tree and entity class.
		MetaDataEditor metaDataEditor = new MetaDataEditor(operation, metaDataTree, entityClass);
		metaDataEditor.show();
	}

	private void askAboutDelete() {
		SC.ask(Services.getTranslations().delete(), Services.getTranslations().deleteDataQuestion(),
				new BooleanCallback() {

					@Override
					public void execute(Boolean value) {
						// Only a confirmed answer goes on to the server call.
						if (value) {
							delClicked();
						}
					}
				});
	}

	private void delClicked() {
		// The final DeleteData is built before the call so the callback can map each returned
		// identifier back to its tree node.
		final DeleteData deleteData = new DeleteData(metaDataTree.getSelectedRecords());
		Services.SERVICE.deleteEntityContentMetaData(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(),
				deleteData.getDataToDelete(), new AsyncCallback<List<DeleteInfo>>() {

					@Override
					public void onSuccess(List<DeleteInfo> results) {
						onDataDeleted(deleteData, results);
						// Button states are recomputed because the deleted node may have been the
						// selection.
						setVisibleButtons();
					}

					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						// On failure no node is removed; the error is shown and every mask is
						// hidden.
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Each result with a nonzero status adds five lines to the warning (description, error, label,
	 * identifier, entity identifier). Each result with status zero deletes the node whose metadata
	 * identifier matches. The warning is shown only if at least one result failed.
	 */
	private void onDataDeleted(DeleteData deleteData, List<DeleteInfo> results) {
		StringBuilder message = new StringBuilder();
		for (DeleteInfo result : results) {
			if (result.getStatusCode() != 0) {
				message.append(result.getDescription() + '\n').append(result.getErrorMessage() + '\n')
						.append(result.getLabel() + '\n').append(result.getIdentifier() + '\n')
						.append(result.getEntityIdentifier() + '\n');
			} else {
				metaDataTree.deleteMetaData(deleteData.getNodesMap().get(result.getIdentifier()));
			}
		}
		if (message.length() > 0) {
			SC.say(Services.getTranslations().warning(), message.toString());
		}
	}

	/**
	 * Pairs the list of metadata sent to the server with a map from each metadata identifier to
	 * its tree node. If two nodes share an identifier, both are sent but the map keeps only the
	 * later node.
	 */
	private class DeleteData {
		private Map<String, MetaDataNode> nodesMap;
		private List<ContentMetaData> dataToDelete;

		public DeleteData(ListGridRecord[] records) {
			setNodesMap(new HashMap<String, MetaDataNode>());
			setDataToDelete(new ArrayList<ContentMetaData>());
			prepareData(records);
		}

		private void prepareData(ListGridRecord[] records) {
			if (records != null) {
				for (ListGridRecord listGridRecord : records) {
					MetaDataNode node = (MetaDataNode) listGridRecord;
					// Null records are skipped, so they add nothing to the list or the map.
					if (node != null) {
						ContentMetaData metaData = node.getContentMetaDataObject();
						getNodesMap().put(metaData.getIdentifier(), node);
						getDataToDelete().add(metaData);
					}
				}
			}
		}

		public List<ContentMetaData> getDataToDelete() {
			return dataToDelete;
		}

		public void setDataToDelete(List<ContentMetaData> dataToDelete) {
			this.dataToDelete = dataToDelete;
		}

		public Map<String, MetaDataNode> getNodesMap() {
			return nodesMap;
		}

		public void setNodesMap(Map<String, MetaDataNode> nodesMap) {
			this.nodesMap = nodesMap;
		}
	}

}
