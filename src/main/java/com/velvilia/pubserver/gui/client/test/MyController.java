/*
 * Controller that reacts to events from its registered components. An event from a combo box pops
 * up the event type and the selected key. An event from a button copies the value of the STATUS
 * combo into the TEXTITEM field.
 */
package com.velvilia.pubserver.gui.client.test;

import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.pubserver.gui.client.test.sdk.BasicEvent;
import com.velvilia.pubserver.gui.client.test.sdk.BasicGuiController;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.TextItem;

public class MyController extends BasicGuiController {

	public MyController(GuiParameter guiParameter) {
		super(guiParameter);
	}

	@Override
	public void onEvent(BasicEvent object) {
		if (object.getComponent() instanceof ComboBoxItem ) {
			ComboBoxItem comboBox = (ComboBoxItem)object.getComponent();
			SC.say("Event: " + object.getEventType() + " selected key: " + ClientUtils.getValueFromCombo(comboBox.getValue()));
		}
		else if (object.getComponent() instanceof Button) {
			// The components map must hold a ComboBoxItem under "STATUS" and a TextItem under
			// "TEXTITEM", or these casts fail.
			ComboBoxItem combo = (ComboBoxItem )getComponents().get("STATUS");
			TextItem text = (TextItem )getComponents().get("TEXTITEM");
			text.setValue(combo.getValueAsString());
		}
	}

}
