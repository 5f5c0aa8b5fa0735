/*
 * Rebuilds the saved planning tree at startup. recreateSavedTree walks the nested planning lists
 * depth first and creates a PlanningTreeNode for each planning. Each new node is added straight to
 * the data provider's tree, and its template and page template data are then taken from the data
 * modules. The data provider's tree is the shared state that collects every node made here.
 */
package com.velvilia.content.client.components.planning.treegrid;

import com.velvilia.content.client.components.planning.treegrid.dataprovider.PlanningDataProvider;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;

import java.util.List;

/**
 * Handles the startup. The plannings with their hierarchical lists are converted
 * to tree nodes and added to the tree of the data provider.
 */
public class TreeGridStartupHelper {

  private PlanningDataProvider planningDataProvider;
  
  public TreeGridStartupHelper(PlanningDataProvider planningDataProvider) {
    this.planningDataProvider = planningDataProvider;
  }
  
  /**
   * Recursively adds the plannings and their sub-plannings to the tree.
   * Entries of type REALGRIDELEMENT get no node of their own; their sub-plannings
   * are added below the given parent node.
   */
  public void recreateSavedTree(PlanningTreeNode parentNode, List<Planning> plannings, Template template) {
    // A null list ends that branch of the recursion; an empty list does the same by skipping the
    // loop.
    if (null != plannings) {
      for (Planning planning : plannings) {
        if (planning.getEntityIdentifier().equals("REALGRIDELEMENT")) {
          recreateSavedTree(parentNode, planning.getListPlanning(), template);
        } else {
          // The node is created and added to the tree before its sub-plannings are processed, so
          // every parent is in the tree before its children.
          PlanningTreeNode node = createSingleRecord(planning, parentNode.getNodeId(), template);
          node.setIsFolder(planning.hasSubPlanning());

          // These run after the constructor's setTemplateInfos, so a template found here replaces
          // the label and id chosen there.
          setTemplateProperties(node, planning);
          setPageTemplateProperties(node, planning);
          
          recreateSavedTree(node, planning.getListPlanning(), template);
        }
      }
    }
  }
  
  public void setTemplateProperties(PlanningTreeNode node, Planning planning) {
    // The int id is turned into a string for the lookup; when no template matches, the node keeps
    // the values set by its constructor.
    int templateId = planning.getPrintTemplateId();
    Template template = 
        Services.DATA_MODULES.getTemplatesDataModule().getTemplateById(Integer.toString(templateId));
    if (null != template) {
      node.setTemplateId(template.getId());
      node.setTemplate(template.getLabel());
    }
  }

  public void setPageTemplateProperties(PlanningTreeNode node, Planning planning) {
    String templateId = planning.getPageTemplateId();
    // A page template id that is not an integer makes parseInt throw NumberFormatException, which
    // is caught and ignored, leaving the node's page template values as the constructor set them.
    try {
      if (templateId != null) {
        PageTemplate template = 
            Services.DATA_MODULES.getPageTemplates().getPageTemplateById(Integer.parseInt(templateId));
        if (null != template) {
          node.setPageTemplateId(String.valueOf(template.getId()));
          node.setPageTemplateLabel(template.getName());
        }
      }
      
    } catch (NumberFormatException e) {}
  }
  
  private PlanningTreeNode createSingleRecord(Planning planning, String parentLocalId, Template template) {
    PlanningTreeNode node = new PlanningTreeNode(planning, parentLocalId, template);
    planningDataProvider.getTree().add(node, (String) null);

    return node;
  }
  
}
