/*
 * Represents one planning entry as a tree node. The constructor copies the planning's bucket, ids,
 * labels, audit fields, template data, calculated columns and context data into node attributes.
 * The accessors read and write those attributes by key, and the Planning itself is stored under
 * the "PLANNING" attribute. Only the loaded flag is a plain Java field rather than a node
 * attribute.
 */
package com.velvilia.content.client.components.planning.treegrid;

import com.velvilia.content.client.components.calculatedcolumns.CalculatedColumnsUtils;
import com.velvilia.content.client.components.productstree.BucketTreeNode;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;

public class PlanningTreeNode extends BucketTreeNode {
  /**
   * Plain field, not a node attribute, so it is not among the record's attributes; it stays false
   * until setBucketIsLoaded is called.
   */
  private boolean bucketIsLoaded = false;
  
  public PlanningTreeNode(Planning planning, String parentNodeId, Template template) {
    super(planning.getBucket(), parentNodeId);
        
    setIconPath(planning.getIconName());
    setNodeId(planning.getLocalId());
    setIsFolder(false);
    setPlanning(planning);
    setEntityObject(planning);
    setEntityBucketId(planning.getBucketEntityIdentifier());
    setEntityIdentifier(planning.getBucketEntityIdentifier());
    setEntityName(planning.getEntityLabel());
    setSequence(planning.getSequence());
    setLabel(planning.getLabel());
    // Must run after setPlanning, since it may fall back to the planning's own template values.
    setTemplateInfos(planning, template);
    setHasContentMetaDataEntities(planning.hasContentMetaDataEntity());
    setCreatedBy(planning.getCreatedBy());
    setCreatedOn(planning.getCreatedOn());
    setUpdatedBy(planning.getUpdatedBy());
    setUpdatedOn(planning.getUpdatedOn());
    // Replaces the earlier setIsFolder(false), so the node ends up as a folder exactly when its
    // planning has sub-plannings.
    setIsFolder(planning.hasSubPlanning());
    setIdentifier(planning.getIdentifier());
    setPlannedBucketIdentifier(planning.getBucketId());
    setPageTemplateId(planning.getPageTemplateId());
    setPageTemplateLabel(planning.getPageTemplateLabel());
    setExist(planning.getExist());
    CalculatedColumnsUtils.setCalculatedColumnInfo(this, planning.getCalculatedColumns());
    setContextData(planning);
  }
  
  private void setContextData(Planning planning) {
    setLanuage(planning.getLanguage());
    setCountry(planning.getCountry());
    setWell(planning.getWell());
    setAssortment(planning.getAssortment());
  }

  private void setPlannedBucketIdentifier(String bucketId) {
    setAttribute("bucketIdentifier", bucketId);
  }
  
  private void setIdentifier(String identifier) {
    setAttribute("identifier", identifier);
  }
  
  /**
   * Chooses the template in priority order: first the passed template, when its id is non-null and
   * not "0" and it has a label; then the planning's template id and label, when both are non-null;
   * otherwise empty strings. For example, a passed template with id "0" falls through to the
   * planning's values.
   */
  private void setTemplateInfos(Planning planning, Template template) {
    if (template != null && template.getId() != null && !template.getId().equals("0") &&
        template.getLabel() != null) {
      setTemplate(template.getLabel());
      setTemplateId(template.getId());
    } else if (planning.getTemplate() != null && planning.getTemplateLabel() != null) {
      setTemplate(planning.getTemplateLabel());
      setTemplateId(planning.getTemplate());
    } else {
      setTemplate("");
      setTemplateId("");
    }
  }

  public String getExist() {
    return getAttribute("checkExistsIcon");
  }

  public void setExist(String exists) {
    setAttribute("checkExists", exists);
  }

  public void setPlanning(Planning planning) {
    setAttribute("PLANNING", planning);
  }
  
  /**
   * Returns the object stored by setPlanning, cast back to Planning.
   */
  public Planning getPlanning() {
    return (Planning) getAttributeAsObject("PLANNING");
  }

  public String getTemplate() {
    return getAttribute("templateName");
  }

  @Override
  public String getTemplateId() {
    return getAttribute("templateId");
  }

  public void setTemplate(String templateName) {
    setAttribute("templateName", templateName);
  }

  @Override
  public void setTemplateId(String templateId) {
    setAttribute("templateId", templateId);
  }

  public boolean isBucketLoaded() {
    return bucketIsLoaded;
  }
  
  public void setBucketIsLoaded(boolean bucketIsLoaded) {
    this.bucketIsLoaded = bucketIsLoaded;
  }
  

}
