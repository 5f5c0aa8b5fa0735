/*
 * Builds the tester panel: an entity combo and a search field in one form, and assortment,
 * country, language and well in a bordered Context group. These sit above a Test button in a
 * vertical layout. The panel creates its own DataProviderTestDecorator, which fills the fields
 * through setFormItems when records are selected elsewhere. When Test is clicked, the decorator
 * reads the current values back through the public getters. The form-field getters turn missing
 * values into empty strings, so they never return null.
 */
package com.velvilia.content.client.components.dataprovidertester.dataprovider.test;

import com.velvilia.content.client.components.basecomponents.textbutton.CustomButton;
import com.velvilia.content.client.components.basecomponents.textitem.CustomTextItem;
import com.velvilia.content.client.components.dataprovidertester.countryselect.CountrySelect;
import com.velvilia.content.client.components.dataprovidertester.countryselect.LanguageSelect;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.DataProviderGrid;
import com.velvilia.content.client.components.dataprovidertester.dataprovider.DataProviderModel;
import com.velvilia.content.client.components.entitycombobox.EntityComboBox;
import com.velvilia.content.client.components.entitycombobox.EntityType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DataProviderTestLayout extends Canvas {

	private SelectItem entitiesTypes;
	private TextItem searchString;
	private TextItem assortment;
	private SelectItem country;
	private SelectItem language;
	private TextItem well;
	private Button testButton;
	private DynamicForm form;
	private DynamicForm contextForm;
	private VLayout testVLayout;
	/**
	 * Its constructor only registers bus handlers, so creating it before the widgets works as long
	 * as no matching event fires while this constructor runs.
	 */
	private DataProviderTestDecorator dataHelper;
	/**
	 * Supplies the data provider identifier: whatever row is selected in this grid when Test is
	 * clicked.
	 */
	private DataProviderGrid dataProviderGrid;

	public DataProviderTestLayout(DataProviderGrid dataProviderGrid, String eventIdentifier) {
		this.dataProviderGrid = dataProviderGrid;
		dataHelper = new DataProviderTestDecorator(this, eventIdentifier);
		setProperties();
		createComponents();
	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
		this.setMargin(0);
		this.setOverflow(Overflow.AUTO);
		this.setAlign(Alignment.CENTER);
	}
	
	/**
	 * Only updates the visible fields; the decorator loads its stored parameters separately from
	 * the same model.
	 */
	public void setFormItems(String entityName, String assortmentName, String wellName, String languageName, String countryName) {
		entitiesTypes.setValue(entityName);
		assortment.setValue(assortmentName);
		well.setValue(wellName);
		language.setValue(languageName);
		country.setValue(countryName);
	}

	/**
	 * Order matters: every item and the button must exist before the forms and the layout take
	 * them, because setFields and addMember receive the references as they are at that moment and
	 * would otherwise get null.
	 */
	private void createComponents() {
		createResultEntityIdItem();
		createSearchStringItem();
		createAssortmentItem();
		createCountryItem();
		createLanguageItem();
		createWellItem();
		createTestButton();
		
		createDynamicForm();
		createContextForm();
		
		createTestVLayout();
		addChild(testVLayout);
	}

	private void createTestVLayout() {
		testVLayout = new VLayout();
		testVLayout.setWidth100();
		testVLayout.setMargin(10);
		testVLayout.setHeight("*");
		testVLayout.setAlign(Alignment.CENTER);
		testVLayout.setMembersMargin(10);
		testVLayout.addMember(form);
		testVLayout.addMember(contextForm);
		testVLayout.addMember(testButton);
	}

	private void createContextForm() {
		contextForm = new DynamicForm();
		contextForm.setGroupTitle("Context");
		contextForm.setIsGroup(true);
		contextForm.setBorder("1px solid #aaaaaa");
		contextForm.setWidth100();
		contextForm.setHeight("*");
		// One column puts each item on its own row, with titles above it because of
		// TitleOrientation.TOP.
		contextForm.setNumCols(1);
		contextForm.setFields(new FormItem[]{assortment, country, language, well});
	}

	private void createDynamicForm() {
		form = new DynamicForm();
		form.setWidth100();
		// Both forms use "*" height, so they share the vertical space the layout leaves after the
		// button.
		form.setHeight("*");
		form.setNumCols(1);
		form.setFields(new FormItem[]{entitiesTypes, searchString});
	}

	private void createTestButton() {
		testButton = new CustomButton(false);
		testButton.setTitle("Test");
		testButton.setWidth100();
		testButton.setLayoutAlign(Alignment.CENTER);
		testButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Validation, messages and the service call all happen in the decorator; this
				// handler only delegates.
				dataHelper.dataProviderTest();
			}
		});
	}

	private void createWellItem() {
		well = CustomTextItem.createTextItem("wellName", Services.getTranslations().well());
		well.setTitleOrientation(TitleOrientation.TOP);
		well.setWidth("100%");
	}

	private void createLanguageItem() {
		language = new LanguageSelect();
		language.setTitleOrientation(TitleOrientation.TOP);
		language.setWidth("100%");
	}
	
	private void createCountryItem() {
		country = new CountrySelect();
		country.setTitleOrientation(TitleOrientation.TOP);
		country.setWidth("100%");
	}

	private void createAssortmentItem() {
		assortment = CustomTextItem.createTextItem("assortmentName", Services.getTranslations().assortment());
		assortment.setTitleOrientation(TitleOrientation.TOP);
		assortment.setWidth("100%");
	}

	private void createSearchStringItem() {
		searchString = CustomTextItem.createTextItem("searchString", Services.getTranslations().searchString());
		searchString.setTitleOrientation(TitleOrientation.TOP);
		searchString.setWidth("100%");
	}

	private void createResultEntityIdItem() {
		entitiesTypes = new EntityComboBox(EntityType.ALL, "", true, null, " ");
		entitiesTypes.setTitle(Services.getTranslations().resultEntityId());
		entitiesTypes.setTitleOrientation(TitleOrientation.TOP);
		entitiesTypes.setShowTitle(true);
		entitiesTypes.setWidth("100%");
	}
	
	/**
	 * Returns the typeName attribute of the selected entity record. It returns an empty string
	 * when nothing is selected, the value is not a ListGridRecord, the attribute reads as null, or
	 * reading it throws. An exception is logged at WARNING and not rethrown.
	 */
	public String getResultEntity() {
		String result = "";
		if (null != entitiesTypes) {
			Object value = entitiesTypes.getValue();
			if (null != value && value instanceof ListGridRecord) {
				String tmp = "";
				try {
					tmp = ((ListGridRecord) value).getAttributeAsString("typeName");
				} catch (Exception e) {
					Logger.getLogger(this.getClass().getName()).log(Level.WARNING, e.getMessage(), e);
				}
				if (null != tmp) {
					result = tmp;
				}
			}
		}
		return result;
	}
	
	/**
	 * Empty string when no grid row is selected; the cast requires grid rows to be
	 * DataProviderModel instances, and a null identifier on the model is returned as is.
	 */
	public String getDataProviderIdentifier() {
		String result = "";
		ListGridRecord record = dataProviderGrid.getSelectedRecord();
		if(null != record) {
			DataProviderModel model = (DataProviderModel) record;
			result = model.getIdentifier();
		}
		return result;
	}
	
	/**
	 * Unlike the other text getters, the search string is not trimmed: "  abc " is sent as is,
	 * while an assortment of "  A1 " becomes "A1".
	 */
	public String getSearchString() {
		return searchString.getValueAsString() != null ? searchString.getValueAsString() : "";
	}
	
	public String getLanguage() {
		// The combo value goes through ClientUtils.getValueFromCombo; a null result becomes an
		// empty string, and any other result is trimmed.
		String result = ClientUtils.getValueFromCombo(language.getValue());
		return result != null ? result.trim() : "";
	}
	
	public String getCountry() {
		// Same null-to-empty and trim handling as getLanguage.
		String result = ClientUtils.getValueFromCombo(country.getValue());
		return result != null ? result.trim() : "";
	}
	
	public String getAssortment() {
		return assortment.getValueAsString() != null ? assortment.getValueAsString().trim() : "";
	}
	
	public String getWell() {
		return well.getValueAsString() != null ? well.getValueAsString().trim() : "";
	}
}
