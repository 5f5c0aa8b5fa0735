/*
 * Local bean describing how an entity is extended by context. It holds the context dimensions
 * (language, country, assortment, well) and their static counterparts, plus the allowed country
 * and language lists with a default for each. ContextDefinitionUtils fills the lists and defaults
 * from the "country" and "language" criteria. Unlike Context, every field starts as null, so
 * callers must check for null.
 */
package com.velvilia.content.shared.contextdefinition;

import java.io.Serializable;
import java.util.List;

/**
 * Local version of the Context Definition object that describes how the current entity is extended
 *
 */
public class ContextDefinition implements Serializable {

	
	private static final long serialVersionUID = 1952384124316355978L;
	private String language;
	private String country;
	private String assortment;
	private String well;
	/**
	 * The static values are filled when converting from the server object, but
	 * ContextDefinitionUtils.convertToServerContextDefinition does not copy them back.
	 */
	private String staticLanguage;
	private String staticCountry;
	private String staticAssortment;
	private String staticWell;
	
	/**
	 * The lists are stored as given and not copied, so changes a caller makes to a list it passed
	 * in show up here.
	 */
	private List<String> listOfCountries;
	private List<String> listOfLanguages;

	/**
	 * Each default comes from the default value of the matching criteria and stays null when no
	 * such criteria was found.
	 */
	private String defaultCountry;
	private String defaultLanguage;

	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getAssortment() {
		return assortment;
	}
	public void setAssortment(String assortment) {
		this.assortment = assortment;
	}
	public String getWell() {
		return well;
	}
	public void setWell(String well) {
		this.well = well;
	}
	public String getStaticLanguage() {
		return staticLanguage;
	}
	public void setStaticLanguage(String staticLanguage) {
		this.staticLanguage = staticLanguage;
	}
	public String getStaticCountry() {
		return staticCountry;
	}
	public void setStaticCountry(String staticCountry) {
		this.staticCountry = staticCountry;
	}
	public String getStaticAssortment() {
		return staticAssortment;
	}
	public void setStaticAssortment(String staticAssortment) {
		this.staticAssortment = staticAssortment;
	}
	public String getStaticWell() {
		return staticWell;
	}
	public void setStaticWell(String staticWell) {
		this.staticWell = staticWell;
	}

	/**
	 * The accessor names (CountriesList, LanguagesList) differ from the field names; any code that
	 * looks up bean properties by name must use the accessor names.
	 */
	public void setCountriesList(List<String> listOfValues) {
		this.listOfCountries = listOfValues;
	}

	public List<String> getCountriesList() {
		return listOfCountries;
	}

    public void setLanguagesList(List<String> listOfValues) {
        this.listOfLanguages = listOfValues;
    }

    public List<String> getLanguagesList() {
        return listOfLanguages;
    }

	public void setDefaultCountry(String defaultValue) {
		this.defaultCountry = defaultValue;
	}

	public String getDefaultCountry() {
		return defaultCountry;
	}

	public void setDefaultLanguage(String defaultValue){
		this.defaultLanguage = defaultValue;
	}

	public String getDefaultLanguage()	{
		return defaultLanguage;
	}
}
