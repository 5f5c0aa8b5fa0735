/*
 * Converts server-side bucket data into client Bucket objects and into flat property maps, and
 * turns a server bucket tree configuration into a BucketsTreeConfig. convertBuckets calls
 * createBucket for each element. createBucket copies the fields, builds a Context through
 * ContextUtils, resolves the parent entity identifier and looks up an entity label through
 * ServerEntityUtils. The map conversion joins putBucketProperties with extra columns taken from
 * key values. convertBucketsTreeConfig hands most parts to ConfigUtils and builds the search with
 * DynamicGuiHelper, rethrowing any failure there as an ApplicationException.
 */
package com.velvilia.content.shared.bucket;

import com.velvilia.content.server.dynamicgui.DynamicGuiHelper;
import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.config.ConfigUtils;
import com.velvilia.content.shared.config.ResultListFilter;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.dynamicgui.Search;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.pubserver.entity.EntityBucket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketUtils
{

   private BucketUtils()
   {
      // private default constructor for utils class
   }

   /**
    * Converts a list of server buckets to gwt buckets in a list.
    * 
    * @param inputList
    *           list with server buckets
    * @param model
    *           the model name
    * @param parentEntityIdentifier
    *           when not null this identifer will be used for all buckets as
    *           parent
    * 
    * @return list of converted buckets
    */
   public static List<Bucket> convertBuckets(List<com.velvilia.pubserver.plugin.entitydata.Bucket> inputList, String model,
                                             String parentEntityIdentifier)
   {
      List<Bucket> result= new ArrayList<Bucket>();

      // A null list gives an empty list. Null elements are dropped, because createBucket returns
      // null for them.
      if (null != inputList)
      {
         for (com.velvilia.pubserver.plugin.entitydata.Bucket serverBucket: inputList)
         {
            Bucket bucket= createBucket(serverBucket, model, parentEntityIdentifier);
            if (bucket != null)
            {
               result.add(bucket);
            }
         }
      }
      return result;
   }

   /**
    * Creates a gwt bucket from a server bucket.
    * 
    * @param bucket
    *           the server bucket.
    * @param model
    *           the model name
    * @param parentEntityIdentifier
    *           when not null this identifer will be used for all buckets as
    *           parent
    * 
    * @return the gwt bucket.
    */
   public static Bucket createBucket(com.velvilia.pubserver.plugin.entitydata.Bucket bucket, String model,
                                     String parentEntityIdentifier)
   {
      // Returns null for a null input, and the list conversion relies on this to skip such
      // elements.
      Bucket result= null;
      if (null != bucket)
      {
         // new Bucket() draws a fresh local id from GUID.get(), so converting the same server
         // bucket twice gives two different local ids.
         result= new Bucket();

         result.setCreatedBy(bucket.getCreatedBy());
         result.setCreatedOn(bucket.getCreatedOn());
         // The server's entity bucket id becomes the client entityIdentifier, and
         // putBucketProperties writes it back out under the key "entityBucketId".
         result.setEntityIdentifier(bucket.getEntityBucketId());
         result.setIdentifier(bucket.getIdentifier());
         result.setLabel(bucket.getLabel());
         result.setParentBucketId(bucket.getParentBucketId());
         result.setUpdatedBy(bucket.getUpdatedBy());
         result.setUpdatedOn(bucket.getUpdatedOn());
         result.setGroupIdentifier(bucket.getGroupIdentifier());
         Context ctx= ContextUtils.createContext(bucket.getContext());
         result.setContext(ctx);
         result.setOrigin(bucket.getOrigin());
         result.setVersion(bucket.getVersion());
         result.setTimestamp(bucket.getTimestamp());
         result.setSequence(bucket.getSequence());
         result.setTemplate(bucket.getTemplate());
         // An explicit parentEntityIdentifier takes precedence over the server bucket's own
         // parent.
         setParentEntityIdentifier(bucket.getParentBucket(), parentEntityIdentifier, result);
         // Runs one entity lookup per bucket, so converting n buckets calls
         // ServerEntityUtils.getEntities n times.
         setEntityLabel(bucket, model, result);
         result.setPageTemplateId(bucket.getPageTemplateId());
      }
      return result;
   }

   /**
    * Uses a non-null parentEntityIdentifier even when it is empty. Otherwise it uses the parent
    * bucket's entityIdentifier. If both are null the field is left unchanged. Example: ("P", any
    * parent) gives "P", and (null, a parent with entity "E") gives "E".
    */
   public static void setParentEntityIdentifier(com.velvilia.pubserver.plugin.entitydata.Bucket parentBucket,
                                                String parentEntityIdentifier, EntityClass result)
   {
      if (parentEntityIdentifier != null)
      {
         result.setParentEntityIdentifier(parentEntityIdentifier);
      }
      else
      {
         if (parentBucket != null)
         {
            result.setParentEntityIdentifier(parentBucket.getEntityIdentifier());
         }
      }
   }

   /**
    * Takes the label of the first entity returned. When the lookup gives null or an empty list, it
    * falls back to the raw entity bucket id.
    */
   private static void setEntityLabel(com.velvilia.pubserver.plugin.entitydata.Bucket bucket, String model, Bucket result)
   {
      List<String> entityIds= new ArrayList<String>();
      entityIds.add(bucket.getEntityBucketId());
      List<Entity> entities=
         ServerEntityUtils.getEntities(model, entityIds, EntityBucket.class);
      if (entities != null && !entities.isEmpty())
      {
         result.setEntityLabel(entities.get(0).getLabel());
      }
      else
      {
         result.setEntityLabel(bucket.getEntityBucketId());
      }
   }

   /**
    * @param bucket
    *           Bucket object to convert
    * @return Map containing all properties of the input bucket
    */
   public static Map<String, Object> convertBucketAndKeyValueToMap(Bucket bucket, List<KeyValue> keyValues,
                                                                   List<String> additionalColumns)
   {
      // The returned map holds the bucket properties plus one entry per additional column, and
      // those columns are filled only when keyValues is non-null.
      Map<String, Object> result= putBucketProperties(bucket);
      addAdditionalColumns(result, keyValues, additionalColumns);
      return result;
   }

   /**
    * For each column, takes the value of the first key value whose entityIdentifier equals the
    * column name, or "" if none matches. Example: columns ["color", "size"] with a single key
    * value color=red give color→"red" and size→"". additionalColumns must be non-null whenever
    * keyValues is non-null.
    */
   private static void addAdditionalColumns(Map<String, Object> result, List<KeyValue> keyValues,
                                            List<String> additionalColumns)
   {
      if (keyValues != null)
      {
         for (String colName: additionalColumns)
         {
            String value= "";
            for (KeyValue keyValue: keyValues)
            {
               if (keyValue.getEntityIdentifier().equals(colName))
               {
                  value= keyValue.getValue();
                  break;
               }
            }
            result.put(colName, value);
         }
      }
   }

   private static Map<String, Object> putBucketProperties(Bucket bucket)
   {
      Map<String, Object> result= new HashMap<String, Object>();
      // A new GUID is generated on every call; the bucket's own local id is not used.
      result.put("localId", GUID.get());
      result.put("identifier", bucket.getIdentifier());
      result.put("label", bucket.getLabel());
      result.put("createdBy", bucket.getCreatedBy());
      result.put("entityBucketId", bucket.getEntityIdentifier());
      result.put("parentBucketId", bucket.getParentBucketId());
      result.put("groupIdentifier", bucket.getGroupIdentifier());
      result.put("createdOn", bucket.getCreatedOn());
      result.put("updatedBy", bucket.getUpdatedBy());
      result.put("updatedOn", bucket.getUpdatedOn());
      // The "language" and "country" entries are overwritten further down with the context values,
      // or with "" when there is no context.
      result.put("language", bucket.getLanguage());
      result.put("country", bucket.getCountry());
      result.put("iconName", bucket.getIconName());
      // Stored as the string "true" or "false", not as a Boolean.
      result.put("hasChildren", Boolean.toString(bucket.getHasChildren()));
      result.put("context", bucket.getContext());
      result.put("template", bucket.getTemplate());
      result.put("sequence", bucket.getSequence());
      result.put("timestamp", bucket.getTimestamp());
      result.put("origin", bucket.getOrigin());
      result.put("version", bucket.getVersion());
      String well= "";
      String assortment= "";
      String lang= "";
      String country= "";
      // Without a context, all four entries are "" rather than null. With a context, each entry
      // takes whatever that context returns, which may be null.
      if (bucket.getContext() != null)
      {
         assortment= bucket.getContext().getAssortmentName();
         well= bucket.getContext().getWellName();
         lang= bucket.getContext().getLanguage();
         country= bucket.getContext().getCountry();
      }
      result.put("well", well);
      result.put("assortment", assortment);
      result.put("language", lang);
      result.put("country", country);
      result.put("pageTemplateId", bucket.getPageTemplateId());
      return result;
   }

   /**
    * Converts a server buckets tree config to a gwt bucket tree config
    * 
    * @param sessionId
    *           the session id
    * @param serverBucketsTreeConfig
    *           the bucket tree config to convert
    * @param language
    *           the language
    * @return the gwt buckets tree config
    * @throws ApplicationException
    */
   public static BucketsTreeConfig convertBucketsTreeConfig(String sessionId,
                                                            com.werkii.planning.ejb.config.BucketsTreeConfig serverBucketsTreeConfig,
                                                            String language)
      throws ApplicationException
   {
      // Returns null for a null server config. A failure while building the search throws before
      // any result is returned, so no half-built config escapes.
      BucketsTreeConfig result= null;
      if (serverBucketsTreeConfig != null)
      {
         result= new BucketsTreeConfig();

         result.setColumnsConfigs(ConfigUtils.convertColumns(serverBucketsTreeConfig.getColumnsConfigs(), language));
         result.setFilter(ConfigUtils.convertFilter(serverBucketsTreeConfig.getFilter()));
         result.setGrouping(ConfigUtils.convertGrouping(serverBucketsTreeConfig.getGrouping()));
         result.setPopupMenu(ConfigUtils.convertPopupMenu(serverBucketsTreeConfig.getPopupMenu(), language,
            serverBucketsTreeConfig.getContentMetaDataMenu()));

         DynamicGuiHelper serverGuiHelper= new DynamicGuiHelper(language);
         Search search;
         try
         {
            search= serverGuiHelper.createSearch(sessionId, serverBucketsTreeConfig.getSearch());
         }
         catch (Exception e)
         {
            // The exception is always built with "en", whatever the language passed to this
            // method.
            throw ServerExceptionsUtils.createException(e, "en");
         }

         result.setEditing(ConfigUtils.convertEditing(serverBucketsTreeConfig.getEditing()));

         result.setPopupButton(ConfigUtils.convertPopupButton(serverBucketsTreeConfig.getPopupButton(), language));

         result.setSearch(search);

         result.setResultListFilter(convertResultListFilter(serverBucketsTreeConfig.getResultListFilter()));

         result.setShowCordedBuckets(serverBucketsTreeConfig.isShowCordedBuckets());

         // Passes the raw value on; BucketsTreeConfig.setSortBy turns it into a
         // ConstantsLib.SortBy through fromString.
         result.setSortBy(serverBucketsTreeConfig.getSortBy());
      }
      return result;
   }

   /**
    * A null filter gives null; otherwise the root and child filters are carried over to a new
    * client ResultListFilter.
    */
   private static ResultListFilter convertResultListFilter(com.werkii.planning.ejb.config.ResultListFilter resultFilter)
   {
      ResultListFilter result= null;
      if (null != resultFilter)
      {
         result= new ResultListFilter();
         result.setChildFilters(resultFilter.getChildFilters());
         result.setRootFilters(resultFilter.getRootFilters());
      }
      return result;
   }
}
