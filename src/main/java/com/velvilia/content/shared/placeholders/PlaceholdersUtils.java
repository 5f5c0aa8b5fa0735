/*
 * Converts a list of Placeholder entities into Comet3Placeholder client objects by copying each
 * property one to one, keeping input order. A null input list yields an empty list rather than
 * null.
 */
package com.velvilia.content.shared.placeholders;

import com.velvilia.pubserver.comet3.entity.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class PlaceholdersUtils {

	/**
	 * Always returns a new list. For a non-null input it has one result per element, so two
	 * placeholders give a list of two.
	 */
	public static List<Comet3Placeholder> convertPlaceholders(List<Placeholder> comet3Placeholders) {

		List<Comet3Placeholder> result = new ArrayList<>();

		if (comet3Placeholders != null) {
			for (Placeholder placeholder : comet3Placeholders) {
				Comet3Placeholder comet3Placeholder = convertSinglePlaceholder(placeholder);
				result.add(comet3Placeholder);
			}
		}

		return result;
	}

	/**
	 * Copies every listed property straight across with no lookups or defaults. placeholder must
	 * be non-null because its getters are called directly.
	 */
	private static Comet3Placeholder convertSinglePlaceholder(Placeholder placeholder) {
		Comet3Placeholder result = new Comet3Placeholder();

		result.setActive(placeholder.getActive());
		result.setClazz(placeholder.getClazz());
		result.setDescription(placeholder.getDescription());
		result.setDomain(placeholder.getDomain());
		result.setDomainId(placeholder.getDomainId());
		result.setLoad(placeholder.getLoad());
		result.setLoadConstraint(placeholder.getLoadConstraint());
		result.setLov(placeholder.getLov());
		result.setName(placeholder.getName());
		result.setObjectNameId(placeholder.getObjectNameId());
		result.setPostfix(placeholder.getPostfix());
		result.setPostfixIfEmpty(placeholder.getPostfixIfEmpty());
		result.setPrefix(placeholder.getPrefix());
		result.setPrefixIfEmpty(placeholder.getPrefixIfEmpty());
		result.setStore(placeholder.getStore());
		result.setStyle(placeholder.getStyle());
		result.setStyleId(placeholder.getStyleId());
		result.setSync(placeholder.getSync());
		result.setSyncStateInvisible(placeholder.getSyncStateInvisible());
		result.setType(placeholder.getType());

		return result;
	}
}
