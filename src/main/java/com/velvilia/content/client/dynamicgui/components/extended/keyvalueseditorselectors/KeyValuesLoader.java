/*
 * Static helper that asks the server for the key values of one bucket, passing the session, model
 * name and the bucket's identifier, entity identifier and context; results come back only through
 * the callback.
 */
package com.velvilia.content.client.dynamicgui.components.extended.keyvalueseditorselectors;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.keyvalues.KeyValue;

import java.util.List;

public class KeyValuesLoader {

    private KeyValuesLoader() {
    }
    
    public static void getKeyValuesForBucket(Bucket bucket, AsyncCallback<List<KeyValue>> asyncCallback) {
        Services.SERVICE.getKeyValues(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(), bucket.getIdentifier(),
                bucket.getEntityIdentifier(), bucket.getContext(), asyncCallback);
    }
}
