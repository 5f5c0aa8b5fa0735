/* Stand-in (not the product's code): a planning's reference to a MediaAsset record. */
package com.velvilia.pubserver.plugin.entitydata;

public class MediaAssetPlanningReference extends EntityPlanningReference {

    private static final long serialVersionUID = 1L;

    public MediaAssetPlanningReference() {
        super("CON_MEDIA_ASSET");
    }
}
