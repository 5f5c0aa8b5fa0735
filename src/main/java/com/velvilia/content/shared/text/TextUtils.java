/*
 * Converts server plugin texts into shared Text objects for a given model and parent entity.
 * convertTexts runs each element through createText, which copies the audit, identity, content and
 * version fields and builds a context. It then passes the bucket and the parent identifier to
 * BucketUtils. Last, setEntityLabel looks up the text's entity in the model through
 * ServerEntityUtils to set its name and label. Because of this, each converted text costs one
 * entity lookup.
 */
package com.velvilia.content.shared.text;

import com.velvilia.content.server.entity.ServerEntityUtils;
import com.velvilia.content.shared.bucket.BucketUtils;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.entities.Entity;
import com.velvilia.pubserver.entity.EntityText;

import java.util.ArrayList;
import java.util.List;

public class TextUtils {

	private TextUtils(){

	}

	/**
	 * Convert tons of Server Text to Client Text.
	 * 
	 * @param inputList
	 *            : the list of server Texts
	 * @param model
	 * @return
	 */
	public static List<Text> convertTexts(List<com.velvilia.pubserver.plugin.entitydata.Text> inputList,
			String model, String parentEntityIdentifier) {
		// A null input list gives an empty result, and null elements are dropped because
		// createText returns null for them.
		List<Text> result = new ArrayList<Text>();
		if (null != inputList) {
			for (com.velvilia.pubserver.plugin.entitydata.Text serverText : inputList) {

				Text text = createText(serverText, model, parentEntityIdentifier);
				if (text != null) {
					result.add(text);
				}
			}
		}
		return result;

	}

	/**
	 * Convert a server Text into a client Text.
	 * 
	 * @param text
	 * @param model
	 * @return
	 */
	public static Text createText(com.velvilia.pubserver.plugin.entitydata.Text text, String model,
			String parentEntityIdentifier) {
		// The result stays null for a null input, which convertTexts relies on to skip that
		// element.
		Text result = null;
		if (text != null) {
			result = new Text();
			result.setBucketId(text.getBucketId());
			result.setCreatedBy(text.getCreatedBy());
			result.setCreatedOn(text.getCreatedOn());
			result.setEntityIdentifier(text.getEntityTextId());
			result.setIdentifier(text.getIdentifier());
			result.setText(text.getText());
			result.setUpdatedBy(text.getUpdatedBy());
			result.setUpdatedOn(text.getUpdatedOn());
			result.setGroupIdentifier(text.getGroupIdentifier());
			result.setSequence(text.getSequence());
			result.setTemplate(text.getTemplate());
			result.setTimestamp(text.getTimestamp());
			result.setVersion(text.getVersion());
			result.setOrigin(text.getOrigin());
			result.setContext(ContextUtils.createContext(text.getContext()));

			// The result is passed along so that BucketUtils can update it from the server bucket
			// and the parent identifier.
			BucketUtils.setParentEntityIdentifier(text.getBucket(), parentEntityIdentifier, result);

			// The label lookup runs last, after the entity text id has already been copied onto
			// the result.
			setEntityLabel(text, model, result);
		}
		return result;
	}

	/**
	 * Set Entity label
	 * 
	 * @param text
	 * @param model
	 * @param result
	 */
	private static void setEntityLabel(com.velvilia.pubserver.plugin.entitydata.Text text, String model,
			Text result) {
		// Set entity name
		List<String> entityIds = new ArrayList<String>();
		entityIds.add(text.getEntityTextId());

		// A list holding this one id is queried, so at most the first returned entity is used.
		List<Entity> entities = ServerEntityUtils.getEntities(model, entityIds, EntityText.class);

		if (entities != null && !entities.isEmpty()) {
			result.setEntityName(entities.get(0).getEntityName());
			result.setEntityLabel(entities.get(0).getLabel());
		} else {
			// When no entity is found, the raw entity text id stands in as the name, and the
			// entity label is left unset.
			result.setEntityName(text.getEntityTextId());
		}
	}
}
