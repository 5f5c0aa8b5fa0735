/*
 * Wraps a PublicationSubpublication widget, a publication chooser with sub-publications, as an
 * editable dynamic GUI component. Creation reads the two titles from the Component's properties
 * and builds the widget's form items. When asked, it places them on its own form; otherwise a
 * caller collects them through getFormItems. Selections flow back through onChanged into the
 * Component's wizard value, while getValue encodes the current selection as one string. Setting a
 * value from outside has no effect, because setValue and setValueAtStartup do nothing.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.document.search.ChangeListener;
import com.velvilia.content.client.components.document.search.PublicationSubpublication;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.interfaces.FormItemList;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Publication + sub-publications combination (PublicationSubpublication)
 */
public class PublicationSelect extends AbstractDynamicGuiComponent implements EditableGuiComponent, FormItemList, ChangeListener {
	private Component component;
	private String eventIdentifier;
	private PublicationSubpublication publication;

	public PublicationSelect(Component component, String eventIdentifier, boolean createWithForm) {
		super();

		this.component = component;
		this.eventIdentifier = eventIdentifier;

		createComponents(createWithForm);
	}

	/**
	 * Creates components
	 * 
	 * @param createWithForm
	 */
	private void createComponents(boolean createWithForm) {
		// Each title comes from a property looked up case-insensitively, and falls back to the
		// translated default when that property is null or empty.
		String publicationTitle = !Optional.isNullOrEmpty(component.getPropertyValueCaseInsensitive("publicationTitle")) ? component
				.getPropertyValueCaseInsensitive("publicationTitle") : Services.getTranslations().publication();
		String rootPublicationTitle = !Optional.isNullOrEmpty(component.getPropertyValueCaseInsensitive("rootPublicationTitle")) ? component
				.getPropertyValueCaseInsensitive("rootPublicationTitle") : Services.getTranslations().rootPublication();

		publication = new PublicationSubpublication(eventIdentifier, publicationTitle, rootPublicationTitle, this);
		List<FormItem> items = publication.createPublicationSubpublicationComponents();

		if (createWithForm) {
			DynamicForm form = createDynamicForm(component, items.toArray(new FormItem[0]));
			addChild(form);
		}

		// Runs after the items exist; the root publication item is disabled when the Component
		// does not allow updates.
		publication.getRootPublicationItem().setDisabled(!component.isCanUpdate());
	}

	@Override
	public String getValue() {
		// Encodes the first publication id, a '|', then all sub-publication ids joined by commas.
		// For publications [P1, P2] and sub-publications [S1, S2] this gives "P1|S1,S2", and with
		// no publications it gives only "S1,S2".
		String result = "";

		List<String> ids = publication.getPublicationsIds();
		if (ids != null && !ids.isEmpty()) {
			result = ids.get(0) + "|";
		}

		ids = publication.getSubPublicationsIds();

		StringBuilder subIds = new StringBuilder();
		if (ids != null) {
			for (String publicationId : ids) {
				// Commas go only between ids, never before the first.
				if (subIds.length() > 0) {
					subIds.append(",");
				}

				subIds.append(publicationId);
			}
		}

		result += subIds.toString();

		return result;
	}

	@Override
	public void setValue(String value) {
	}

	@Override
	public int getDynamicHeight() {
		return 0;
	}

	public String getEventIdentifier() {
		return eventIdentifier;
	}

	public void setEventIdentifier(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
	}

	@Override
	public void setValueAtStartup() {
	}

	@Override
	public List<ListGridRecord> getValues() {
		return new ArrayList<ListGridRecord>();
	}

	@Override
	public Object getRawGuiComponent() {
		// Exposes the widget itself rather than a form item.
		return publication;
	}

	/**
	 * Gets all form items for this component
	 */
	@Override
	public List<FormItem> getFormItems() {
		if (publication != null) {
			return publication.getFormItems();
		}

		return new ArrayList<FormItem>();
	}

	@Override
	public Component getComponent() {
		return component;
	}

	@Override
	public void onChanged(String listOfPublications) {
		// The values are not set to this component, they are passing directly
		// through
		component.setWizardValue(Optional.emptyIfNull(listOfPublications));
	}
}
