/*
 * Stand-in (not the product's code): the spreads and pages of the documents. The preview of a spread is
 * the InDesign server's rendering; the stand-in draws the spread's page outlines with their numbers.
 */
package com.werkii.planning.ejb.spreads;

import com.werkii.server.entities.cometStandard.PucDocument;
import com.werkii.server.entities.cometStandard.PucPublication;
import com.werkii.server.exception.ServerException;
import standin.planning.Comet;
import standin.planning.Store;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

public class SpreadsBean implements SpreadsLocal {

    private static final String GENERATED = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    @Override
    public byte[] getSpreadPreview(String sessionId, String documentId, int spreadId, String resolution) {
        Store.Spread spread = spread(documentId, spreadId);
        if (spread == null) {
            return null;
        }
        double scale = 0.5;
        try {
            if (resolution != null && !resolution.trim().isEmpty()) {
                scale = Math.max(0.05, Math.min(2.0, Double.parseDouble(resolution.trim()) / 144.0));
            }
        } catch (NumberFormatException e) {
            scale = 0.5;
        }
        return render(spread, scale);
    }

    /** The spreads of the document, or (documentId empty) of the documents of the publication and those below it up to recursiveLevel. */
    @Override
    public List<ServerSpread> getSpreadsList(String sessionId, String documentId, String publicationId, Integer recursiveLevel, int colorIndex,
            boolean getImages) {
        List<PucDocument> documents = new ArrayList<>();
        try {
            if (documentId != null && !documentId.isEmpty()) {
                PucDocument document = Comet.document(sessionId, documentId);
                if (document != null) {
                    documents.add(document);
                }
            } else if (publicationId != null && !publicationId.isEmpty()) {
                for (PucPublication p : Comet.branch(sessionId, publicationId)) {
                    if (recursiveLevel == null || depth(sessionId, p, publicationId) <= recursiveLevel) {
                        for (PucDocument d : Comet.documents(sessionId, p.getId())) {
                            if (d.getDeleted() == 0) {
                                documents.add(d);
                            }
                        }
                    }
                }
            }
        } catch (ServerException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        List<ServerSpread> result = new ArrayList<>();
        for (PucDocument document : documents) {
            for (Store.Spread s : Store.SPREADS) {
                if (!s.documentId.equals(document.getId())) {
                    continue;
                }
                List<ServerSpread.Page> pages = new ArrayList<>();
                for (Store.Page p : s.pages) {
                    Store.PageTemplate template = Store.pageTemplate(p.pageTemplateId);
                    pages.add(new ServerSpread.Page(p.id, p.uid, p.number, p.type, p.width, p.height, String.valueOf(p.pageTemplateId),
                            template == null ? "" : template.name));
                }
                ServerSpread spread = new ServerSpread(s.spreadId, document.getId(), document.getLabel(), Comet.id(document.getPublicationId()), s.label,
                        s.width, s.height, colorIndex, getImages ? render(s, 0.25) : null, GENERATED, pages);
                for (Store.Box b : s.frames) {
                    spread.getFrames().add(new ServerSpread.Box(b.id, b.x, b.y, b.width, b.height));
                }
                for (Store.Box b : s.groups) {
                    spread.getGroups().add(new ServerSpread.Box(b.id, b.x, b.y, b.width, b.height));
                }
                result.add(spread);
            }
        }
        return result;
    }

    private static int depth(String sessionId, PucPublication p, String rootId) throws ServerException {
        int depth = 0;
        PucPublication current = p;
        while (current != null && !current.getId().equals(rootId)) {
            depth++;
            current = current.getPublicationId() == null ? null : Comet.publication(sessionId, current.getPublicationId().getId());
        }
        return depth;
    }

    private static Store.Spread spread(String documentId, int spreadId) {
        for (Store.Spread s : Store.SPREADS) {
            if (s.documentId.equals(documentId) && s.spreadId == spreadId) {
                return s;
            }
        }
        return null;
    }

    private static byte[] render(Store.Spread spread, double scale) {
        int width = Math.max(1, (int) Math.round(spread.width * scale));
        int height = Math.max(1, (int) Math.round(spread.height * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(1f));
        double x = 0;
        for (Store.Page page : spread.pages) {
            int w = (int) Math.round(page.width * scale);
            int h = (int) Math.round(page.height * scale);
            g.drawRect((int) Math.round(x), 0, Math.max(0, w - 1), Math.max(0, h - 1));
            g.drawString(page.number == null ? "" : page.number, (int) Math.round(x) + 4, Math.max(12, h - 6));
            x += page.width * scale;
        }
        g.setColor(Color.LIGHT_GRAY);
        for (Store.Box b : spread.frames) {
            g.drawRect((int) Math.round(b.x * scale), (int) Math.round(b.y * scale), (int) Math.round(b.width * scale), (int) Math.round(b.height * scale));
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
