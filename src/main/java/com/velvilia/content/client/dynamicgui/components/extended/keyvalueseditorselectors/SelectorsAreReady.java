/*
 * Callback that receives a dynamic form together with the status of each of its selector
 * components once they are ready.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.velvilia.content.client.dynamicgui.components.form.DynamicGuiForm;

import java.util.List;

public interface SelectorsAreReady {
  
  void selectorsReady(DynamicGuiForm form, List<SelectorComponentStatus> selectorComponents);

}
