/* Stand-in (not the product's code): media assets — those of the kernel's entity manager, created, changed and deleted there. */
package com.werkii.planning.ejb.mediaasset;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import standin.planning.Entities;

import java.util.List;

public class MediaAssetBean implements MediaAssetLocal {

    @Override
    public List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String model, List<MediaAsset> records) throws EntityManagerException {
        return Entities.manager(sessionId).deleteEntityMediaAssets(sessionId, model, records);
    }

    /** The media asset, or null where there is none of that identifier. */
    @Override
    public MediaAsset getMediaAssetByIdentifier(String sessionId, String model, String identifier, String entityIdentifier) {
        try {
            List<MediaAsset> found = Entities.manager(sessionId).getEntityMediaAssetsByIdentifier(sessionId, model, identifier, entityIdentifier, null, "");
            return found.isEmpty() ? null : found.get(0);
        } catch (EntityManagerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public List<MediaAsset> setMediaAsset(String sessionId, String model, String searchStr, List<MediaAsset> mediaAssets) throws EntityManagerException {
        return Entities.manager(sessionId).setEntityMediaAssets(sessionId, model, mediaAssets);
    }
}
