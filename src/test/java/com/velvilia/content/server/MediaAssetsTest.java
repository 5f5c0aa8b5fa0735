/*
 * Tests that a file on a server volume can be stored as a media asset of a product, and that the
 * sequence numbers decide the order. It checks that the first volume is Images and that
 * Images/garden lists chair.jpg. It then stores product bucket j35-p and saves two assets for it.
 * Finally it swaps their sequences, saves again and reads the assets back.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvilia.content.shared.context.Context;
import com.velvilia.content.shared.mediaasset.MediaAsset;
import com.velvilia.content.shared.mediaasset.MediaObject;
import com.velvilia.content.shared.serverfiles.ServerFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A file chosen on a server volume becomes a media asset of the product; a second one is reordered before it. */
public class MediaAssetsTest {

    private static final String S = "demo-session";
    private static final String M = "ProductModel";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void serverFileBecomesMediaAssetAndOrderIsKept() throws Exception {
        assertEquals("Images", service.getServerConfig().getServerVolumes().get(0).getName());
        List<String> names = new ArrayList<>();
        // The path is the volume name followed by a folder, here Images/garden.
        for (ServerFile f : service.getServerFiles(S, "Images/garden")) {
            names.add(f.getFileName());
        }
        assertTrue(names.toString(), names.contains("chair.jpg"));
        // The product bucket is stored first, so the assets' bucketId j35-p names a stored bucket.
        service.setEntityBuckets(S, M, "", new ArrayList<>(Collections.singletonList(DeleteProductsTest.bucket("j35-p", "product", null, "J35 Chair"))));

        List<MediaAsset> saved = service.setMediaAssets(S, M, "", new ArrayList<>(Arrays.asList(asset("chair.jpg", 1), asset("table.jpg", 2))));
        // Swaps the sequences of the first and second saved assets, 1 becoming 2 and 2 becoming 1,
        // then saves the same list again.
        saved.get(0).setSequence(2);
        saved.get(1).setSequence(1);
        service.setMediaAssets(S, M, "", new ArrayList<>(saved));

        List<MediaAsset> assets = service.getMediaAssets(S, M, "j35-p", "product", new Context());
        assertEquals(2, assets.size());
        // The read order is not relied on. The asset with sequence 1 is picked and must be
        // table.jpg in Images/garden.
        MediaAsset first = assets.get(0).getSequence() == 1 ? assets.get(0) : assets.get(1);
        assertEquals("table.jpg", first.getMediaObjects().get(0).getFilename());
        assertEquals("Images/garden", first.getMediaObjects().get(0).getPath());
    }

    /**
     * Builds an image asset in bucket j35-p with one media object. Identifiers are derived from
     * the file name, so the two saves address the same assets.
     */
    private static MediaAsset asset(String file, int sequence) {
        MediaAsset a = new MediaAsset();
        a.setIdentifier("j35-" + file);
        a.setEntityIdentifier("image");
        a.setBucketId("j35-p");
        a.setLabel(file);
        a.setSequence(sequence);
        a.setContext(new Context());
        MediaObject o = new MediaObject();
        o.setIdentifier("j35-o-" + file);
        o.setFilename(file);
        o.setPath("Images/garden");
        a.setMediaObjects(new ArrayList<>(Collections.singletonList(o)));
        return a;
    }
}
