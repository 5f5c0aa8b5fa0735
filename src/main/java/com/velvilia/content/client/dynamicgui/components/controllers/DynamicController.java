/*
 * Hook that sets up behaviour for a dynamic GUI component from parameters keyed by ParameterType,
 * as BucketKeyValueGridController does.
 */
package com.velvilia.content.client.dynamicgui.components.controllers;

import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.ParameterType;

import java.util.Map;

public interface DynamicController {
	void initController(DynamicGuiComponent component, Map<ParameterType, Object> parameters);
}
