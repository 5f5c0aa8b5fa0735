/*
 * Serializable parameter object for bucket searches, carrying a model identifier, a bucket
 * identifier, an entity identifier, a Context and a free-text search string. It has no logic, and
 * every field stays null until it is set.
 */
package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.context.Context;

import java.io.Serializable;

public class BucketSearchInfo implements Serializable
{

   private static final long serialVersionUID=-348094375350578163L;
   private String modelIdentifier;
   private String identifier;
   private String entityIdentifier;
   private Context context;
   private String searchStr;
   
   public String getModelIdentifier()
   {
      return modelIdentifier;
   }
   public void setModelIdentifier(String modelIdentifier)
   {
      this.modelIdentifier=modelIdentifier;
   }
   public String getIdentifier()
   {
      return identifier;
   }
   public void setIdentifier(String identifier)
   {
      this.identifier=identifier;
   }
   public String getEntityIdentifier()
   {
      return entityIdentifier;
   }
   public void setEntityIdentifier(String entityIdentifier)
   {
      this.entityIdentifier=entityIdentifier;
   }
   public Context getContext()
   {
      return context;
   }
   public void setContext(Context context)
   {
      this.context=context;
   }
   public String getSearchStr()
   {
      return searchStr;
   }
   public void setSearchStr(String searchStr)
   {
      this.searchStr=searchStr;
   }
}
