/*
 * Turns a KeyValue into a grid record. The constructor copies the value's fields into named record
 * attributes, which the grid columns read by name. It also stores the KeyValue object itself under
 * "KeyValue", so selection, edit and delete code can get it back through getKeyValue. Each setter
 * writes one attribute; only the unit and the context fields need more than a plain copy.
 */
package com.velvilia.content.client.components.details.keyvalues;

import com.velvilia.content.client.components.detailsgrid.DetailModel;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.keyvalues.KeyValue;

public class KeyValueModel extends DetailModel 
{  
  public KeyValueModel(KeyValue v){
    super(v);
        
    this.setIdentifier(v.getIdentifier());
    this.setKey(v.getKey());
    this.setKeyLabel(v.getKeyLabel());
    this.setKeySymbol(v.getKeySymbol());
    this.setSource(v.getSource());
    this.setValue(v.getValue());
    this.setDataType(v.getDataType());
    this.setEntityIdentifier(v.getEntityIdentifier());
    this.setEntityLabel(v.getEntityLabel());
    
    this.setBucketId(v.getBucketId());
    this.setCreatedBy(v.getCreatedBy());
    this.setCreatedOn(v.getCreatedOn());
    this.setUpdatedBy(v.getUpdatedBy());
    this.setUpdatedOn(v.getUpdatedOn());
    
    // The unit is the value of the referenced KeyValue, or a single space when there is no
    // reference.
    this.setUnit(v.getRefKeyValue());
    
    // Language, country, assortment and well name stay unset when the value has no context.
    if( null != v.getContext() ) {
    
      Context context = v.getContext();
      this.setLanguage(context.getLanguage());
      this.setCountry(context.getCountry());
      this.setAssortmentName(context.getAssortmentName());
      this.setWellName(context.getWellName());
    }
    this.setGroupIdentifier(v.getGroupIdentifier());
    this.setSequence(v.getSequence());
    this.setTimestamp(v.getTimestamp());
        
    this.setTemplate( v.getTemplate() );
    this.setTemplateLabel( v.getTemplateLabel() );
    
    this.setEntityName(v.getEntityName());
        
    // KeyValuesGrid casts selected rows back to this class and reads this attribute to reach the
    // object for editing and deleting.
    this.setKeyValue(v);
  }
    
  public void setTemplateLabel(String templateLabel) {
    this.setAttribute("templateLabel", templateLabel);
  }
    
  public void setKeyValue(KeyValue kv)
  { 
    this.setAttribute("KeyValue", kv);
  }
  public KeyValue getKeyValue()
  {    
    return (KeyValue) this.getAttributeAsObject("KeyValue");    
  }
    
  public void setUnit(KeyValue refKeyValue)
  {
    String unit = " ";
    if( null != refKeyValue )
    {    
      unit = refKeyValue.getValue();
    }
    this.setAttribute("unit", unit);
  }
  public void setEntityKeyValueId(String entityKeyValueId)
  {
    this.setAttribute("entityKeyValueId", entityKeyValueId);    
  }
  public void setDataType(String dataType)
  {
    this.setAttribute("dataType", dataType);
  }
  public void setValue(String value)
  {
    this.setAttribute("value", value);
  }
  public void setKeyLabel(String keyLabel){
    this.setAttribute("keyLabel", keyLabel );
  }
  public void setKey(String key){
    this.setAttribute("key", key);
  }
    
  public String getKey(){
    return this.getAttribute("key");
  }
  public void setTemplate(String template)
  {
    this.setAttribute("template", template);
  }
    
  public void setKeySymbol(String keySymbol)
  {
    this.setAttribute("keySymbol", keySymbol);
  }
    
  public void setSource(String source)
  {
    // This attribute name is upper case "SOURCE", unlike the others, so anything reading it must
    // use that exact name.
    this.setAttribute("SOURCE", source);
  }
    
}
