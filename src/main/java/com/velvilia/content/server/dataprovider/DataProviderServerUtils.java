/*
 * Converts server-side data-provider settings and raw plugin entity data into the shared client
 * types. dataProviderIdsToObjects loads the catalogue of data providers for all clients, matches
 * each requested provider by identifier, and returns copies carrying the request's own country,
 * language, record and search fields. The generic convertDataProviders takes either one raw object
 * or a list and sends each element through convertSingleObject, which picks a converter from the
 * requested class. Elements that are not the expected plugin type, and classes with no converter,
 * are dropped instead of raising an error.
 */
package com.velvilia.content.server.dataprovider;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.cord.Cord;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.dataprovider.DataProviderUtils;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.text.Text;
import com.velvilia.content.shared.text.TextUtils;
import com.werkii.planning.ejb.config.DataProvider;

import java.util.ArrayList;
import java.util.List;

/** Utility methods used in the client-server communication. */
public class DataProviderServerUtils {

  /**
   * Private constructor, since the class only offers static methods.
   */
  private DataProviderServerUtils() {}

  public static List<com.velvilia.content.shared.dataprovider.DataProvider> dataProviderIdsToObjects(
      List<DataProvider> list) {
    // The catalogue is fetched on every call; it supplies the base fields of each provider, while
    // the requested list only supplies the per-use fields copied below.
    List<com.velvilia.pubserver.dataprovider.DataProvider> dataProvidersForAllClients =
        ServiceLocator.getDataProvider().getDataProvidersForAllClients();
    List<com.velvilia.content.shared.dataprovider.DataProvider> allDps =
        DataProviderUtils.convertDataProviders(dataProvidersForAllClients);
    return convertDataProviders(allDps, list);
  }

  private static List<com.velvilia.content.shared.dataprovider.DataProvider> convertDataProviders(
      List<com.velvilia.content.shared.dataprovider.DataProvider> allDataProviders,
      List<DataProvider> list) {
    List<com.velvilia.content.shared.dataprovider.DataProvider> result = new ArrayList<>();
    // A null catalogue or a null request list yields an empty list rather than an exception.
    if (allDataProviders != null && list != null) {
      for (DataProvider serverDataProvider : list) {
        String dpName = serverDataProvider.getIdentifier();
        com.velvilia.content.shared.dataprovider.DataProvider dp =
            getDataProviderById(dpName, allDataProviders);
        // Identifiers missing from the catalogue are skipped, so the result can be shorter than
        // the input; requesting A, X, B with X unknown returns copies of A and B in that order.
        if (dp != null) {
          // A new object is built from the catalogue entry before the setters run, so repeated
          // identifiers in the request each get their own object with their own field values.
          dp = new com.velvilia.content.shared.dataprovider.DataProvider(dp);
          dp.setCountry(serverDataProvider.getCountry());
          dp.setDocumentId(serverDataProvider.getDocumentId());
          dp.setEntityId(serverDataProvider.getEntityId());
          dp.setLanguage(serverDataProvider.getLanguage());
          dp.setMarket(serverDataProvider.getMarket());
          dp.setPublication(serverDataProvider.getPublication());
          dp.setRecordGroupId(serverDataProvider.getRecordGroupId());
          dp.setRecordId(serverDataProvider.getRecordId());
          dp.setResultEntityId(serverDataProvider.getResultEntityId());
          dp.setSearchString(serverDataProvider.getSearchString());
          dp.setTargetGroup(serverDataProvider.getTargetGroup());
          dp.setWell(serverDataProvider.getWell());
          dp.setAssortment(serverDataProvider.getAssortment());
          result.add(dp);
        }
      }
    }
    return result;
  }

  private static com.velvilia.content.shared.dataprovider.DataProvider getDataProviderById(
      String dpName, List<com.velvilia.content.shared.dataprovider.DataProvider> allDataProviders) {
    com.velvilia.content.shared.dataprovider.DataProvider result = null;
    // The first entry whose identifier equals the name wins; null is returned when none matches.
    for (com.velvilia.content.shared.dataprovider.DataProvider dataProvider : allDataProviders) {
      if (dataProvider.getIdentifier().equals(dpName)) {
        result = dataProvider;
        break;
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> convertDataProviders(String sessionId, String model, Object rawResult,
      Class<T> clazz) {
    List<T> result = new ArrayList<>();
    // A list is flattened one level only; a nested list element reaches the converters as a List,
    // matches no plugin type and is dropped. A null rawResult also takes the else branch and gives
    // an empty list.
    if (rawResult instanceof List<?>) {
      addListOfObjects(sessionId, model, rawResult, clazz, result);
    } else {
      addSingleObject(sessionId, model, rawResult, clazz, result);
    }

    return result;
  }

  private static <T> void addListOfObjects(String sessionId, String model, Object rawResult,
      Class<T> clazz, List<T> result) {
    List<?> list = (List<?>) rawResult;
    for (Object object : list) {
      addSingleObject(sessionId, model, object, clazz, result);
    }
  }

  private static <T> void addSingleObject(String sessionId, String model, Object rawResult,
      Class<T> clazz, List<T> result) {
    T singleObject = convertSingleObject(sessionId, model, rawResult, clazz);
    // Converters return null for objects of the wrong type, and those are left out, so a mixed
    // list keeps only the matching elements.
    if (singleObject != null) {
      result.add(singleObject);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertSingleObject(String sessionId, String model, Object rawObject,
      Class<T> clazz) {
    T result = null;
    // isAssignableFrom asks whether Bucket is clazz or a subtype of it, so the branch order
    // matters: passing Object.class matches Bucket first, and then only bucket entities survive
    // conversion.
    if (clazz.isAssignableFrom(Bucket.class)) {
      result = convertBuckets(rawObject, model);
    } else if (clazz.isAssignableFrom(Cord.class)) {
      result = convertCords(rawObject, model);
    } else if (clazz.isAssignableFrom(Text.class)) {
      result = convertTexts(rawObject, model);
    } else if (clazz.isAssignableFrom(KeyValue.class)) {
      result = convertKeyValues(rawObject, model);
    } else if (clazz.isAssignableFrom(MediaAsset.class)) {
      result = convertMediaAssets(sessionId, model, rawObject);
    }

    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertMediaAssets(String sessionId, String model, Object rawObject) {
    T result = null;
    // Media assets are the only kind that use the session id; the other converters receive only
    // the model.
    if (rawObject instanceof com.velvilia.pubserver.plugin.entitydata.MediaAsset) {
      result =
          (T) MediaAssetsUtils.createMediaAsset(sessionId, model,
              (com.velvilia.pubserver.plugin.entitydata.MediaAsset) rawObject, null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertKeyValues(Object rawObject, String model) {
    T result = null;
    if (rawObject instanceof com.velvilia.pubserver.plugin.entitydata.KeyValue) {
      result =
          (T) KeyValuesUtils.createKeyValue(
              (com.velvilia.pubserver.plugin.entitydata.KeyValue) rawObject, model, null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertTexts(Object rawObject, String model) {
    T result = null;
    if (rawObject instanceof com.velvilia.pubserver.plugin.entitydata.Text) {
      result =
          (T) TextUtils.createText((com.velvilia.pubserver.plugin.entitydata.Text) rawObject, model,
              null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertCords(Object rawObject, String model) {
    T result = null;
    if (rawObject instanceof com.velvilia.pubserver.plugin.entitydata.Cord) {
      result =
          (T) CordsUtils.createCord((com.velvilia.pubserver.plugin.entitydata.Cord) rawObject, model,
              null);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T convertBuckets(Object rawObject, String model) {
    T result = null;
    if (rawObject instanceof com.velvilia.pubserver.plugin.entitydata.Bucket) {
      result =
          (T) BucketUtils.createBucket((com.velvilia.pubserver.plugin.entitydata.Bucket) rawObject,
              model, null);
    }
    return result;
  }
}
