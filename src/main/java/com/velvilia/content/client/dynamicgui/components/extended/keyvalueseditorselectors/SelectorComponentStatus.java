/*
 * Carries the state of one key-value selector while a dynamic form is assembled: the form item
 * showing it, the key value it edits, the selector it uses and a save-missing flag, on top of the
 * shared context data inherited from Context.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValueSelector;
import com.smartgwt.client.widgets.form.fields.FormItem;

public class SelectorComponentStatus extends Context{
  
  private static final long serialVersionUID = 7433375494437582137L;
  
  private FormItem formItem;
  private KeyValue keyValue;
  private KeyValueSelector selector;
  /**
   * Starts as false and changes only through setSaveMissing.
   */
  private boolean saveMissing = false;
  
  
  public FormItem getFormItem() {
    return formItem;
  }
  
  public void setFormItem(FormItem formItem) {
    this.formItem = formItem;
  }
  
  public KeyValue getKeyValue() {
    return keyValue;
  }
  
  public void setKeyValue(KeyValue keyValue) {
    this.keyValue = keyValue;
  }

  public KeyValueSelector getSelector() {
    return selector;
  }

  public void setSelector(KeyValueSelector selector) {
    this.selector = selector;
  }

  public boolean isSaveMissing() {
    return saveMissing;
  }
  
  public void setSaveMissing(boolean saveMissing) {
    this.saveMissing = saveMissing;
  }

}
