/*
 * Stand-in (not the product's code): the context (language, country, assortment, well, market, ...) entity data
 * is kept for. Its default identifier is made from the values that are set.
 */
package com.velvilia.pubserver.plugin.entitydata;

import java.io.Serializable;

public class Context implements Serializable {

    private static final long serialVersionUID = 1L;

    private String identifier;
    private String language;
    private String country;
    private String assortmentName;
    private String wellName;
    private String marketName;
    private String targetGroup;
    private String publication;
    private String script;
    private String documentId;

    public Context() {
    }

    public static Context fromLanguageAndCountry(String language, String country) {
        Context result = new Context();
        result.setLanguage(language);
        result.setCountry(country);
        result.setIdentifier(result.getDefaultIdentifier());
        return result;
    }

    /** The identifier made from the values set: language_country_assortment_well_market_targetGroup_publication_script. */
    public String getDefaultIdentifier() {
        StringBuilder result = new StringBuilder();
        for (String part : new String[] { language, country, assortmentName, wellName, marketName, targetGroup, publication, script }) {
            if (part != null && !part.isEmpty()) {
                if (result.length() > 0) {
                    result.append('_');
                }
                result.append(part);
            }
        }
        return result.toString();
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Object identifier) {
        this.identifier = identifier == null ? null : identifier.toString();
    }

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

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public String getTargetGroup() {
        return targetGroup;
    }

    public void setTargetGroup(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public String getPublication() {
        return publication;
    }

    public void setPublication(String publication) {
        this.publication = publication;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }
}
