package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.context.MapToContextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for transformation of data from the altogether different format. In this case from Map list to List of Buckets.
 * It is needed e.g. to create Bucket list from the rows in the database query.
 */
public class MapToBucketUtils implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 2061743628426365183L;

	/** Private constructor. The class is not meant to be instantiated, which is why it only has class methods. */
	private MapToBucketUtils() {
		
	}
	
	/**
	 * Transforms the input data, potentially obtained from executing an SQL query returning Map of String and Object pairs for each table record,
	 * into List of Buckets. A new Bucket object with fields populated from the Map record row is returned for each Map entry.
	 * 
	 * @param data The map that will be transformed into list of Buckets. The map is generated as a result of database query execution.
	 * 
	 * @return The list of Buckets mapped from the input data.
	 */
	public static List<Bucket> convertDataToBuckets(List<Map<String,Object>> data){
		List<Bucket> result = new ArrayList<Bucket>();
		// The data list must not be null. An empty list yields an empty result, and one Bucket is
		// produced per row, in row order.
		for(Map<String,Object> map: data){
			Bucket bucket = createBucket(map);
			result.add(bucket);
		}
		return result;
	}
	
	/**
	 * Each key is read by its exact name. A missing key leaves that field null, and a value of
	 * another Java type throws ClassCastException at its cast.
	 */
	private static Bucket createBucket(Map<String,Object> map) {
		Bucket bucket = new Bucket();
		bucket.setCreatedBy((String)map.get("createdBy"));
		bucket.setCreatedOn((Date)map.get("createdOn"));
		// The row key is "entityBucketId", not "entityIdentifier", so the query must alias its
		// column to that name.
		bucket.setEntityIdentifier((String)map.get("entityBucketId"));
		bucket.setIdentifier((String)map.get("identifier"));
		bucket.setLabel((String)map.get("label"));
		bucket.setParentBucketId((String)map.get("parentBucketId"));
		bucket.setUpdatedBy((String)map.get("updatedBy"));
		bucket.setUpdatedOn((Date)map.get("updatedOn"));
		bucket.setGroupIdentifier((String)map.get("groupIdentifier"));
		bucket.setOrigin((String)map.get("origin"));
		bucket.setVersion((String)map.get("version"));
		bucket.setTimestamp((String)map.get("timestamp"));
		// The value must be an Integer; a Long or BigDecimal from the database fails this cast.
		bucket.setSequence((Integer)map.get("sequence"));
		bucket.setTemplate((String)map.get("template"));
		bucket.setPageTemplateLabel((String)map.get("pageTemplateLabel"));
		bucket.setPageTemplateId((String)map.get("pageTemplateId"));
		bucket.setEntityLabel((String)map.get("entityLabel"));
		bucket.setEntityName((String)map.get("entityName"));
		
		// The context is built from the same row map, so context columns must sit in the same row
		// as the bucket columns.
		Context context = MapToContextUtils.createContext(map);
		bucket.setContext(context);
		return bucket;
	}

}
