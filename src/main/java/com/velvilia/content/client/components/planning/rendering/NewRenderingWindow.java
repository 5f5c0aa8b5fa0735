package com.velvilia.content.client.components.planning.rendering;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.documentsgrid.DocumentMessage;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.enums.SaveType;
import com.velvilia.content.client.components.planning.events.PlanningSavedEvent;
import com.velvilia.content.client.components.planning.rendering.events.CScriptJobExecutedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ValueMapUtils;
import com.velvilia.content.shared.actions.Action;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.execcscript.SavePlanningAndExecScriptParams;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.planning.PlanningInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.DateTimeItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.HeaderItem;
import com.smartgwt.client.widgets.form.fields.RadioGroupItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewRenderingWindow extends Window {
	private static final int MAIN_FORM_WIDTH = 150;
	private static final int MAIN_FORM_HEIGHT = 180;

	private DynamicForm form;
	private SelectItem actionCombobox;
	private LinkedHashMap<Action, String> actionsMap;
	private RadioGroupItem radioGroup;
	private DateTimeItem dateItem;
	private CheckboxItem checkboxItem;

	private HLayout hLayout;
	private IButton buttonExecute;
	private IButton buttonClose;

	private HeaderItem header;

	private Action action;

	private String documentId;

	private String eventIdentifier;

	private boolean active;

	private NewRenderingWindow(Action action, boolean active, String documentId, String eventIdentifier) {
		this.documentId = documentId;
		this.eventIdentifier = eventIdentifier;
		this.action = action;
		this.active = active;
		setProperties();
		createComponents();
	}

	public static NewRenderingWindow showWindow(Action action, boolean active, String documentId, String eventIdentifier) {
		NewRenderingWindow result =  new NewRenderingWindow(action, active, documentId, eventIdentifier);
		renderPrecheck(documentId, result);
		return result;
	}

	private static void renderPrecheck(String documentId, final NewRenderingWindow window){
		Services.SERVICE.preCheckTreeElement(ConstantsLib.SESSION_ID, documentId, false, 
				new AsyncCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						onPreCheckTreeElement(result, window);
					}
					
					@Override
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();	
					}
				});
	}
	
	private static void onPreCheckTreeElement(boolean result, NewRenderingWindow window) {
		if (result) {
			window.show();
		} else {
			SC.warn(Services.getTranslations().cannotExecScriptDocOpen());
		}
	}

	private void setProperties() {
		setWidth(320);
		setHeight(250);
		setTitle(Services.getTranslations().execute());
		setShowCloseButton(false);
		setIsModal(true);
		centerInPage();
		setShowMinimizeButton(false);
		setBorder("1px solid gray");
		setStyleName("_debug_style_name_rendering_window");
	}

	private void createComponents() {
		createForm();
		createHLayout();
		createVLayout();
	}

	private void createForm() {
		createActionsCombo();
		createRadioGroup();
		createHeader();
		createDateItem();
		createCheckBoxItem();

		form = createDynamicForm(MAIN_FORM_WIDTH, MAIN_FORM_HEIGHT, 0, 0);
		form.setFields(new FormItem[]{actionCombobox, radioGroup, header, dateItem, checkboxItem});
	}

	private DynamicForm createDynamicForm(int width, int height, int x, int y) {
		DynamicForm result = new DynamicForm();
		result.setWidth(width);
		result.setHeight(height);
		result.setNumCols(1);
		result.setMargin(10); 
		result.setLeft(x);
		result.setTop(y);
		return result;
	}

	private void createActionsCombo() {
		actionCombobox = new SelectItem("actionName");
		actionCombobox.setShowTitle(false);
		actionCombobox.setDefaultToFirstOption(true);
		setSelectValues();
		actionCombobox.setWidth(200);
		actionCombobox.addChangedHandler(new ChangedHandler() {			
			@Override
			public void onChanged(ChangedEvent event) {
				final Action changedAction = ValueMapUtils.keyOf(actionsMap, actionCombobox.getValue());
				setChangesValues(changedAction);
			}
		});
	}
	
	private void setChangesValues(Action action) {
		if ((null != action.getTags()) && (action.getTags().contains(ConstantsLib.getApplicationData().getPluginConfigTags()
				.get("CSCRIPT_EXEC_PANEL_DOCUMENTDELETE")))) {
			checkboxItem.setValue(true);
		} else {
			checkboxItem.setValue(false);
		}
	}

	private void setSelectValues() {
		LinkedHashMap<Action, String> values = new LinkedHashMap<Action, String>();
		if (Services.DATA_MODULES.getScriptsDataModule().getActions() != null) {
			for (Action action : Services.DATA_MODULES.getScriptsDataModule().getActions()) {
				values.put(action, action.getName());
			}
			actionsMap = values;
			actionCombobox.setValueMap(ValueMapUtils.withStringKeys(values));
			if ((this.action != null) && (!this.active)) {
				actionCombobox.setValue(String.valueOf(this.action));
				actionCombobox.setDisabled(true);
			}
		}
	}

	private void createRadioGroup() {
		radioGroup = new RadioGroupItem();
		radioGroup.setShowTitle(false);
		radioGroup.setValueMap(Services.getTranslations().now(), Services.getTranslations().later());
		radioGroup.setDefaultValue(Services.getTranslations().now());
		radioGroup.addChangeHandler(new ChangeHandler() {			
			@Override
			public void onChange(ChangeEvent event) {
				final String radioName = String.valueOf(event.getValue());
				// the start date can only be edited when "later" is chosen
				dateItem.setDisabled(!radioName.equals(Services.getTranslations().later()));
			}
		});
	}

	private void createHeader() {
		header = new HeaderItem();
		header.setDefaultValue(Services.getTranslations().startDate());
	}

	private void createDateItem() {
		dateItem = new DateTimeItem();
		dateItem.setTitleColSpan(1);
		dateItem.setDisabled(true);
		dateItem.setShowTitle(false);
		dateItem.setUseTextField(true);
		dateItem.setUseMask(true);
		dateItem.setWidth(130);
		dateItem.setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATETIME);
		dateItem.setDefaultValue(new Date()); 
	}

	private void createCheckBoxItem() {
		checkboxItem = new CheckboxItem();
		checkboxItem.setShowTitle(false);
		checkboxItem.setTitle(Services.getTranslations().inDesignDelete());
		if ((null != action.getTags()) && (action.getTags().contains(ConstantsLib.getApplicationData().getPluginConfigTags()
				.get("CSCRIPT_EXEC_PANEL_DOCUMENTDELETE")))) {
			checkboxItem.setValue(true);
		}
	}

	private void createHLayout () {
		createButtonExecute();
		createButtonClose();

		hLayout = new HLayout();
		hLayout.setWidth100();
		hLayout.setHeight("*");
		hLayout.setMembersMargin(10);
		hLayout.setAlign(Alignment.RIGHT);
		hLayout.addMember(buttonExecute);
		hLayout.addMember(buttonClose);
	}

	private void createVLayout() {
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setHeight100();
		vLayout.setMargin(20);

		Canvas canEmpty = new Canvas();
		canEmpty.setWidth100();
		canEmpty.setHeight(10);

		vLayout.setMembers(new Canvas[]{canEmpty, form, hLayout});

		addChild(vLayout);
	}

	private void createButtonExecute() {
		buttonExecute = new ICustomButton(Services.getTranslations().execute(), false);
		buttonExecute.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				final boolean changed = Services.DATA_MODULES.getPlanningDataModule().hasAnyPlanningChanged();
				if (changed) {
					openDocumentMessage();
				} else {
					renderPlanning();
				}
			}
		});
	}

	private void openDocumentMessage() {
		final DocumentMessage docMessage = new DocumentMessage(eventIdentifier, this); 
		docMessage.show();
	}

	public void renderPlanning() {
		if (parametersAreOk()) {
			final boolean recreateDocument = checkboxItem.getValueAsBoolean();
			final int scriptId = getActionId();
			final Date runDate = getRunDate();
			
			Services.SERVICE.execCscript(ConstantsLib.SESSION_ID, scriptId, documentId, 
					runDate, recreateDocument, new AsyncCallback<Boolean>() {

						@Override
						public void onSuccess(Boolean result) {
							if (runDate == null) {
								Services.getEventBus().fireEvent(new CScriptJobExecutedEvent(eventIdentifier, documentId, action), NewRenderingWindow.this);
								new CScriptJobHelper(documentId, action, eventIdentifier);
							}
									
						}

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();								
						}
					});
			hide();
		}
	}

	private int getActionId() {
		int result = -1;
		final Action action =  ValueMapUtils.keyOf(actionsMap, actionCombobox.getValue());
		if (action != null) {
			result = action.getId();
		}
		return result;
	}

	private Date getRunDate() {
		Date result = null;
		if (radioGroup.getValueAsString().equals(Services.getTranslations().later())) {
			result = dateItem.getValueAsDate();
		}
		return result;
	}

	private boolean parametersAreOk() {
		if (actionCombobox.getValue() == null) {
			SC.warn(Services.getTranslations().chooseScript());
			return false;
		}
		if (radioGroup.getValueAsString().equals(Services.getTranslations().later())) {
			final Date now = new Date();
			if (dateItem.getValueAsDate().before(now)){
				SC.warn(Services.getTranslations().badDate());
				return false;
			}
		}
		return true;
	}

	private void createButtonClose() {
		buttonClose = new ICustomButton(Services.getTranslations().close(), false);
		buttonClose.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
			}
		});
	}
	
	public void savePlanningAndExecScript() {
		if (parametersAreOk()) {
			final boolean recreateDocument = checkboxItem.getValueAsBoolean();
			final int scriptId = getActionId();
			final Date runDate = getRunDate();
			List<Planning> itemsForDelete = Services.DATA_MODULES.getPlanningDataModule().getItemsForDelete(true);
			List<Planning> planningForSave = Services.DATA_MODULES.getPlanningDataModule().getPlanningForSave(true);
			if (null != itemsForDelete) {
				planningForSave.addAll(itemsForDelete);
			}
			
			final SavePlanningAndExecScriptParams execParams = new SavePlanningAndExecScriptParams();
			execParams.setModelName(ConstantsLib.getModelName());
			execParams.setSearchString("");
			execParams.setScriptId(scriptId);
			execParams.setDocumentId(documentId);
			execParams.setRunDate(runDate);
			execParams.setRecreateDocument(recreateDocument);
			execParams.setPlanningForSave(planningForSave);
			execParams.setSessionId(ConstantsLib.SESSION_ID);
			
			Services.SERVICE.savePlanningAndExecScript(ConstantsLib.SESSION_ID, execParams, 
					new AsyncCallback<Map<String, PlanningInfo>>() {

						@Override
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}

						@Override
						public void onSuccess(Map<String, PlanningInfo> result) {
							Services.getEventBus().fireEvent(new PlanningSavedEvent(eventIdentifier, SaveType.SELECTED, result), NewRenderingWindow.this);
							if (runDate == null) {
								Services.getEventBus().fireEvent(new CScriptJobExecutedEvent(eventIdentifier, documentId, action), NewRenderingWindow.this);
								new CScriptJobHelper(documentId, action, eventIdentifier);
							}
							hide();
						}
					});
		}
	}
}
