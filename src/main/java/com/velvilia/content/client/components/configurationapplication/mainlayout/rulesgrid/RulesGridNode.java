/*
 * Grid row for one validation rule. The constructor copies the description, label, method name and
 * plugin mapped name from a PluginMethod into record attributes, tags the row with its rule
 * category, and keeps the PluginMethod itself under "object". The "label" and "description"
 * attributes feed the grid's columns, and RulesGridDataProvider reads the category to remove rows
 * when that category is deselected.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid;

import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsNodeType;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.smartgwt.client.widgets.tree.TreeNode;

public class RulesGridNode extends TreeNode {
   
   public RulesGridNode(PluginMethod rule, ConfigsNodeType typeOfNode) {
      setDescription(rule.getDescription());
      setLabel(rule.getLabel());
      setMethodName(rule.getMethodName());
      setPluginMappedName(rule.getPluginMappedName());
      setNodeType(typeOfNode);
      setNodeObject(rule);
   }

   public void setNodeObject(Object object) {
      setAttribute("object", object);
   }
   
   public Object getNodeObject() {
      Object result = this.getAttributeAsObject("object");
      return result;
   }
   
   public void setNodeType(ConfigsNodeType typeOfNode) {
      // Stored as text; getNodeType parses it back with valueOf, so the stored text must equal the
      // constant's name, and a null type fails here.
      setAttribute("typeName", typeOfNode.toString());
   }

   public ConfigsNodeType getNodeType() {
      // An absent attribute makes valueOf throw instead of returning null.
      String value = this.getAttributeAsString("typeName");
      ConfigsNodeType result = ConfigsNodeType.valueOf(value);
      return result;
   }

   public void setDescription(String description) {
      setAttribute("description", description);
   }
   
   public String getDescription() {
      String result = this.getAttribute("description");
      return result;
   }
   
   public void setLabel(String label) {
      setAttribute("label", label);
   }
   
   public String getLabel() {
      String result = this.getAttribute("label");
      return result;
   }
   
   public void setMethodName(String methodName) {
      setAttribute("METHOD_NAME", methodName);
   }
   
   public String getMethodName() {
      String result = this.getAttribute("METHOD_NAME");
      return result;
   }
   
   public void setPluginMappedName(String pluginMappedName) {
      setAttribute("PLUGIN_MAPPED_NAME", pluginMappedName);
   }
   
   public String getPluginMappedName() {
      String result = this.getAttribute("PLUGIN_MAPPED_NAME");
      return result;
   }
}
