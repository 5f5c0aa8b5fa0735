/*
 * Keeps the rules grid in step with the tree selection. Each selected root node is mapped to a
 * rule category (MODEL, COMET_PROJECT or DATA_PROVIDER), and categories no longer selected have
 * their rows removed. Newly selected categories are filled either from the per-category cache in
 * loadedRules or by an asynchronous service call, whose result is cached and then added.
 * loadedTypes records which categories have rows or a pending load, so reselecting a category that
 * is already shown adds nothing twice.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout.rulesgrid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsNodeType;
import com.velvilia.content.client.components.configurationapplication.configstree.ConfigsTreeNode;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RulesGridDataProvider {
   private RulesGrid grid;
   /**
    * Rules fetched per category; entries are never removed, so a category reselected later is
    * refilled without a server call.
    */
   private Map<ConfigsNodeType, List<PluginMethod>> loadedRules = new HashMap<ConfigsNodeType, List<PluginMethod>>();
   /**
    * Categories currently shown or requested; a category is marked before its load, so a second
    * selection event during a pending call does not start another.
    */
   private Set<ConfigsNodeType> loadedTypes = new HashSet<ConfigsNodeType>();
   
   public RulesGridDataProvider(RulesGrid grid) {
      this.grid = grid;
   }
   
   /**
    * Example: with MODEL and COMET_PROJECT shown and a selection of MODEL_ROOT and
    * DATA_PROVIDER_ROOT, the COMET_PROJECT rows are removed, MODEL is left as is, and
    * DATA_PROVIDER is loaded. A null or empty selection clears the grid.
    */
   public void loadRulesForSelection(List<ConfigsTreeNode> selection) {
      clearNotSelectedRules(selection);
      if (selection != null) {
         for (ConfigsTreeNode treeNode : selection) {
            ConfigsNodeType nodeType = getConfigNodeTypeForSelection(treeNode.getNodeType());
            // Non-root nodes map to null and are skipped.
            if (nodeType != null && !loadedTypes.contains(nodeType)) {
               loadedTypes.add(nodeType);
               loadData(nodeType);
            }
         }
      }
   }

   private void clearNotSelectedRules(List<ConfigsTreeNode> selection) {
      if (selection == null || selection.isEmpty()) {
         clearAllRules();
      }
      else {
         // iterate over a copy, clearRules removes entries from loadedTypes
         for (ConfigsNodeType key : new ArrayList<ConfigsNodeType>(loadedTypes)) {
            if (!typeInSelection(key, selection)) {
               clearRules(key);
            }
         }
      }
   }

   private boolean typeInSelection(ConfigsNodeType key, List<ConfigsTreeNode> selection) {
      boolean result = false;
      for (ConfigsTreeNode configsTreeNode : selection) {
         // Identity comparison is enough because enum constants are singletons.
         if (getConfigNodeTypeForSelection(configsTreeNode.getNodeType()) == key) {
            result = true;
            break;
         }
      }
      
      return result;
   }

   private void loadData(final ConfigsNodeType nodeType) {
      List<PluginMethod> rules = loadedRules.get(nodeType);
      if (rules != null) {
         addDataToGrid(rules, nodeType);
      }
      else {
         String methodTypename = getPluginTypeForNodeType(nodeType);
         loadDataFromServer(nodeType, methodTypename);
      }
   }

   private void loadDataFromServer(final ConfigsNodeType nodeType, String methodTypename) {
      AsyncCallback<List<PluginMethod>> callback = new AsyncCallback<List<PluginMethod>>() {
         @Override
         public void onSuccess(List<PluginMethod> result) {
            onRulesLoaded(nodeType, result);
         }

         @Override
         public void onFailure(Throwable caught) {
            ErrorWindow.showErrorWindow(caught);
            Mask.hideAllMask();
         }
      };
      
      // The call needs the method type name for the category. The result arrives later through
      // onRulesLoaded; on failure an error window is shown and every mask is hidden.
      Services.SERVICE.getPluginMethodsByType(ConstantsLib.SESSION_ID, methodTypename, ConstantsLib.getLocale(), callback);
   }

   private void onRulesLoaded(ConfigsNodeType nodeType, List<PluginMethod> rules) {
      this.loadedRules.put(nodeType, rules);
      addDataToGrid(rules, nodeType);
   }

   private String getPluginTypeForNodeType(ConfigsNodeType nodeType) {
      String result = "";
      switch (nodeType) {
         case MODEL:
            result = "configurationEntityModelCheck";
            break;
         case COMET_PROJECT:
            result = "configurationCometProjectCheck";
            break;
         case DATA_PROVIDER:
            result = "configurationDataProviderCheck";
            break;
      }
      
      return result;
   }

   private void addDataToGrid(List<PluginMethod> rules, ConfigsNodeType nodeType) {
      if (rules != null) {
         for (PluginMethod pluginMethod : rules) {
            RulesGridNode node = new RulesGridNode(pluginMethod, nodeType);
            grid.addData(node);   
         }
      }
   }
   
   private void clearAllRules() {
      ListGridRecord[] records = grid.getRecords();
      if (records != null) {
         for (ListGridRecord record : records) {
            grid.removeData(record);
         }
      }
      loadedTypes.clear();
   }
   
   private void clearRules(ConfigsNodeType nodeType) {
      ListGridRecord[] records = grid.getRecords();
      if (records != null) {
         for (ListGridRecord record : records) {
            // Rows are cast to RulesGridNode to read their category, so only such rows may be in
            // this grid.
            RulesGridNode node = (RulesGridNode) record;
            if (node.getNodeType() == nodeType) {
               grid.removeData(record);
            }
         }
      }
      loadedTypes.remove(nodeType);
   }
   
   /**
    * Maps a root tree node type to its rule category; any other type yields null.
    */
   private ConfigsNodeType getConfigNodeTypeForSelection(ConfigsNodeType nodeType) {
      ConfigsNodeType result = null;
      switch (nodeType) {
         case MODEL_ROOT:
            result = ConfigsNodeType.MODEL;
            break;
         case COMET_PROJECT_ROOT:
            result = ConfigsNodeType.COMET_PROJECT;
            break;
         case DATA_PROVIDER_ROOT:
            result = ConfigsNodeType.DATA_PROVIDER;
            break;
      }
      return result;
   }
}
