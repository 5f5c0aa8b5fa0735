/*
 * Client-side model of a bucket in a tree, holding its label, parent link by id and by object,
 * group, icon, planning, active and deleted flags, and page template. Identity, context, audit and
 * version fields come from EntityClass through the inherited setters. The no-argument constructor
 * assigns a fresh local id from GUID.get(). The one-argument constructor copies a chosen subset of
 * fields from another bucket.
 */
package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.GUID;

import java.io.Serializable;

public class Bucket extends EntityClass implements Serializable
{

   private static final long serialVersionUID=-3748107632286237358L;
   private String label;
   private String parentBucketId;
   private String groupIdentifier;
   private String iconName;
   private boolean hasChildren;
   private boolean isInPlanning;
   /**
    * Stored as an int, unlike the boolean flags around it; the code here gives its values no
    * meaning.
    */
   private int isActive;
   /**
    * The parent object is held apart from parentBucketId, and nothing in this class keeps the two
    * in step.
    */
   private Bucket parentBucket;
   private boolean deleted;
   private String pageTemplateId;
   private String pageTemplateLabel;

   public Bucket()
   {
      setLocalId(GUID.get());
   }

   /**
    * Despite the parameter name, this copies the given bucket itself, and its parentBucketId is
    * copied rather than set to the source's id. It does not call setLocalId. It leaves
    * hasChildren, isInPlanning, isActive, parentBucket, deleted and pageTemplateLabel at their
    * defaults.
    */
   public Bucket(Bucket parentBucket)
   {
      setContext(parentBucket.getContext());
      setCreatedBy(parentBucket.getCreatedBy());
      setCreatedOn(parentBucket.getCreatedOn());
      setEntityIdentifier(parentBucket.getEntityIdentifier());
      setGroupIdentifier(parentBucket.getGroupIdentifier());
      setIconName(parentBucket.getIconName());
      setIdentifier(parentBucket.getIdentifier());
      setLabel(parentBucket.getLabel());
      setOrigin(parentBucket.getOrigin());
      setParentBucketId(parentBucket.getParentBucketId());
      setSequence(parentBucket.getSequence());
      setTemplate(parentBucket.getTemplate());
      setTimestamp(parentBucket.getTimestamp());
      setUpdatedBy(parentBucket.getUpdatedBy());
      setUpdatedOn(parentBucket.getUpdatedOn());
      setVersion(parentBucket.getVersion());
      setPageTemplateId(parentBucket.getPageTemplateId());
      setEntityName(parentBucket.getEntityName());
      setEntityLabel(parentBucket.getEntityLabel());
   }
   
   public void setPageTemplateId(String pageTemplateId)
   {
      this.pageTemplateId=pageTemplateId;
   }

   public String getPageTemplateId()
   {
      return pageTemplateId;
   }

   public boolean getIsInPlanning()
   {
      return isInPlanning;
   }

   public void setIsInPlanning(boolean isInPlanning)
   {
      this.isInPlanning=isInPlanning;
   }

   public int getIsActive()
   {
      return isActive;
   }

   public void setIsActive(int isActive)
   {
      this.isActive=isActive;
   }

   public boolean getHasChildren()
   {
      return hasChildren;
   }

   public void setHasChildren(boolean hasChildren)
   {
      this.hasChildren=hasChildren;
   }

   public String getLabel()
   {
      return label;
   }

   public void setLabel(String label)
   {
      this.label=label;
   }

   public String getParentBucketId()
   {
      return parentBucketId;
   }

   public void setParentBucketId(String parentBucketId)
   {
      this.parentBucketId=parentBucketId;
   }

   public String getIconName()
   {
      return iconName;
   }

   public void setIconName(String iconName)
   {
      this.iconName=iconName;
   }

   public String getGroupIdentifier()
   {
      return groupIdentifier;
   }

   public void setGroupIdentifier(String groupIdentifier)
   {
      this.groupIdentifier=groupIdentifier;
   }

   public Bucket getParentBucket()
   {
      return parentBucket;
   }

   public void setParentBucket(Bucket parentBucket)
   {
      this.parentBucket=parentBucket;
   }

   public void setDeleted(boolean deleted)
   {
      this.deleted=deleted;
   }

   public boolean isDeleted()
   {
      return deleted;
   }

   public String getPageTemplateLabel()
   {
      return pageTemplateLabel;
   }

   public void setPageTemplateLabel(String pageTemplateLabel)
   {
      this.pageTemplateLabel=pageTemplateLabel;
   }
}
