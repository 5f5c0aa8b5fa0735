/*
 * Checks the image MediaAssetServlet serves for a product in briefing mode. It stores bucket
 * "j17-p" with two image assets, front and back. It then calls the servlet without a planning and
 * expects a 300 x 300 image that ImageIO can decode, named "empty". Next it saves a planning for
 * the lamp whose media list refers to the back image as active, looks up that planning's
 * identifier by its document id, and calls the servlet again, expecting the back image's filename.
 * One headers map is used for both calls, so the last assertion reads what the second call wrote.
 */
package com.velvilia.content.server.mediaassetsservlet;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServletCalls;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.velvilia.content.shared.planning.EntityPlanningReference;
import com.velvilia.content.shared.planning.Planning;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The image of a product placed in the briefing: the one ticked on its planning, or a 300 x 300 "No image selected" PNG. */
public class BriefingLayoutTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void placedProductShowsTheImageTickedOnItsPlanning() throws Exception {
        Bucket lamp = new Bucket();
        lamp.setIdentifier("j17-p");
        lamp.setEntityIdentifier("product");
        lamp.setLabel("J17 Lamp");
        lamp.setContext(new Context());
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(lamp)));
        // The test takes index 1 of the returned list as the back image, the order in which the
        // assets were passed in.
        List<MediaAsset> images = service.setMediaAssets(S, M, "", new ArrayList<>(Arrays.asList(image("j17-front.png"), image("j17-back.png"))));

        Map<String, String> headers = new HashMap<String, String>();
        // get with null puts a null PLANNING value into the parameter map, which HashMap accepts.
        BufferedImage none = ImageIO.read(new ByteArrayInputStream(get(null, headers)));
        assertEquals("attachment; filename=empty", headers.get("Content-Disposition"));
        assertEquals(300, none.getWidth());
        assertEquals(300, none.getHeight());

        // System.nanoTime makes the document id differ between runs, so the lookup below finds
        // this run's planning and not one saved earlier.
        String doc = "j17-" + System.nanoTime();
        Planning planning = new Planning(null, lamp);
        planning.setDocumentId(doc);
        planning.setChanged(true);
        EntityPlanningReference back = new EntityPlanningReference();
        back.setIdentifier(images.get(1).getIdentifier());
        back.setEntityIdentifier(images.get(1).getEntityIdentifier());
        // Active 1 marks the back image as the ticked one; front is not referenced at all.
        back.setActive(1);
        planning.setMediaAssetList(new ArrayList<>(Collections.singletonList(back)));
        service.saveData(S, M, "", Collections.singletonList(planning), null);
        // getPlanning maps each document id to its plannings; the first one under doc is the
        // planning just saved.
        String planningId = service.getPlanningByDocument(S, M, Collections.singletonList(doc), "", "", null).getPlanning().get(doc).get(0).getIdentifier();
        get(planningId, headers);
        assertEquals("attachment; filename=j17-back.png", headers.get("Content-Disposition"));
    }

    /**
     * Identifiers get a "j17-" prefix, e.g. "j17-j17-front.png" for the asset and
     * "j17-o-j17-front.png" for its media object. Every asset hangs on bucket "j17-p", and the
     * media object's filename is the plain name the Content-Disposition header is expected to
     * report.
     */
    private static MediaAsset image(String file) {
        MediaAsset a = new MediaAsset();
        a.setIdentifier("j17-" + file);
        a.setEntityIdentifier("image");
        a.setBucketId("j17-p");
        a.setLabel(file);
        a.setContext(new Context());
        MediaObject o = new MediaObject();
        o.setIdentifier("j17-o-" + file);
        o.setFilename(file);
        o.setPath("Images/garden");
        a.setMediaObjects(new ArrayList<>(Collections.singletonList(o)));
        return a;
    }

    /**
     * Asks for the briefing image of product bucket "j17-p"; planningId may be null, which is the
     * "no image selected" case.
     */
    private static byte[] get(String planningId, Map<String, String> headers) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", S);
        params.put("model", M);
        params.put("bucketIdentifier", "j17-p");
        params.put("BUCKET_ENTITY_IDENTIFIER", "product");
        params.put("BRIEFING", "true");
        params.put("PLANNING", planningId);
        return ServletCalls.body((request, response) -> new MediaAssetServlet().doGet(request, response), params, headers);
    }
}
