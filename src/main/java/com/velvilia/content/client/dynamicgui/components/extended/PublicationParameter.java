/*
 * Wraps a PublicationParameterValue widget as an editable dynamic GUI component built from a
 * Component definition. The constructor creates the widget, whose form items either go on a form
 * owned by this component or, when createWithForm is false, are left for a caller to collect
 * through getFormItems. The widget reports edits back through onChanged, which writes them
 * straight into the Component's wizard value rather than keeping them here.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.velvilia.content.client.components.document.search.ChangeListener;
import com.velvilia.content.client.components.document.search.PublicationParameterValue;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.interfaces.FormItemList;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Publication + parameters combination (PublicationParameterValue)
 */
public class PublicationParameter extends AbstractDynamicGuiComponent implements EditableGuiComponent, FormItemList, ChangeListener {
	private Component component;

	private PublicationParameterValue parameterValue;

	public PublicationParameter(Component component, boolean createWithForm) {
		super();

		this.component = component;
		createComponents(createWithForm);
	}

	private void createComponents(boolean createWithForm) {
		parameterValue = new PublicationParameterValue(component.getLabel(), this);
		parameterValue.setVisible(component.isVisible());

		// Form items are created only for a visible component, so an invisible one has no items
		// and no form.
		if (component.isVisible()) {
			List<FormItem> items = parameterValue.createParameterComponents();

			if (createWithForm) {
				DynamicForm form = createDynamicForm(component, items.toArray(new FormItem[0]));
				addChild(form);
			}
		}
	}

	/**
	 * Gets all form items for this component
	 */
	@Override
	public List<FormItem> getFormItems() {
		if (parameterValue != null) {
			return parameterValue.getFormItems();
		}

		// Returns an empty list when no widget exists.
		return new ArrayList<FormItem>();
	}

	@Override
	public String getValue() {
		return Optional.emptyIfNullOtherwiseValue(parameterValue, parameterValue.getValue());
	}

	@Override
	public Component getComponent() {
		return component;
	}

	@Override
	public void onChanged(String value) {
		// The values are not set to this component, they are passing directly
		// through
		component.setWizardValue(Optional.emptyIfNull(value));
	}
}
