/*
 * Stand-in (not the product's code): previews of media assets. The first media object's file (its path, or a file:
 * or http(s): url) is read and scaled into width x height (PNG); where there is no readable image the preview is a
 * blank placeholder naming the file. Previews are kept per cache name while the server runs.
 */
package com.velvilia.pubserver.util;

import com.velvilia.pubserver.plugin.entitydata.MediaAsset;
import com.velvilia.pubserver.plugin.entitydata.MediaObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class ImageUtils {

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private ImageUtils() {
    }

    public static byte[] getPreviewOfMediaAsset(MediaAsset mediaAsset, String cacheName, int width, int height, boolean keepAspectRatio) {
        MediaObject media = mediaAsset == null || mediaAsset.getMediaObjects() == null || mediaAsset.getMediaObjects().isEmpty() ? null
                : mediaAsset.getMediaObjects().get(0);
        String source = media == null ? null : (media.getPath() != null && !media.getPath().isEmpty() ? media.getPath() : media.getUrl());
        String key = cacheName + "|" + source + "|" + width + "x" + height + "|" + keepAspectRatio;
        byte[] cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        BufferedImage image = read(source);
        BufferedImage preview = image == null ? placeholder(media == null ? "" : (media.getFilename() != null ? media.getFilename() : source), width, height)
                : scale(image, width, height, keepAspectRatio);
        byte[] result = png(preview);
        if (image != null) {
            CACHE.put(key, result);
        }
        return result;
    }

    private static BufferedImage read(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        try {
            if (source.startsWith("http:") || source.startsWith("https:") || source.startsWith("file:")) {
                return ImageIO.read(new URL(source));
            }
            File file = new File(source);
            return file.isFile() ? ImageIO.read(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static BufferedImage scale(BufferedImage image, int width, int height, boolean keepAspectRatio) {
        int w = width;
        int h = height;
        if (keepAspectRatio) {
            double factor = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
            w = Math.max(1, (int) Math.round(image.getWidth() * factor));
            h = Math.max(1, (int) Math.round(image.getHeight() * factor));
        }
        BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        return result;
    }

    private static BufferedImage placeholder(String text, int width, int height) {
        BufferedImage result = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(0, 0, width - 1, height - 1);
        if (text != null && !text.isEmpty()) {
            g.setColor(Color.GRAY);
            g.drawString(text, 4, Math.max(12, height / 2));
        }
        g.dispose();
        return result;
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("preview can't be written", e);
        }
    }
}
