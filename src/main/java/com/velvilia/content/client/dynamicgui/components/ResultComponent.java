/*
 * The result part of a dynamic panel. It stacks the Result's GUI components vertically in a
 * full-size VLayout. The constructor applies width and visibility first, then builds the layout
 * and the components, using the parameter map held by the owning DynamicGuiHelper.
 */
package com.velvilia.content.client.dynamicgui.components;

import com.velvilia.content.shared.dynamicgui.Result;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;
import java.util.Map;

/**
 * ResultComponent with DynamicGuiComponents assigned to it
 */
class ResultComponent extends PanelComponent {

	private Result result;
	private VLayout mainLayout = new VLayout();

	/**
	 * Constructor
	 * 
	 * @param result
	 * @param eventIdentifier
	 * @param dynamicGuiHelper
	 * @param showResizeBar
	 */
	public ResultComponent(Result result, String eventIdentifier,
			DynamicGuiHelper dynamicGuiHelper, boolean showResizeBar) {
		super(eventIdentifier);
		this.result = result;
		setProperties(showResizeBar);
		createComponents(dynamicGuiHelper.getParameters());
	}

	/**
	 * Set basic properties
	 */
	private void setProperties(boolean showResizeBar) {
		setWidth(result.getWidth());
		setVisible(result.isVisible());
		// The resize bar and minimizing apply only to a visible result. A minimized result is
		// hidden right after being made visible.
		if (result.isVisible()) {
			if (showResizeBar) {
				setShowResizeBar(true);
			}
			if (result.isMinimized()) {
				hide();
			}
		}
	}

	/**
	 * Create SMARTGWTComponents
	 * 
	 * @param parameters
	 */
	private void createComponents(Map<ParameterType, Object> parameters) {
		// The layout must exist and be added as a child before the components are built, because
		// addComponentsToDynamicLayout puts them into mainLayout.
		createMainVLayout();
		createDynamicComponents(result.getResultGui(), parameters);
	}

	/**
	 * Create the main VLayout
	 */
	private void createMainVLayout() {
		// This replaces the VLayout created by the field initializer, so only this one is attached
		// to the canvas.
		mainLayout = new VLayout();
		mainLayout.setWidth100();
		mainLayout.setHeight100();
		addChild(mainLayout);
	}

	/**
	 * Adding components to DynamicLayout
	 * 
	 * @param components
	 */
	@Override
	protected void addComponentsToDynamicLayout(List<DynamicGuiComponent> components) {
		DynamicGuiComponent[] componentsArray = components.toArray(new DynamicGuiComponent[components.size()]);
		// Members are stacked top to bottom in the order createGui returned them.
		mainLayout.setMembers(componentsArray);
	}

	/**
	 * No resizing is needed, since mainLayout already fills this canvas at 100%.
	 */
	@Override
	protected void setDynamicLayoutSize() {
		
	}
}
