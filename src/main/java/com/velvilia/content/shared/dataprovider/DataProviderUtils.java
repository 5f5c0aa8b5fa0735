/*
 * Converts data provider metadata and results from server-side types into the shared model.
 * convertDataProviderResult maps the result class to a type name, converts each raw object with
 * the utility for that name, and for bucket results makes two ServerBucketUtils calls per bucket
 * to add an icon and a has-children flag. The Cord, Text and other entitydata imports are the
 * pubserver plugin types.
 */
package com.velvilia.content.shared.dataprovider;

import com.velvilia.content.server.bucket.ServerBucketUtils;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.cord.CordsUtils;
import com.velvilia.content.shared.keyvalues.KeyValuesUtils;
import com.velvilia.content.shared.mediaasset.MediaAssetsUtils;
import com.velvilia.content.shared.price.PriceUtils;
import com.velvilia.content.shared.text.TextUtils;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.Price;
import com.velvilia.pubserver.plugin.entitydata.Text;

import java.util.ArrayList;
import java.util.List;

public class DataProviderUtils {

	
	private DataProviderUtils() { }
	
	/**
	 * A null list gives an empty list and null elements are skipped, so the output can be shorter
	 * than the input.
	 */
	public static List<DataProvider> convertDataProviders (List<com.velvilia.pubserver.dataprovider.DataProvider> inputList) {
		List<DataProvider> result = new ArrayList<DataProvider>();
		if (null != inputList) {
			for (com.velvilia.pubserver.dataprovider.DataProvider dataProvider : inputList) {
				if (null != dataProvider) {
					DataProvider dp = createDataProvider(dataProvider);
					result.add(dp);
				}
			}
		}
		return result;
	}

	
	/**
	 * Copies only identifier, label, entity class and the data format read from the provider's
	 * getter object; every other field stays null.
	 */
	private static DataProvider createDataProvider (com.velvilia.pubserver.dataprovider.DataProvider singleDataProvider) {
		DataProvider result = new DataProvider();
		if (null != singleDataProvider) {
			result.setIdentifier(singleDataProvider.getIdentifier());
			result.setLabel(singleDataProvider.getLabel());
			result.setEntityClass(singleDataProvider.getEntityClass());
			result.setDataformat(singleDataProvider.getDataProviderGetter().getDataformat());
		}
		
		
		return result;
	}
	
	/**
	 * For a null serverResult, every field of the returned result is null. The type must be
	 * converted before the list because convertResultList switches on it; the HTML string list is
	 * passed through by reference.
	 */
	public static DataProviderResult convertDataProviderResult(com.werkii.planning.ejb.dataprovider.DataProviderResult serverResult, String sessionId, String modelName, ServerBucketUtils serverBucketUtils) {
		DataProviderResult result = new DataProviderResult();
		if (null != serverResult) {
			result.setResultType(convertResultType(serverResult.getResultType()));
			result.setResultList(convertResultList(serverResult.getResultList(), result.getResultType(), sessionId, modelName));
			result.setStringHtmlList(serverResult.getStringHtmlList());
			
			if ("Bucket".equals(result.getResultType())) {
				setAdditonalInfoForBuckets(sessionId, modelName, serverBucketUtils, result.getResultList());
			}
		}
		
		return result;
		
	}

	/**
	 * Casts every element to Bucket, so the list must hold only buckets or a ClassCastException is
	 * thrown, and a null list throws NullPointerException. Each bucket's country, language and
	 * entity identifier drive the icon lookup.
	 */
	public static void setAdditonalInfoForBuckets(String sessionId, String modelName, ServerBucketUtils serverBucketUtils, List<EntityClass> resultList) {
		for (Object object : resultList) {
			Bucket b = (Bucket)object;
			String icon = serverBucketUtils.getIconfForBucket(sessionId, b.getCountry(), b.getLanguage(), modelName, b.getEntityIdentifier());
			b.setIconName(icon);
			boolean hasChildren = serverBucketUtils.getHasChildren(modelName, b.getEntityIdentifier());
			b.setHasChildren(hasChildren);
		}
	}

	/**
	 * Returns an empty list when the input is null or empty or the type is null. Every converter
	 * gets null as its last argument. "String" and unknown types fall to default and add nothing,
	 * so a String result has an empty result list; converters returning null are skipped.
	 */
	private static List<EntityClass> convertResultList(List<Object> dataProviderResult, String resultType, String sessionId, String modelName) {
		List<EntityClass> result = new ArrayList<EntityClass>();
		if (null != dataProviderResult && !dataProviderResult.isEmpty() && null != resultType) {
			for (Object object : dataProviderResult) {
				EntityClass entityClass = null;
				switch (resultType) {
				case "Text":
					entityClass = TextUtils.createText((Text)object, modelName, null);
					break;
				case "Price":
					entityClass = PriceUtils.createPrice((Price)object, modelName, null);
					break;
				case "MediaAsset":
					entityClass = MediaAssetsUtils.createMediaAsset(sessionId, modelName, (MediaAsset)object, null);
					break;
				case "KeyValue":
					entityClass = KeyValuesUtils.createKeyValue((KeyValue)object, modelName, null);
					break;
				case "Bucket":
					entityClass = BucketUtils.createBucket((com.velvilia.pubserver.plugin.entitydata.Bucket)object, modelName, null);
					break;
				case "Cord":
					entityClass = CordsUtils.createCord((Cord)object, modelName, null);
					break;
				default:
					break;
				}
				if (entityClass != null) {
					result.add(entityClass);
				}
			}
		} 
		return result;
	}

	/**
	 * Compares Class objects with ==, so only exact classes match: a subclass of Text maps to
	 * null, and convertResultList then returns an empty list for it.
	 */
	private static String convertResultType(Class<?> resultType) {
		String result = null;
		if (resultType == Text.class ) {
			result = "Text";
		} else if (resultType == Price.class) {
			result = "Price";
		} else if (resultType == MediaAsset.class) {
			result = "MediaAsset";
		} else if (resultType == KeyValue.class) {
			result = "KeyValue";
		} else if (resultType == com.velvilia.pubserver.plugin.entitydata.Bucket.class) {
			result = "Bucket";
		}  else if (resultType == Cord.class) {
			result = "Cord";
		}  else if (resultType == String.class) {
			result = "String";
		}
		
		return result;
	}
	
	
	
}
