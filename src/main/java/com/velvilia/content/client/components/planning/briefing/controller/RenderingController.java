/*
 * Builds preview image URLs on a rendering servlet for real grid elements. It first asks the
 * server for each planning's last update time, so every URL carries a current timestamp. A static
 * map also lets callers cache a preview path for each planning identifier.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.renderingpreview.RenderingPreview;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.planning.Planning;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenderingController {
    /**
     * Static, so every caller shares it. Keys are planning identifiers and values are preview
     * paths.
     */
    private static Map<String, String> renderingCache = new HashMap<String, String>();

    /**
     * The class is used only through its static methods.
     */
    private RenderingController(){
    }

    public static String getCachedRenderingPreview(String planningId){
        return renderingCache.get(planningId);
    }
    
    public static void cacheRenderingPreviewPath(String planningId, String previewPath){
        renderingCache.put(planningId, previewPath);
    }
    
    /**
     * A key mapped to null counts as absent.
     */
    public static boolean existsInCache(String planningId){
        return renderingCache.containsKey(planningId) && null != renderingCache.get(planningId);
    }
    
    /**
     * Paths are set only after the update dates return, so each URL timestamp reflects the
     * server's date. On failure the error is shown and no preview path changes.
     */
    public static void render(final List<RealGridElement> realGridElements) {
        List<Planning> plannings = BriefingController.toListPlanning(realGridElements);

        Services.SERVICE.getPlanningUpdatedOn(ConstantsLib.SESSION_ID, ConstantsLib.getModelName(),
                plannings, new AsyncCallback<Map<String, Date>>() {
                    @Override
                    public void onSuccess(Map<String, Date> result) {
                        setPreviewImagePath(realGridElements, result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        ErrorWindow.showErrorWindow(caught);
                    }
                });
    }
    
    /**
     * A planning missing from the result gets a null update date, which leaves the timestamp
     * parameter empty. Elements without a preview only get their date.
     */
    protected static void setPreviewImagePath(List<RealGridElement> realGridElements, Map<String, Date> result) {
        for (RealGridElement realGridElement : realGridElements) {
            Date date = result.get(realGridElement.getPlanning().getIdentifier());
            realGridElement.getPlanning().setUpdatedOn(date);
            setPreviewPath(realGridElement.getRenderingPreview());
        }
    }

    /**
     * Sets the path to the rendering server servlet. Prepares path placed in
     * src="path" for RenderingPreview element. If rendering preview is null,
     * this method simply returns.
     */
    private static void setPreviewPath(RenderingPreview renderingPreview) {
        if (renderingPreview == null) {
            return;
        }
        // The loading mask is shown before the new path is set.
        renderingPreview.showLoadingMask();
        final String path = getRenderingPath(ConstantsLib.SESSION_ID, renderingPreview.getRealGridPlanning());
        
        renderingPreview.setPreviewPath(path);
    }
    
    
    private static String getRenderingPath(String sessionId, Planning planning) {
        final String serverPart = GWT.getHostPageBaseURL();
        return serverPart.substring(0, serverPart.indexOf("/", 8)) + "/" + "PubServerRenderingPlugin/RenderingServlet" + "/"
                + "com.velvilia.pubserver.rendering.PubServerRenderingPlugin.getRealGridElementPreview" + "?"
                + "sessionId" + "=" + sessionId + "&" 
                + "entityModelIdentifier" + "=" + ConstantsLib.getModelName() + "&"
                + "identifier" + "=" + planning.getIdentifier() + "&" 
                + "entityIdentifier" + "=" + planning.getEntityIdentifier() + "&" 
                + "documentId" + "=" + planning.getDocumentId() + "&"
                + "timestamp" + "=" + ((planning.getUpdatedOn()!=null)?ClientUtils.getRAWDate(planning.getUpdatedOn()):"") + "&" 
                + "resolution" + "=" + 72.0;
    }

}
