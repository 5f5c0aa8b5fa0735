/* Stand-in (not the product's code): The local interface of media assets of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.mediaasset;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface MediaAssetLocal {

    List<DeleteEntityStatus> deleteEntityMediaAssets(String sessionId, String model, List<MediaAsset> mediaAssets)
            throws EntityManagerException, InvalidSessionException;

    MediaAsset getMediaAssetByIdentifier(String sessionId, String model, String identifier, String entityIdentifier);

    List<MediaAsset> setMediaAsset(String sessionId, String model, String searchStr, List<MediaAsset> mediaAssets) throws EntityManagerException;
}
