/* Stand-in (not the product's code): a comet placeholder definition. */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;

public class Placeholder implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String description;
    private String type;
    private String domain;
    private Integer domainId;
    private Integer active;
    private Integer clazz;
    private String load;
    private String loadConstraint;
    private String lov;
    private Integer objectNameId;
    private String prefix;
    private String prefixIfEmpty;
    private String postfix;
    private String postfixIfEmpty;
    private String store;
    private String style;
    private Integer styleId;
    private String sync;
    private Integer syncStateInvisible;

    public Placeholder() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getDomainId() {
        return domainId;
    }

    public void setDomainId(Integer domainId) {
        this.domainId = domainId;
    }

    public Integer getActive() {
        return active;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public Integer getClazz() {
        return clazz;
    }

    public void setClazz(Integer clazz) {
        this.clazz = clazz;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getLoadConstraint() {
        return loadConstraint;
    }

    public void setLoadConstraint(String loadConstraint) {
        this.loadConstraint = loadConstraint;
    }

    public String getLov() {
        return lov;
    }

    public void setLov(String lov) {
        this.lov = lov;
    }

    public Integer getObjectNameId() {
        return objectNameId;
    }

    public void setObjectNameId(Integer objectNameId) {
        this.objectNameId = objectNameId;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefixIfEmpty() {
        return prefixIfEmpty;
    }

    public void setPrefixIfEmpty(String prefixIfEmpty) {
        this.prefixIfEmpty = prefixIfEmpty;
    }

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getPostfixIfEmpty() {
        return postfixIfEmpty;
    }

    public void setPostfixIfEmpty(String postfixIfEmpty) {
        this.postfixIfEmpty = postfixIfEmpty;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Integer getStyleId() {
        return styleId;
    }

    public void setStyleId(Integer styleId) {
        this.styleId = styleId;
    }

    public String getSync() {
        return sync;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public Integer getSyncStateInvisible() {
        return syncStateInvisible;
    }

    public void setSyncStateInvisible(Integer syncStateInvisible) {
        this.syncStateInvisible = syncStateInvisible;
    }
}
