/*
 * Builds a SmartGWT canvas from a GuiParameter tree and forwards widget events to a subclass's
 * onEvent. The constructor first creates a full-size vertical layout. initGui then turns each
 * child parameter of type COMBOBOX, BUTTON or TEXT into a widget, adds it to that layout and
 * stores it in the components map under the child's identifier. initEvents then walks the map and
 * attaches handlers that wrap changes and clicks in a BasicEvent. The call order matters: the add
 * methods need the layout, and handlers reach only widgets already in the map.
 */
package com.velvilia.pubserver.gui.client.test.sdk;

import com.velvilia.pubserver.gui.client.test.GuiParameter;
import com.smartgwt.client.widgets.Button;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

//abstrakcyjny kontroler trzeba dziedziczyc
public abstract class BasicGuiController extends Canvas implements GuiController {

	private GuiParameter guiParameter; // obiekt z parametrami gui
	/**
	 * Keys are child identifiers. A duplicate identifier replaces the earlier map entry, but both
	 * widgets stay in the layout. TextItem values are stored here but never get an event handler.
	 */
	private Map<String, Object> components = new HashMap<String, Object>(); // mapa zawiera komponenty utworzone na podstawie gui parameter, mozna je
																			// wyciagac z mapy o ile dobrze nadal identifier
	private VLayout layout;

	public Map<String, Object> getComponents() {
		return components;
	}

	/**
	 * initGui is overridable and runs from this constructor, so a subclass override runs before
	 * the subclass's own field initializers.
	 */
	public BasicGuiController(GuiParameter guiParameter) {
		this.guiParameter = guiParameter;
		createLayout();
		initGui();
		initEvents();
	}

	private void createLayout() {
		layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setBackgroundColor("green");
		addChild(layout);
	}

	// przypisuje componentom eventy, które postaramy sie przekazac do implementacji
	private void initEvents() {
		// Only widgets still in the map get handlers, so a widget displaced by a duplicate
		// identifier raises no events.
		for (final Object component : components.values()) {
			if (component instanceof ComboBoxItem) {
				final ComboBoxItem comboBox = (ComboBoxItem) component;
				// Both handlers keep a final reference to their widget and report it as the event
				// source, with "changed" for combo boxes and "click" for buttons.
				comboBox.addChangedHandler(new ChangedHandler() {

					@Override
					public void onChanged(ChangedEvent event) {
						onComponentEvent("changed", comboBox);
					}
				});
			} else if (component instanceof Button) {
				final Button button = (Button) component;
				button.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(ClickEvent event) {
						onComponentEvent("click", button);
					}
				});
			}
		}
	}

	/**
	 * Builds a new BasicEvent on every call and hands it to onEvent, which the concrete subclass
	 * supplies.
	 */
	protected void onComponentEvent(String eventType, Object component) {
		BasicEvent basicEvent = new BasicEvent(eventType, component);
		onEvent(basicEvent);
	}

	// tworzymy komponenty na podstawie tablicy przekazanej paramterów
	// ta klasa bedzie nastepnie dziedziczona i dopisywane beda obslugiwane rodzaje widgetów i sa nastepnie wywolywane
	@Override
	public void initGui() {
		// With no parameter or no children, the map stays empty and initEvents attaches nothing.
		// Types are matched case-sensitively, so "combobox" or any unknown type is skipped
		// silently.
		if (guiParameter == null || guiParameter.getChildren().isEmpty())
			return;
		for (GuiParameter child : guiParameter.getChildren()) {
			if ("COMBOBOX".equals(child.getType())) {
				components.put(child.getIdentifier(), addCombobox(child));
			} else if ("BUTTON".equals(child.getType())) {
				components.put(child.getIdentifier(), addButton(child));
			} else if ("TEXT".equals(child.getType())) {
				components.put(child.getIdentifier(), addTextItem(child));
			}
		}
	}

	/**
	 * A FormItem is not a Canvas, so each text item gets its own fixed 200x30 DynamicForm as the
	 * layout member. The map gets the item, not the form.
	 */
	private Object addTextItem(GuiParameter child) {
		final DynamicForm form = new DynamicForm();
		form.setWidth(200);
		form.setHeight(30);
		TextItem textItem = new TextItem();
		form.setItems(textItem);
		layout.addMember(form);
		return textItem;
	}

	private Button addButton(GuiParameter child) {
		Button button = new Button();
		// The child's value becomes the button caption.
		button.setTitle(child.getValue());
		layout.addMember(button);
		return button;
	}

	/**
	 * The combo box is wrapped in a form in the same way as addTextItem.
	 */
	private ComboBoxItem addCombobox(GuiParameter child) {
		final DynamicForm form = new DynamicForm();
		form.setWidth(200);
		form.setHeight(30);
		ComboBoxItem comboBox = new ComboBoxItem();
		// FIXME:dorzucic tutaj typ do gui parameter zeby bylo wiadomo czy to ma stringi czy liczby
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>();
		valueMap.put("1", "Value 1");
		valueMap.put("2", "Value 2");
		valueMap.put("3", "Value 3");
		comboBox.setValueMap(valueMap);
		form.setItems(comboBox);
		layout.addMember(form);
		return comboBox;
	}

	public GuiParameter getGuiParameter() {
		return guiParameter;
	}

	/**
	 * Does not rebuild anything. Only a later initGui call reads the new parameter, and that call
	 * appends widgets without removing the old ones.
	 */
	public void setGuiParameter(GuiParameter guiParameter) {
		this.guiParameter = guiParameter;
	}

}
