package com.velvilia.content.client.components.details.editor.editors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.editor.EntityEditorPanel;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.DetailsComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEvent;
import com.velvilia.content.client.dynamicgui.components.events.EntityIdentifierChangedEventHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.EntityDialogConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Window;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.price.Price;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract class for creating fields in entity data editor.
 * <p>
 * {@link #onGuiLoaded(Gui, String, Map)} must be implemented and receives the
 * gui loaded for the selected entity type.
 * <p>
 * Event listeners are added to this class' {@link #entityType} field so that
 * {@link #onEntityChanged(String)} method can be notified when entity type is
 * changed in combo box.
 * <p>
 * Also listeners are added for {@link EntityIdentifierChangedEvent} EventHandler to
 * disable the preceding combo.
 *
 * @see CordEditorPanelHelper
 */
public abstract class AbstractEditorPanelHelper {

	/**
	 * Combo box which stores entity name to be edited.
	 */
	private SelectItem entityType;

	/**
	 * Panel corresponding to this editor instance.
	 */
	private EntityEditorPanel entityEditorPanel;

	/**
	 * Event identifier for this editor window.
	 */
	private String eventIdentifier;

	/**
	 * Operation to process for this editor instance.
	 * 
	 */
	private EntityEditorWindow.EntityEditorOperation operation;

	/**
	 * Key value which is to be edited.
	 */
	private KeyValue keyValue;
	/**
	 * Cord which is to be edited.
	 */
	private Cord cord;
	/**
	 * Price which is to be edited.
	 */
	private Price price;

	/**
	 * True only when built with the key value constructor. It decides whether an entity change
	 * loads a dialog config from the server or goes to entityChangedForKeyValueEditor instead.
	 */
	private boolean forKeyValue;

	/**
	 * Constructor for editing a key value.
	 * 
	 * @param entityType
	 *            entity type combo box.
	 */
	public AbstractEditorPanelHelper(SelectItem entityType,
			EntityEditorPanel entityEditorPanel, String eventIdentifier,
			EntityEditorWindow.EntityEditorOperation operation,
			KeyValue keyValue) {
		this.entityType = entityType;
		this.entityEditorPanel = entityEditorPanel;
		this.eventIdentifier = eventIdentifier;
		this.operation = operation;
		this.keyValue = keyValue;
		// Only this constructor sets the flag. The cord and price constructors leave it false, so
		// they always take the config loading path.
		this.forKeyValue = true;
		// Must run after entityType is assigned, because it registers a handler on that combo and
		// would fail on null.
		setEventListeners();
	}

	public AbstractEditorPanelHelper(SelectItem entityType,
			EntityEditorPanel entityEditorPanel, String eventIdentifier,
			EntityEditorWindow.EntityEditorOperation operation, Cord cord) {
		this.entityType = entityType;
		this.entityEditorPanel = entityEditorPanel;
		this.eventIdentifier = eventIdentifier;
		this.operation = operation;
		this.cord = cord;
		setEventListeners();
	}

	public AbstractEditorPanelHelper(SelectItem entityType,
			EntityEditorPanel entityEditorPanel, String eventIdentifier,
			EntityEditorWindow.EntityEditorOperation operation, Price price) {
		this.entityType = entityType;
		this.entityEditorPanel = entityEditorPanel;
		this.eventIdentifier = eventIdentifier;
		this.operation = operation;
		this.price = price;
		setEventListeners();
	}

	/**
	 * Adding event listeners.
	 */
	private void setEventListeners() {
		entityType.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				onEntityChanged(entityType.getValueAsString());
			}
		});
		Services.getEventBus().addHandler(this,
				EntityIdentifierChangedEvent.TYPE,
				new EntityIdentifierChangedEventHandler() {

					@Override
					public void onEntityIdentifierChanged(
							EntityIdentifierChangedEvent event) {
						// Other editor windows may share the bus, so only events with this
						// editor's identifier disable the combo. eventIdentifier must be non-null
						// here, or every such event throws.
						if (eventIdentifier.equals(event.getEventIdentifier())) {
							setDisabledCombo();
						}
					}
				});
	}

	/**
	 * Makes combo field disabled when user can't change entity.
	 */
	private void setDisabledCombo() {
		// Nothing in this class enables the combo again once it is disabled.
		entityType.setDisabled(true);
	}

	/**
	 * Method to be called when entity type is changed in the combobox.
	 */
	protected void onEntityChanged(final String entity) {
		// A cleared or empty selection loads nothing and leaves the current fields as they are.
		if (entity == null || entity.isEmpty()) {
			return;
		}

		if (forKeyValue()) {
			entityChangedForKeyValueEditor(entity);
		} else {
			// Entity xml name = entity + .xml
			String configName = entity + ".xml";
			Services.SERVICE.getEntityDialogConfig(ConstantsLib.SESSION_ID,
					ConstantsLib.getModelName(), configName,
					ConstantsLib.getLocale(),
					new AsyncCallback<EntityDialogConfig>() {

						@Override
						public void onSuccess(EntityDialogConfig result) {
							// The gui may be null. The subclass decides how to handle an entity
							// type that has no config.
							onGuiLoaded(result.getGui(), entity, null);
						}

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							// Hides every mask so the editor does not stay blocked after a failed
							// load.
							Mask.hideAllMask();

						}
					});
		}
	}

	private boolean forKeyValue() {
		return forKeyValue;
	}

	/**
	 * Does nothing by default. Key value editors override it to react to the selected entity.
	 */
	protected void entityChangedForKeyValueEditor(String entity) {

	}

	/**
	 * Method to be called after {@link #onEntityChanged(String)}. Must be
	 * overrode for each specific implementation of
	 * {@link AbstractEditorPanelHelper} This method receives loaded gui for the
	 * specific entity type. Here is the place where all necessary
	 * initialization, rendering etc should take place.
	 * 
	 * @param gui
	 *            loaded gui.
	 */
	protected abstract void onGuiLoaded(Gui gui, String entity,
			Map<ParameterType, Object> parameters);

	/**
	 * Creates new canvas to be fulfilled with available components.
	 * 
	 */
	protected Canvas createMainCanvas() {
		Canvas result = new Canvas();
		result.setWidth100();
		result.setHeight100();
		return result;
	}

	/**
	 * Parses the sequence text and returns 0 when the value is null, empty or not a number. For
	 * example, "12" gives 12, while "abc" or "99999999999" logs a warning and gives 0. The value
	 * must hold a String, or the cast throws.
	 */
	protected int getSequenceValue(DetailsComponent.DynamicValue value) {
		int result = 0;
		if (value != null) {
			if (value != null && value.getValue() != null) {
				try {
					result = Integer.parseInt((String) value.getValue());
				} catch (NumberFormatException e) {
					Logger.getLogger(this.getClass().getName()).log(
							Level.WARNING, e.getMessage(), e);
				}
			}

		}
		return result;
	}

	/**
	 * Only mandatory components are checked, and a null value passes. Blank or whitespace-only
	 * text shows the info warning and returns false.
	 */
	protected boolean checkStrValue(DetailsComponent.DynamicValue value, String info) {
		boolean result = true;

		if (value != null
				&& value.getComponent().getComponent().isMandatory()) {
			String strValue = (String) value.getValue();
			if (strValue == null || "".equals(strValue.trim())) {
				SC.warn(info);
				result = false;
			}
		}

		return result;
	}

	public SelectItem getEntityType() {
		return entityType;
	}

	public void setEntityType(SelectItem entityType) {
		this.entityType = entityType;
	}

	public EntityEditorPanel getEntityEditorPanel() {
		return entityEditorPanel;
	}

	public void setEntityEditorPanel(EntityEditorPanel entityEditorPanel) {
		this.entityEditorPanel = entityEditorPanel;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	public EntityEditorWindow.EntityEditorOperation getOperation() {
		return operation;
	}

	public void setOperation(EntityEditorWindow.EntityEditorOperation operation) {
		this.operation = operation;
	}

	public KeyValue getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(KeyValue keyValue) {
		this.keyValue = keyValue;
	}

	public Cord getCord() {
		return cord;
	}

	public void setCord(Cord cord) {
		this.cord = cord;
	}

	public Price getPrice() {
		return price;
	}

	public void setPrice(Price price) {
		this.price = price;
	}

	/**
	 * With null properties the window is left untouched. Width and height are always applied, but
	 * title and button labels only when non-empty, so the window keeps its defaults otherwise.
	 */
	protected void setWindowProperties(EntityEditorWindow window,
			Window windowProperties) {
		if (windowProperties != null) {
			window.setWidth(windowProperties.getWidth());
			window.setHeight(windowProperties.getHeight());
			if (windowProperties.getTitle() != null
					&& !windowProperties.getTitle().isEmpty()) {
				window.setTitle(windowProperties.getTitle());
			}
			if (windowProperties.getSaveButton() != null
					&& !windowProperties.getSaveButton().isEmpty()) {
				window.setSaveButtonLabel(windowProperties.getSaveButton());
			}
			if (windowProperties.getCancelButton() != null
					&& !windowProperties.getCancelButton().isEmpty()) {
				window.setCancelButtonLabel(windowProperties.getCancelButton());
			}

			// Recenters after resizing so the window's position matches its new size.
			window.centerInPage();
		}
	}
}
