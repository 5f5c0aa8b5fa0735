/*
 * Callback interface that reports one metadata change as the operation performed plus the affected
 * metadata.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;

public interface MetaDataChangedCallback {
    void metaDataHasChanged(ConstantsLib.Operation operation, ContentMetaData contentMetaData);
}
