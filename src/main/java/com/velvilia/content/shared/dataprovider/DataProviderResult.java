/*
 * Serializable container for a converted data provider response: a result type name, a list of
 * converted entities and a passed-through list of HTML strings.
 */
package com.velvilia.content.shared.dataprovider;

import com.velvilia.content.shared.bucket.EntityClass;

import java.io.Serializable;
import java.util.List;

public class DataProviderResult implements Serializable {

	private static final long serialVersionUID = 4421470029211853436L;

	/**
	 * Set by DataProviderUtils to one of Text, Price, MediaAsset, KeyValue, Bucket, Cord or
	 * String, or to null for any other class.
	 */
	private String resultType;
	private List<EntityClass> resultList;
	private List<String> stringHtmlList;
	
	
	public String getResultType() {
		return resultType;
	}
	public void setResultType(String resultType) {
		this.resultType = resultType;
	}
	public List<EntityClass> getResultList() {
		return resultList;
	}
	public void setResultList(List<EntityClass> resultList) {
		this.resultList = resultList;
	}
	public List<String> getStringHtmlList() {
		return stringHtmlList;
	}
	public void setStringHtmlList(List<String> stringHtmlList) {
		this.stringHtmlList = stringHtmlList;
	}
	
	
	
}
