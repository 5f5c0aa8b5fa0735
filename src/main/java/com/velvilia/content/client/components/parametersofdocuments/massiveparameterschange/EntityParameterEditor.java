/*
 * A 35-pixel row holding a text field and a search button that lets the user pick an entity for a
 * parameter and records the choice in a ChangedValues object. The button opens the
 * EntityChooseHelper editor with this object as listener. onSelectionChanged resolves the chosen
 * record to an EntityInfo and asks the server asynchronously for a recordstring id. It then fills
 * ChangedValues and the field's value and HTML prompt through setEntityProperties. Each
 * constructor sets one of parameter and pucParameter, and every type lookup branches on which one
 * is set.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.parametersedit.entitychooser.EntityChooseHelper;
import com.velvilia.content.client.components.parametersedit.entitychooser.EntityInfo;
import com.velvilia.content.client.dynamicgui.components.DynamicSelectionListener;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.parameters.Parameter;
import com.velvilia.content.shared.parameters.PubDocParameter;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.Map;

public class EntityParameterEditor extends Canvas implements DynamicSelectionListener {

	private PubDocParameter parameter;
	private TextItem textItem;
	private ChangedValues changedForEntity;
	private Parameter pucParameter;

	/**
	 * The ChangedValues created here is put into the caller's map under the parameter name, and
	 * getValue returns that same object, so selections made later show up in the map too.
	 */
	public EntityParameterEditor(PubDocParameter parameter, Map<String, ChangedValues> changedValues) {
		this.parameter = parameter;
		this.createComponents();
		this.setChangedValues(changedValues);
		setHeight(35);
		setOverflow(Overflow.HIDDEN);
	}
	
	/**
	 * Without a map, the ChangedValues is reachable only through getValue.
	 */
	public EntityParameterEditor(Parameter parameter) {
		this.pucParameter = parameter;
		this.createComponents();
		changedForEntity = new ChangedValues();
		setHeight(35);
		setOverflow(Overflow.HIDDEN);
	}

	private void setChangedValues(Map<String, ChangedValues> changedValues) {
		changedForEntity = new ChangedValues();
		changedValues.put(parameter.getName(), changedForEntity);
	}

	private void createComponents() {
		final DynamicForm form = new DynamicForm();

		form.setNumCols(1);
		form.setColWidths("*");

		// The prompt set here is shown until setEntityProperties replaces it after a selection.
		textItem = CustomTextItem.createTextItem("");
		textItem.setPrompt("---");
		textItem.setShowTitle(false);
		textItem.setWidth("*");
		textItem.setHeight(20);
		textItem.setShouldSaveValue(true);
		textItem.setName("oo");
		form.setTitleSuffix("");

		final Button changeBtn = new Button("");
		changeBtn.setWidth(20);
		changeBtn.setHeight(20);
		changeBtn.setIconAlign("left");
		changeBtn.setShowRollOver(true);
		changeBtn.setShowDisabled(true);
		changeBtn.setShowDown(true);
		changeBtn.setShowFocused(false);
		changeBtn.setIcon(ConstantsLib.GLOBALS_SERVLET_URL
				+ "images/toolbars/search2.png");

		form.setFields(new FormItem[] { textItem });
		form.setHeight(35);
		form.setWidth("*");

		HLayout hl = new HLayout();
		hl.setWidth100();
		hl.addMember(form);
		hl.addMember(changeBtn);
		addChild(hl);

		changeBtn.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				changeEntity();
			}
		});
	}

	private void changeEntity() {
		EntityChooseHelper ech = EntityChooseHelper.getInstance();
		// A PubDocParameter with no document is opened with true and one tied to a document with
		// false; a plain Parameter opens the editor by its type instead.
		if (null != parameter) {
			if (parameter.getDocument() == null) { // check if it is Pub/doc
				ech.editParameter(true, parameter.getId(), this);
			} else {
				ech.editParameter(false, parameter.getId(), this);
			}
		} else {
			ech.openEditor(pucParameter.getType(), false, this);
		}
	}

	@Override
	public void onSelectionChanged(ListGridRecord[] records) {
		// A null or empty selection clears the stored values and the field without calling the
		// server.
		if (records != null && records.length > 0) {
			final EntityInfo entityInfo = EntityChooseHelper
					.getEntityFromRecords(records, null != parameter ? parameter.getParameter().getType() : pucParameter.getType());
			// prepare the recordstring Id
			Services.SERVICE.prepareRecordstringId(ConstantsLib.SESSION_ID,
					ConstantsLib.getModelName(),
					null != parameter ? parameter.getParameter().getType() : pucParameter.getType(),
					entityInfo.getEntity(), new AsyncCallback<String>() {

						// Values are stored only once the server returns the recordstring id, so
						// getValue still holds the earlier choice while the call is pending.
						public void onSuccess(String result) {
							setEntityProperties(entityInfo.getIdentifier(),
									entityInfo.getLabel(),
									entityInfo.getEntityId(),
									ConstantsLib.getModelName(), result);
						}

						// On failure nothing is stored and the previous value stays, while all
						// masks are hidden.
						public void onFailure(Throwable caught) {
							ErrorWindow.showErrorWindow(caught);
							Mask.hideAllMask();
						}
					});
		} else {
			setEntityProperties("", "", "", ConstantsLib.getModelName(), "");
		}
	}
	
	public void setEntityProperties(String identifier, String label2,
			String entityId, String modelName, String recordstringId) {
		changedForEntity.setEntityValue1(identifier);
		changedForEntity.setEntityValue2(label2);
		// The third value stores the parameter type as decimal text; e.g. type 7 becomes "7".
		changedForEntity.setEntityValue3(Integer.toString(null != parameter ? parameter.getParameter().getType() : pucParameter.getType()));
		changedForEntity.setEntityEntityID(entityId);
		changedForEntity.setEntityEntityModel(modelName);
		changedForEntity.setEntityRecordstringID(recordstringId);
		String miniature = "";
		int type = null != parameter ? parameter.getParameter().getType() : pucParameter.getType();
		// media asset entities get a thumbnail in the prompt
		if (type == 7) {
			miniature = "<br><img src=\"/VelviliaPlanner/MediaAssetServlet?session="
					+ ConstantsLib.SESSION_ID
					+ "&amp;model="+escape(modelName)
					+ "&amp;identifier="
					+ escape(identifier)
					+ "&amp;entityIdentifier="
					+ escape(entityId)
					+ "\" style=\"width:160px;\">";
		}

		// Every value is HTML-escaped before going into the prompt, which is built as HTML with
		// line breaks.
		textItem.setPrompt("identifier" + ": " + escape(identifier) + "<br>"
				+ "label" + ": " + escape(label2) + "<br>"
				+ "entityIdentifier" + ": " + escape(entityId) + "<br>" + "model" + ": "
				+ escape(modelName) + miniature);
		textItem.setValue(label2);
	}

	private static String escape(String value) {
		// String.valueOf turns null into the text "null" before escaping, so htmlEscape never
		// receives null.
		return SafeHtmlUtils.htmlEscape(String.valueOf(value));
	}

	@Override
	public void onWindowClose(ButtonStatus buttonStatus) {
	}

	public ChangedValues getValue() {
		return changedForEntity;
	}
}
