/*
 * Holds the ten string values that select a content context, such as country, language,
 * assortment, well, script and market, and can be serialized. Every field starts as an empty
 * string. The copy constructor duplicates all ten fields, and the setters store whatever they are
 * given, including null.
 */
package com.velvilia.content.shared.context;

import java.io.Serializable;

/**
 * This is the Content counterpart of the Server Context object
 *
 */
public class Context implements Serializable {
		
	/**
	 * A fixed serialVersionUID lets serialized instances still be read back after the class is
	 * recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1492241533173452443L;
	/**
	 * The empty-string defaults mean a new or null-copied context returns "" rather than null from
	 * its getters; only an explicit setter call can make a getter return null.
	 */
	private String country = "";
	private String identifier = "";
	private String language = "";
	private String assortmentName = "";
	private String wellName = "";
	private String script = "";
	private String publication = "";
	private String documentId = "";
	private String targetGroup = "";
	private String marketName = "";

	/**
	 * Create a new empty context object
	 */
	public Context() {
	}
	
	/**
	 * Create a new context object based on another Context
	 * @param context where details are taken from
	 */
	public Context(Context context) {
		// A null source is accepted and leaves every field at its empty-string default.
		if (context != null) {
			// Strings are immutable, so copying the references gives the new context values that
			// later setter calls on either object cannot change.
			this.country = context.country;
			this.identifier = context.identifier;
			this.language = context.language;
			this.assortmentName = context.assortmentName;
			this.wellName = context.wellName;
			this.script = context.script;
			this.publication = context.publication;
			this.documentId = context.documentId;
			this.targetGroup = context.targetGroup;
			this.marketName = context.marketName;
		}
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Set the context identifier.
	 * @param identifier the new identifier
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAssortmentName() {
		return assortmentName;
	}

	public void setAssortmentName(String assortmentName) {
		this.assortmentName = assortmentName;
	}

	public String getWellName() {
		return wellName;
	}

	public void setWellName(String wellName) {
		this.wellName = wellName;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	public String getPublication() {
		return publication;
	}

	public void setPublication(String publication) {
		this.publication = publication;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getTargetGroup() {
		return targetGroup;
	}

	public void setTargetGroup(String targetGroup) {
		this.targetGroup = targetGroup;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

}
