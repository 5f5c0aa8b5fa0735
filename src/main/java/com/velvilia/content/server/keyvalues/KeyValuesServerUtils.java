package com.velvilia.content.server.keyvalues;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.keyvalues.KeyValue;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The Class KeyValuesServerUtils.
 */
public class KeyValuesServerUtils {

	/**
	 * Convert to web service objects for persistence usage.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param keyValues
	 *            the key values
	 * @return the list
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	public static List<com.velvilia.pubserver.plugin.entitydata.KeyValue> toServerKeyValues(String sessionId, String model, List<com.velvilia.content.shared.keyvalues.KeyValue> keyValues) throws EntityManagerException {
		List<com.velvilia.pubserver.plugin.entitydata.KeyValue> result = new ArrayList<>();
		// A null input list yields an empty result, never null.
		if (null != keyValues) {
			for (KeyValue keyValue : keyValues) {
				com.velvilia.pubserver.plugin.entitydata.KeyValue serverKeyValue = createServerKeyValue(sessionId, model, keyValue);
				result.add(serverKeyValue);
			}
		}
		return result;
	}

	/**
	 * Creates a web service key value.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param keyValue
	 *            the key value
	 * @return the com.velvilia.pubserver.plugin.entitydata. key value
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	public static com.velvilia.pubserver.plugin.entitydata.KeyValue createServerKeyValue(String sessionId, String model, KeyValue keyValue) throws EntityManagerException {
		// An existing server key value keeps its identifier, bucket, creator and entity link. Only
		// a new one gets a random UUID and takes those fields from the client value.
		com.velvilia.pubserver.plugin.entitydata.KeyValue result = getServerKeyValue(sessionId, model, keyValue);
		if (result == null) {
			result = new com.velvilia.pubserver.plugin.entitydata.KeyValue();
			result.setIdentifier(UUID.randomUUID().toString());
			result.setBucketId(keyValue.getBucketId());
			result.setCreatedBy(keyValue.getCreatedBy());
			result.setCreatedOn(keyValue.getCreatedOn());
			result.setEntityKeyValueId(keyValue.getEntityIdentifier());
		}
		// These fields are overwritten on both new and existing objects, so the client value wins
		// for them.
		result.setContext(ContextUtils.convertToServerContext(keyValue.getContext()));
		result.setDataType(keyValue.getDataType());
		result.setGroupIdentifier(keyValue.getGroupIdentifier());
		result.setKey(keyValue.getKey());
		// A null label is stored as an empty string rather than null.
		result.setKeyLabel(keyValue.getKeyLabel() != null ? keyValue.getKeyLabel() : "");
		result.setKeySymbol(keyValue.getKeySymbol());
		result.setSequence(keyValue.getSequence());
		result.setSource(keyValue.getSource());
		result.setTemplate(keyValue.getTemplate());
		// The updater is the session's user, not the client value's updater, and the update time
		// is the server time.
		String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
		result.setUpdatedBy(user);
		result.setUpdatedOn(new Date());
		result.setValue(keyValue.getValue());
		// Runs after the main fields so the reference carries the same user. The result always
		// ends up with a reference value, even when the client sent none.
		setRefKeyValue(result, keyValue.getRefKeyValue(), user);
		return result;
	}


	/**
	 * Creates or updates the (web service) referenced key value.
	 *
	 * @param result
	 *            the result
	 * @param refKeyValue
	 *            the ref key value
	 * @param user
	 *            the user
	 */
	private static void setRefKeyValue(com.velvilia.pubserver.plugin.entitydata.KeyValue result, KeyValue refKeyValue, String user) {
		// With no client reference, the server reference still exists but its value is the empty
		// string.
		String value = "";
		if (refKeyValue != null) {
			value = refKeyValue.getValue();
		}
		com.velvilia.pubserver.plugin.entitydata.KeyValue serverRefKeyValue = result.getRefKeyValue();
		if (serverRefKeyValue == null) {
			// A reference is created only once, with key "unit". Later calls update its value and
			// updater but keep its identifier and creation data.
			serverRefKeyValue = new com.velvilia.pubserver.plugin.entitydata.KeyValue();
			serverRefKeyValue.setKey("unit");
			serverRefKeyValue.setIdentifier(GUID.get());
			serverRefKeyValue.setCreatedBy(user);
			serverRefKeyValue.setCreatedOn(new Date());
			result.setRefKeyValue(serverRefKeyValue);
		}
		serverRefKeyValue.setValue(value);
		serverRefKeyValue.setUpdatedBy(user);
		serverRefKeyValue.setUpdatedOn(new Date());
	}

	/**
	 * Tries to find a web service key value object and returns it or null if not found.
	 *
	 * @param sessionId
	 *            the session id
	 * @param model
	 *            the model
	 * @param keyValue
	 *            the key value
	 * @return the server key value
	 * @throws EntityManagerException
	 *             the entity manager exception
	 */
	private static com.velvilia.pubserver.plugin.entitydata.KeyValue getServerKeyValue(String sessionId, String model, KeyValue keyValue) throws EntityManagerException {
		com.velvilia.pubserver.plugin.entitydata.KeyValue result = null;
		Context context = Context.fromLanguageAndCountry("", "");
		// The lookup can return several entries, so the exact identifier match below selects one.
		// The first match wins, and null means "create new".
		List<com.velvilia.pubserver.plugin.entitydata.KeyValue> keyValues = ServiceLocator.getKeyValuesLocal().getEntityKeyValuesByIdentifier(sessionId, model, keyValue.getIdentifier(), keyValue.getEntityIdentifier(), context);
		if (keyValues != null) {
			for (com.velvilia.pubserver.plugin.entitydata.KeyValue serverKeyValue : keyValues) {
				if (serverKeyValue.getIdentifier().equals(keyValue.getIdentifier())) {
					result = serverKeyValue;
					break;
				}
			}
		}
		return result;
	}

}
