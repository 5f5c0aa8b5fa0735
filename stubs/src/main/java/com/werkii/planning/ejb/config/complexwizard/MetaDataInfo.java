/* Stand-in (not the product's code): the metadata a complex wizard saves. */
package com.werkii.planning.ejb.config.complexwizard;

import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.util.HashSet;
import java.util.Set;

public class MetaDataInfo {

    private Set<ContentMetaData> metaDataToSave = new HashSet<>();

    public Set<ContentMetaData> getMetaDataToSave() {
        return metaDataToSave;
    }

    public void setMetaDataToSave(Set<ContentMetaData> metaDataToSave) {
        this.metaDataToSave = metaDataToSave;
    }
}
