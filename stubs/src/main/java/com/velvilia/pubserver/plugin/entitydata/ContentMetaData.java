/* Stand-in (not the product's code): a metadata value (key, value) attached to an entity data record (see parentRef); may have sub metadata. */
package com.velvilia.pubserver.plugin.entitydata;

import java.util.List;

public class ContentMetaData extends EntityData {

    private static final long serialVersionUID = 1L;

    private String entityContentMetaDataId;
    private String dataType;
    private String key;
    private String value;
    private EntityDataReference parentRef;
    private List<ContentMetaData> contentMetaData;

    public ContentMetaData() {
    }

    public String getEntityContentMetaDataId() {
        return entityContentMetaDataId;
    }

    public void setEntityContentMetaDataId(String entityContentMetaDataId) {
        this.entityContentMetaDataId = entityContentMetaDataId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public EntityDataReference getParentRef() {
        return parentRef;
    }

    public void setParentRef(EntityDataReference parentRef) {
        this.parentRef = parentRef;
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }
}
