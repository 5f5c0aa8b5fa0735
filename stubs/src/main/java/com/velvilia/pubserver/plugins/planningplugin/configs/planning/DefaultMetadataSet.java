/* Stand-in (not the product's code): the metadata a new planning of a bucket entity gets. */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

@XmlAccessorType(XmlAccessType.FIELD)
public class DefaultMetadataSet {

    private String bucketEntityIdentifier;
    @XmlElementWrapper(name = "metadataList")
    @XmlElement(name = "metadata")
    private List<ContentMetaData> metadataList = new ArrayList<>();

    public DefaultMetadataSet() {
    }

    public String getBucketEntityIdentifier() {
        return bucketEntityIdentifier;
    }

    public List<ContentMetaData> getMetadataList() {
        return metadataList;
    }
}
