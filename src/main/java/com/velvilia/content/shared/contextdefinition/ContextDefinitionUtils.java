/*
 * Converts context definitions between the server form and the local ContextDefinition form.
 * convertContextDefinitions walks the server definitions. For each one, getSingleCriteriaForEntity
 * keeps only the criteria whose entity identifier matches, and convertContextDefinition copies the
 * dimension fields. It then uses getSingleCriteria to attach the allowed values and default for
 * "country" and for "language". convertToServerContextDefinition goes the other way but carries
 * only the four plain dimensions.
 */
package com.velvilia.content.shared.contextdefinition;

import com.werkii.planning.ejb.config.ContextCriteria;
import com.werkii.planning.ejb.config.SingleCriteria;

import java.util.ArrayList;
import java.util.List;

public class ContextDefinitionUtils {

	/**
	 * A null server definition returns an empty local definition and ignores the criteria, even
	 * when some are supplied.
	 */
	public static ContextDefinition convertContextDefinition(com.velvilia.pubserver.entity.ContextDefinition contextDefinition, List<SingleCriteria> sc) {
		ContextDefinition definition = new ContextDefinition();

		if (null != contextDefinition) {
			definition.setCountry(contextDefinition.getCountry());
			definition.setLanguage(contextDefinition.getLanguage());
			definition.setWell(contextDefinition.getWell());
			definition.setAssortment(contextDefinition.getAssortment());
			definition.setStaticAssortment(contextDefinition.getStaticAssortment());
			definition.setStaticCountry(contextDefinition.getStaticCountry());
			definition.setStaticLanguage(contextDefinition.getStaticLanguage());
			definition.setStaticWell(contextDefinition.getStaticWell());

			if (sc != null) {
				// The type match ignores case, so a criteria of type "Country" or "COUNTRY" also
				// matches.
				SingleCriteria countries = getSingleCriteria(sc, "country");
				SingleCriteria languages = getSingleCriteria(sc, "language");

				// When no country criteria matches, the country list and default stay null, and
				// the same holds for languages.
				if (countries != null) {
					definition.setCountriesList(countries.getListOfValues());
					definition.setDefaultCountry(countries.getDefaultValue());
				}

				if (languages != null) {
					definition.setLanguagesList(languages.getListOfValues());
					definition.setDefaultLanguage(languages.getDefaultValue());
				}
			}
		}

		return definition;
	}

	/**
	 * Return a criteria definition based on the property
	 * @param sc where the criteria is extracted from
	 * @param type property type, such as country or language
	 * @return the first matching criteria, or null if none matches
	 */
	private static SingleCriteria getSingleCriteria(List<SingleCriteria> sc, String type) {
		SingleCriteria result = null;

		// A null type or list, or no match, returns null; when several criteria share the type,
		// the first one in list order is used.
		if ((type != null) && (sc != null)) {
			for (SingleCriteria s : sc)	{
				if (type.equalsIgnoreCase(s.getType())) {
					result = s;
					break;
				}
			}
		}

		return result;
	}

	public static com.velvilia.pubserver.entity.ContextDefinition convertToServerContextDefinition(ContextDefinition contextDefinition) {
		com.velvilia.pubserver.entity.ContextDefinition serverDefinition = new com.velvilia.pubserver.entity.ContextDefinition();

		// Null values are skipped, so the server object keeps whatever its constructor set for
		// those fields. Static values, lists and defaults are never copied.
		if (null != contextDefinition) {
			String language = contextDefinition.getLanguage();
			if (null != language) {
				serverDefinition.setLanguage(contextDefinition.getLanguage());
			}

			String country = contextDefinition.getCountry();
			if (null != country) {
				serverDefinition.setCountry(contextDefinition.getCountry());
			}

			String well = contextDefinition.getWell();
			if (null != well) {
				serverDefinition.setWell(contextDefinition.getWell());
			}

			String assortment = contextDefinition.getAssortment();
			if (null != assortment) {
				serverDefinition.setAssortment(contextDefinition.getAssortment());
			}
		}

		return serverDefinition;
	}

	/**
	 * The result has one local definition per server definition, in the same order, and a null
	 * input list gives an empty list.
	 */
	public static List<ContextDefinition> convertContextDefinitions(List<com.velvilia.pubserver.entity.ContextDefinition> serverCriteria, ContextCriteria criterias, String entityIdentifier) {
		List<ContextDefinition> definitions = new ArrayList<ContextDefinition>();

		if (null != serverCriteria) {
			for (com.velvilia.pubserver.entity.ContextDefinition s : serverCriteria) {
				// The entity identifier and criteria do not change inside the loop, so every
				// definition gets the same filtered criteria.
				List<SingleCriteria> sc = getSingleCriteriaForEntity(entityIdentifier, criterias);
				definitions.add(convertContextDefinition(s, sc));
			}
		}

		return definitions;
	}

	private static List<SingleCriteria> getSingleCriteriaForEntity(String entityIdentifier, ContextCriteria criterias) {
		List<SingleCriteria> result = new ArrayList<SingleCriteria>();

		// A null criteria object, a null criteria list or a null entity identifier gives an empty
		// list. Matching uses exact, case-sensitive equals; for example, "Item" does not match
		// "item".
		if ((criterias != null) && (criterias.getCriterias() != null) && (entityIdentifier != null)) {
			for (SingleCriteria c : criterias.getCriterias()) {
				if (entityIdentifier.equals(c.getEntityIdentifier())) {
					result.add(c);
				}
			}
		}

		return result;
	}
}
