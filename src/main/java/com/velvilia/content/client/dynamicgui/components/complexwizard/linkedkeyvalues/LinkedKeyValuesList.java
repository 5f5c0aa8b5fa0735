/*
 * Wraps the linked key values grid as a dynamic GUI component. It reads the configuration name and
 * resize bar option from the component definition and stacks the grid above a centered assign
 * button. The grid's linked key values are exposed as the component value. Pressing assign saves
 * the grid's selection and fires a change event carrying false.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.linkedkeyvalues;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class LinkedKeyValuesList extends AbstractDynamicGuiComponent implements EditableGuiComponent,
		HasObjectValue
{

	private Component component;
	private String eventIdentifier;
	private LinkedKeyValuesComponent linkedKeyValuesComponent;
	
	public LinkedKeyValuesList(Component component, String eventIdentifier,
			List<MasterRecord> masterRecords)
	{
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		this.setProperties();
		this.createComponent(masterRecords);
	}

	private void setProperties()
	{
		this.setWidth100();
		this.setHeight100();
		// The value must equal "true" exactly, since equals is case-sensitive; any other value, or
		// a missing property, leaves the bar off.
		if (Boolean.TRUE.toString().equals(this.component.getPropertyValueCaseInsensitive("showResizeBar")))
		{
			this.setShowResizeBar(true);
		}
	}

	private void createComponent(List<MasterRecord> masterRecords)
	{
		String config = this.component.getPropertyValueCaseInsensitive("config");
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		// The master records are handed to the grid, which keeps them and later replaces them from
		// MasterRecordSelectedEvent.
		this.linkedKeyValuesComponent = new LinkedKeyValuesComponent(config, this.eventIdentifier, masterRecords);
		layout.setMembers(new Canvas[] { linkedKeyValuesComponent, createButton() });
		this.addChild(layout);
	}

	private HLayout createButton()
	{
		HLayout result = new HLayout();
		result.setWidth100();
		// Fixed 25-pixel row below the grid, holding only the assign button.
		result.setHeight(25);
		ICustomButton assignButton = new ICustomButton(false);
		assignButton.setTitle(Services.getTranslations().assign());
		addClickHandler(assignButton);
		result.setAlign(Alignment.CENTER);
		result.setMembers(new Canvas[] { assignButton });
		return result;
	}

	private void addClickHandler(ICustomButton button)
	{
		button.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				// saveData returns before the server answers. The change event with false
				// therefore fires right after the request is sent, not after saving completes.
				LinkedKeyValuesList.this.linkedKeyValuesComponent.saveData();
				Services.getEventBus().fireEvent(new ComplexWizardChangeItemsEvent(eventIdentifier, false));
			}
		});
	}


	@Override
	public Object getValueAsObject()
	{
		// Returns every grid record converted for saving, not only the rows chosen with assign.
		return this.linkedKeyValuesComponent.getLinkedKeyValuesFromComponent();
	}

	@Override
	public void setValueAsObject(Object validTo)
	{
		
	}

	@Override
	public Component getComponent()
	{
		return component;
	}

}
