/*
 * Groups one bucket's lists of texts, prices and key values with the entity identifier they belong
 * to, so that all of them travel together in one serializable object.
 */
package com.velvilia.content.shared.bucket;

import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.text.Text;

import java.io.Serializable;
import java.util.List;

/**
 * The texts, prices and key values of one bucket, loaded together.
 */
public class BucketProperties implements Serializable {

	private static final long serialVersionUID = 4410236617083519852L;

	/**
	 * A plain identifier string rather than an entity object; each list is held by reference
	 * exactly as given and is null until its setter is called.
	 */
	private String entityIdentifier;
	private List<Text> texts;
	private List<Price> prices;
	private List<KeyValue> keyValues;

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

	public List<Text> getTexts() {
		return texts;
	}

	public void setTexts(List<Text> texts) {
		this.texts = texts;
	}

	public List<Price> getPrices() {
		return prices;
	}

	public void setPrices(List<Price> prices) {
		this.prices = prices;
	}

	public List<KeyValue> getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(List<KeyValue> keyValues) {
		this.keyValues = keyValues;
	}
}
