/*
 * Loads a named parameters configuration from the server, then builds a group selector, a
 * sub-level checkbox, a ParametersGrid and two button rows, and fills the grid with the parameters
 * of the given documents or publications. Control runs from the constructor through loadData's
 * async callback into dataLoaded, which creates the widgets, wires handlers and starts the first
 * grid fetch. The workingMode flag picks document services over publication services in every
 * fetch and save, and the recursive flag set by the checkbox is passed to each fetch. Saving
 * gathers parameters marked as updated, groups them per document or publication id and sends them
 * in one call.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.TitleUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.ParametersConfigClient;
import com.velvilia.content.shared.parameters.ParametersGroupClient;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.content.shared.publication.Publication;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ParametersEditor extends Canvas {
	/**
	 * Set only in dataLoaded; onGroupChange reads its groups, which is fine because the selector
	 * firing it exists only after this is set.
	 */
	private ParametersConfigClient parametersConfig;
	private DynamicForm showTextForm;
	private IButton editButton;
	private CheckboxItem showCheckbox;
	private HLayout saveHLayoutUp;
	private HLayout saveHLayoutDown;
	private HLayout editHLayout;
	/**
	 * Replaced with a new instance on each group change, so the edit and save actions always read
	 * the grid of the group shown now.
	 */
	private ParametersGrid paramGrid;
	private Canvas paramGridContainer;
	private SelectItem groupSelector;
	private DynamicForm groupSelectorForm;

	/**
	 * Keys are document or publication identifiers; each value is the word "document" or
	 * "publication", naming the kind of the key.
	 */
	private Map<String, String> gridData;
	/**
	 * True selects the document services and labels; false selects the publication ones.
	 */
	private boolean workingMode;

	/**
	 * Starts false; every grid fetch sends the current value, so the checkbox change takes effect
	 * on the next reload.
	 */
	private boolean recursive;

	private MassiveParamsEditor editor;
	
	/**
	 * Stores data and mode before loadData, because the async callback that builds the widgets
	 * reads both fields.
	 */
	public ParametersEditor(String configName, Map<String, String> data, String eventIdentifier, boolean workingMode) {
		this.gridData = data;
		this.workingMode = workingMode;

		setProperties();

		loadData(configName);
	}
	
	/**
	 * Builds the grid input from ConstantsLib instead of taking it as arguments, then follows the
	 * same steps as the other constructor.
	 */
	public ParametersEditor(String eventIdentifier) {
		String configName = ConstantsLib.getConfigName();
		boolean workingMode = false;
		// Document mode is on only when the setting equals the exact lowercase text "true".
		if (ConstantsLib.getDocumentMode().equals(Boolean.TRUE.toString())) {
			workingMode = true;
		}

		Map<String, String> data = new HashMap<String, String>();

		if (ConstantsLib.getDocuments() != null) {
			String[] documentsList = ConstantsLib.getDocuments()
					.split(",");

			// The comma-split entries are used as keys without trimming, so spaces around commas
			// stay part of the keys.
			for (String document : documentsList) {
				data.put(document, "document");
			}
		}

		if (ConstantsLib.getPublications() != null) {
			String[] publicationsList = ConstantsLib.getPublications()
					.split(",");

			// Publications are put after documents, so a key present in both lists ends up as
			// "publication"; documents "a,b" with publications "b" give {a=document,
			// b=publication}.
			for (String publication : publicationsList) {
				data.put(publication, "publication");
			}
		}

		this.gridData = data;
		this.workingMode = workingMode;

		setProperties();

		loadData(configName);
	}
	
	private void setProperties() {
		setWidth100();
		setHeight100();
		setPadding(10);
		// Clips vertically so the layout, sized to 100%, does not push this canvas taller than its
		// parent.
		setOverflow(Overflow.CLIP_V);
	}
	
	/**
	 * Must run after createComponents, since both handlers attach to widgets made there.
	 */
	private void addEventListeners() {
		showCheckbox.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				// The flag is updated before reloading so the new fetch uses the checkbox's new
				// state.
				recursive = showCheckbox.getValueAsBoolean();
				loadGridData(gridData, workingMode);
			}

		});

		groupSelector.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				onGroupChange(event);
			}
		});
	}
	
	/**
	 * The event value is a key of the selector's value map, which createValuesMap fills with group
	 * names; a name matching no group leaves the grid as it is.
	 */
	private void onGroupChange(com.smartgwt.client.widgets.form.fields.events.ChangedEvent event) {
		String groupName = (String) event.getValue();
		ClientUtils.debugLog("groupName:" + groupName);

		for (ParametersGroupClient group : parametersConfig.getGroups()) {
			if (group.getName().equals(groupName)) {
				// The old grid is removed before the new one is added, so the container holds a
				// single grid; the fresh grid is empty, hence the reload below.
				paramGridContainer.removeChild(paramGrid);
				paramGrid = new ParametersGrid(group, workingMode);
				paramGrid.setHeight100();
				paramGridContainer.addChild(paramGrid);
				loadGridData(gridData, workingMode);
				break;
			}
		}
	}

	/**
	 * On failure the error is shown and masks are hidden; no widgets are built, so the canvas
	 * stays empty.
	 */
	private void loadData(String configName) {
		Services.SERVICE.getParametersConfig(ConstantsLib.SESSION_ID,
				configName, new AsyncCallback<ParametersConfigClient>() {

					@Override
					public void onSuccess(ParametersConfigClient result) {
						dataLoaded(result);
					}

					@Override
					public void onFailure(Throwable caught) {
						// Hides every mask, including any raised around this load.
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	// call back function
	protected void dataLoaded(ParametersConfigClient result) {
		if (result != null) {
			parametersConfig = result;
			createComponents(result);
			addEventListeners();
			loadGridData(gridData, workingMode);
			setButtonsActions();
		} else {
			SC.say("Parameters list empty.");
		}
	}

	/**
	 * The workingMode parameter hides the field; callers pass the field. Each call starts a new
	 * fetch, and its success handler replaces the whole grid content.
	 */
	private void loadGridData(Map<String, String> data, boolean workingMode) {
		if (workingMode) {
			Services.SERVICE.getDocumentsParams(ConstantsLib.SESSION_ID, data,
					recursive,
					new AsyncCallback<Map<DocumentInfo, List<PubDocParameter>>>() {

						@Override
						public void onSuccess(
								Map<DocumentInfo, List<PubDocParameter>> result) {
							gridDocumentsDataLoaded(result);
						}

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}

					});
		} else {
			Services.SERVICE.getPublicationsParams(ConstantsLib.SESSION_ID,
					data, recursive,
					new AsyncCallback<Map<Publication, List<PubDocParameter>>>() {

						@Override
						public void onSuccess(
								Map<Publication, List<PubDocParameter>> result) {
							gridPublicationsDataLoaded(result);
						}

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}

					});
		}
	}

	// call back function
	protected void gridDocumentsDataLoaded(
			Map<DocumentInfo, List<PubDocParameter>> result) {
		RecordList records = new RecordList();

		List<ParametersModel> parameters = new ArrayList<ParametersModel>();

		for (Map.Entry<DocumentInfo, List<PubDocParameter>> entry : result
				.entrySet()) {
			DocumentInfo document = entry.getKey();
			parameters.add(new ParametersModel(document.getDocumentName(),
					document.getParentPublication(), document.getSort(),
					document.getDocumentId(), result.get(document)));
		}

		Collections.sort(parameters, new DocumentsComparatorForParametersEditor() );

		for (ParametersModel parametersModel : parameters) {
			records.add(parametersModel);
		}

		paramGrid.setData(records);
		// The rows were just replaced, so any earlier selection no longer applies.
		paramGrid.clearSelection();
	}

	// call back function
	protected void gridPublicationsDataLoaded(
			Map<Publication, List<PubDocParameter>> result) {
		RecordList records = new RecordList();

		List<ParametersModel> parameters = new ArrayList<ParametersModel>();

		for (Map.Entry<Publication, List<PubDocParameter>> entry : result
				.entrySet()) {
			Publication publication = entry.getKey();
			parameters.add(new ParametersModel(publication.getLabel(),
					publication, publication.getSort(), publication.getId(),
					result.get(publication)));
		}

		Collections.sort(parameters, new PublicationComparatorForParametersEditor());

		for (ParametersModel parametersModel : parameters) {
			records.add(parametersModel);
		}

		paramGrid.setData(records);
		paramGrid.clearSelection();
	}

	/**
	 * Asks each row to refresh from its parameters, then redraws the grid fields so the new values
	 * show.
	 */
	public void refreshDataInModel() {
		RecordList recordList = paramGrid.getDataAsRecordList();

		for (int n = 0; n < recordList.getLength(); n++) {
			ParametersModel param = (ParametersModel) recordList.get(n);
			param.refreshData();
		}

		paramGrid.refreshFields();
	}

	/**
	 * Top row holds only the edit button; bottom row holds save, save-and-close and close,
	 * right-aligned in that order. The grid must exist before createVerticalLayout, which sizes it
	 * and moves it into the container.
	 */
	private void createComponents(ParametersConfigClient result) {
		createEditHLayout(result);
		editButton = createEditButton();
		saveHLayoutUp = createSaveHLayout(editButton);

		IButton saveButton = createSaveButton();
		IButton closeButton = createCloseButton();
		IButton saveCloseButton = createSaveCloseButton();
		
		saveHLayoutDown = createSaveHLayout(saveButton, saveCloseButton, closeButton);
		saveHLayoutDown.setBackgroundColor("#e5e5e5");

		createGrid(result);
		createVerticalLayout();
	}

	/**
	 * The grid starts on the first group of the configuration; createVerticalLayout later places
	 * it inside paramGridContainer.
	 */
	private void createGrid(ParametersConfigClient params) {
		if (params != null && params.getGroups() != null) {
			paramGrid = new ParametersGrid(params.getGroups().get(0),
					workingMode);
			addChild(paramGrid);
		}
	}

	/**
	 * Members are placed in argument order with 5 pixels between them.
	 */
	private HLayout createSaveHLayout(Canvas... objects) {
		HLayout layout = new HLayout();
		layout.setWidth100();
		layout.setHeight(40);
		layout.setPadding(5);
		layout.setMembersMargin(5);
		layout.setAlign(Alignment.RIGHT);
		layout.setMembers(objects);

		return layout;
	}

	private void createEditHLayout(ParametersConfigClient config) {
		editHLayout = new HLayout();
		// The "*" sizes let this row take the space left over by fixed-size siblings.
		editHLayout.setWidth("*");
		editHLayout.setHeight("*");
		editHLayout.setPadding(5);
		editHLayout.setMembersMargin(5);

		// groups combo
		createGroupCombo(config);

		// show text
		createDynamicForm();

		editHLayout.setMembers(groupSelectorForm, showTextForm);
	}

	/**
	 * Its click handler is attached later in setButtonsActions, once the grid exists.
	 */
	private ICustomButton createEditButton() {
		ICustomButton button = createIbutton(Services.getTranslations().edit());
		button.setStyleName("_debug_style_name_massive_editor_edit_button");
		return button;
	}

	/**
	 * Saves and leaves the dialog open.
	 */
	private ICustomButton createSaveButton() {
		ICustomButton button = createIbutton(Services.getTranslations().save());
		button.setStyleName("_debug_style_name_massive_editor_save_button");
		button.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				saveChangedParameters(false);
			}
		});
		return button;
	}

	
	/**
	 * Saves, then closes the dialog only after the server reports success.
	 */
	private ICustomButton createSaveCloseButton() {
		ICustomButton button = createIbutton(Services.getTranslations().save() + " & " + Services.getTranslations().close());
		button.setStyleName("_debug_style_name_massive_editor_save_close_button");
		button.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				saveChangedParameters(true);
			}
		});
		return button;
	}

	/**
	 * Sends the close event straight away, without saving anything.
	 */
	private ICustomButton createCloseButton() {
		ICustomButton button = createIbutton(Services.getTranslations().close());
		button.setStyleName("_debug_style_name_massive_editor_close_button");
		button.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
			}
		});
		return button;
	}

	private ICustomButton createIbutton(String label) {
		ICustomButton button = new ICustomButton(false);
		button.setTitle(label);
		return button;
	}

	private void createDynamicForm() {
		showTextForm = new DynamicForm();
		showTextForm.setTitleSuffix("");
		showTextForm.setWidth100();
		showTextForm.setHeight("*");
		showTextForm.setNumCols(1);

		createShowCheckbox();

		showTextForm.setFields(new FormItem[] { showCheckbox });
	}

	/**
	 * Values sent in change events are the group names; the translations are only the labels
	 * shown.
	 */
	private void createGroupCombo(ParametersConfigClient config) {
		groupSelectorForm = new DynamicForm();
		groupSelectorForm.setTitleSuffix("");
		groupSelectorForm.setWidth(200);
		groupSelectorForm.setHeight("*");
		groupSelectorForm.setNumCols(1);

		groupSelector = new SelectItem();
		groupSelector.setTitle("");
		groupSelector.setControlStyle("customComboBox");

		LinkedHashMap<String, String> valueMap = createValuesMap(config);

		groupSelector.setValueMap(valueMap);

		groupSelectorForm.setFields(new FormItem[] { groupSelector });
	}

	/**
	 * LinkedHashMap keeps the configuration's group order in the drop-down; two groups with the
	 * same name collapse into one entry holding the later translation.
	 */
	private LinkedHashMap<String, String> createValuesMap(
			ParametersConfigClient config) {
		LinkedHashMap<String, String> result = new LinkedHashMap<String, String>();

		if (config != null && config.getGroups() != null) {
			for (ParametersGroupClient group : config.getGroups()) {
				result.put(group.getName(), group.getTranslation());
			}
		}

		return result;
	}

	/**
	 * The label depends on the mode, since in document mode the checkbox adds documents of
	 * sub-publications and otherwise sub-publications.
	 */
	private void createShowCheckbox() {
		showCheckbox = new CheckboxItem();

		if (workingMode) {
			showCheckbox.setTitle(Services.getTranslations()
					.showDocsOfSubPublications());
		} else {
			showCheckbox.setTitle(Services.getTranslations()
					.showSubPublications());
		}
		showCheckbox.setWidth(200);
	}

	/**
	 * Stacks, top to bottom, title, selector row, grid container, edit row and save row.
	 */
	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();

		Label title = TitleUtils.createTitleLabel(Services.getTranslations()
				.editParameter());

		paramGridContainer = new Canvas();
		paramGridContainer.setHeight100();
		paramGrid.setHeight100();

		paramGridContainer.addChild(paramGrid);

		layout.setMembers(title, editHLayout, paramGridContainer,
				saveHLayoutUp, saveHLayoutDown);
		
		addChild(layout);
	}
	
	/**
	 * The selection is read at click time, so the editor gets the parameters selected in the grid
	 * currently shown; this canvas is passed along to the editor.
	 */
	private void setButtonsActions() {
		editButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				editor = new MassiveParamsEditor(paramGrid.getSelectedPubDocParameters(), workingMode, ParametersEditor.this);
				editor.show();
			}
		});
	}
	
	/**
	 * Flattens every row's parameter list and keeps only those flagged as updated in the editor;
	 * rows with no changes add nothing.
	 */
	private List<PubDocParameter> getChangedParameters() {
		List<PubDocParameter> result = new ArrayList<PubDocParameter>();
		
		RecordList recordList = paramGrid.getDataAsRecordList();

		for (int n = 0; n < recordList.getLength(); n++) {
			ParametersModel param = (ParametersModel) recordList.get(n);
			List<PubDocParameter> recordParams = param.getParameters();
			
			for (PubDocParameter singleParameter : recordParams) {
				if (singleParameter.isValueUpdatedInEditor()) {
					result.add(singleParameter);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Groups parameters per document id (document true) or publication id, keeping
	 * first-appearance order: p1(doc A), p2(doc B), p3(doc A) give [A:[p1,p3], B:[p2]].
	 */
	private List<ListOfParamsToUpdate> prepareParamsToUpdate(boolean document, List<PubDocParameter> inputParams) {
		List<ListOfParamsToUpdate> result = new ArrayList<ListOfParamsToUpdate>();
		
		for (PubDocParameter parameter : inputParams) {
			ListOfParamsToUpdate listToAdd = null;
			
			listToAdd = prepareListOfParam(document, result, parameter, listToAdd);
			
			// No group yet for this id, so a new one is created, given the id and an empty list,
			// and appended.
			if (listToAdd == null) {
				listToAdd = new ListOfParamsToUpdate();
				
				if (document) {
					listToAdd.setDocumentId(parameter.getDocument().getDocumentId());
				} else {
					listToAdd.setPublicationId(parameter.getPublication().getId());
				}
				
				listToAdd.setParams(new ArrayList<PubDocParameter>());
				result.add(listToAdd);
			}
			
			listToAdd.getParams().add(parameter);
		}
		
		return result;
	}

	/**
	 * Scans the groups built so far and returns the first whose id equals the parameter's id; when
	 * none matches it returns listToAdd, which the only caller passes as null.
	 */
	private ListOfParamsToUpdate prepareListOfParam(boolean document, List<ListOfParamsToUpdate> result, PubDocParameter parameter, ListOfParamsToUpdate listToAdd) {
		for (ListOfParamsToUpdate update : result) {
			if (document) {
				if (update.getDocumentId().equals(parameter.getDocument().getDocumentId())) {
					listToAdd = update;
					break;
				}
			} else {
				if (update.getPublicationId().equals(parameter.getPublication().getId())) {
					listToAdd = update;
					break;
				}
			}
		}
		return listToAdd;
	}
	
	/**
	 * Even an empty change list is sent. On failure the dialog stays open whatever closeAfterSave
	 * says.
	 */
	private void saveChangedParameters(final boolean closeAfterSave) {
		List<PubDocParameter> parametersToSave = getChangedParameters();
		
		if (workingMode) {
			List<ListOfParamsToUpdate> paramsToUpdate = prepareParamsToUpdate(true, parametersToSave);
			
			Services.SERVICE.updateDocumentsParams(ConstantsLib.SESSION_ID, paramsToUpdate,  new AsyncCallback<List<ListOfParamsToUpdate>>() {

				@Override
				public void onSuccess(List<ListOfParamsToUpdate> result) {
					// The number shown is the size of the returned list, one entry per grouped
					// document, not per parameter.
					SC.say(Services.getTranslations().paramsSavedOk() + " " + result.size());
					
					if (closeAfterSave) {
						JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
					}
				}

				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}
			});
		} else  {
			List<ListOfParamsToUpdate> paramsToUpdate = prepareParamsToUpdate(false, parametersToSave);
			
			Services.SERVICE.updatePublicationsParams(ConstantsLib.SESSION_ID, paramsToUpdate,  new AsyncCallback<List<ListOfParamsToUpdate>>() {

				@Override
				public void onSuccess(List<ListOfParamsToUpdate> result) {
					// Same message and close rule as the document branch, here counting returned
					// publication groups.
					SC.say(Services.getTranslations().paramsSavedOk() + " " + result.size());

					if (closeAfterSave) {
						JSHelper.sendEvent(JSEventsNames.MODAL_DIALOG_CLOSE_EVENT.toString());
					}
				}

				@Override
				public void onFailure(Throwable caught) {
					ErrorWindow.showErrorWindow(caught);
					Mask.hideAllMask();
				}
			});
		}
	}
}
