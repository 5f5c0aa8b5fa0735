/* Stand-in (not the product's code): the context (language, country, assortment, well) an entity is defined for; static* are fixed values. */
package com.velvilia.pubserver.entity;

import java.io.Serializable;

public class ContextDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String language;
    private String country;
    private String assortment;
    private String well;
    private String staticLanguage;
    private String staticCountry;
    private String staticAssortment;
    private String staticWell;

    public ContextDefinition() {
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
}
