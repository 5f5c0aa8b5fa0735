package com.velvilia.content.client.components.planning.planninggroup;

import com.velvilia.content.shared.config.InputField;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangeEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangeHandler;

/**
 * Text input of the group dialog for one configured input field (its value is saved as a text of the new group).
 */
public class InputItem extends TextAreaItem {

	private InputField inputField;

	private boolean enforceLength;

	public InputItem() {
		addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				Object value = event.getValue();
				Integer maxLength = getLength();
				if (enforceLength && maxLength != null && maxLength > 0 && value != null
						&& value.toString().length() > maxLength) {
					event.cancel();
				}
			}
		});
	}

	public InputField getInputField() {
		return inputField;
	}

	public void setInputField(InputField inputField) {
		this.inputField = inputField;
	}

	/**
	 * @param enforceLength
	 *            whether input longer than the length is refused
	 */
	public void setEnforceLength(boolean enforceLength) {
		this.enforceLength = enforceLength;
	}
}
