/*
 * Stand-in (not the product's code): the page templates (with their elements) that the documents use.
 * A template's preview is drawn from its page and element frames.
 */
package com.werkii.planning.ejb.pagetemplates;

import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.ejb.amf.input.PageTemplateElementAMF;
import com.werkii.server.exception.ServerException;
import standin.planning.Beans;
import standin.planning.Comet;
import standin.planning.Store;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class PageTemplatesBean implements PageTemplatesLocal {

    @Override
    public PageTemplateAMF getPagetemplate(String sessionId, String pageTemplateId) throws ServerException {
        Store.PageTemplate template;
        try {
            template = Store.pageTemplate(Integer.parseInt(pageTemplateId.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ServerException("Invalid page template id: " + pageTemplateId);
        }
        if (template == null) {
            throw new ServerException("Page template not found: " + pageTemplateId);
        }
        return convert(template);
    }

    @Override
    public List<PageTemplateAMF> getPagetemplates4document(String documentId) throws ServerException {
        if (Store.isEmpty(documentId)) {
            throw new ServerException("No document given");
        }
        List<Integer> templateIds = Store.documentFile(documentId).templateIds;
        List<PageTemplateAMF> result = new ArrayList<>();
        for (Store.PageTemplate template : Store.PAGE_TEMPLATES) {
            if (template.active != 0 && (templateIds.isEmpty() || templateIds.contains(template.id))) {
                result.add(convert(template));
            }
        }
        return result;
    }

    @Override
    public List<PageTemplateAMF> getPagetemplates4document(String sessionId, String documentId) throws ServerException {
        if (Comet.document(sessionId, documentId) == null) {
            throw new ServerException("Document not found: " + documentId);
        }
        return getPagetemplates4document(documentId);
    }

    public static PageTemplateAMF convert(Store.PageTemplate t) {
        List<PageTemplateElementAMF> elements = new ArrayList<>();
        for (Store.Element e : t.elements) {
            PageTemplateElementAMF element = Beans.make(PageTemplateElementAMF.class, "id1", e.id1, "id2", e.id2, "id3", e.id3, "stringID", e.stringID,
                    "uID", e.uID, "name", e.name, "label", e.label, "type", e.type, "page", e.page, "spread", e.spread, "sequ", e.sequ,
                    "colorIndex", e.colorIndex, "panelstatementid", e.panelstatementid, "active", "1", "teamID", "", "teamName", "");
            Beans.setNew(element, "bbox", "left", e.left, "top", e.top, "right", e.right, "bottom", e.bottom);
            elements.add(element);
        }
        return Beans.make(PageTemplateAMF.class, "id", t.id, "name", t.name, "docName", t.docName, "pageWidth", t.pageWidth, "pageHeight", t.pageHeight,
                "marginTop", t.marginTop, "marginBottom", t.marginBottom, "marginLeft", t.marginLeft, "marginRight", t.marginRight, "pageType", t.pageType,
                "pageNum", t.pageNum, "active", t.active, "masterpages", t.masterpages, "ownerID", t.ownerID, "preview", preview(t),
                "templates", elements.toArray(new PageTemplateElementAMF[0]));
    }

    private static byte[] preview(Store.PageTemplate t) {
        double scale = 0.25;
        int width = Math.max(1, (int) Math.round(t.pageWidth * scale));
        int height = Math.max(1, (int) Math.round(t.pageHeight * scale));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect((int) (t.marginLeft * scale), (int) (t.marginTop * scale), (int) ((t.pageWidth - t.marginLeft - t.marginRight) * scale),
                (int) ((t.pageHeight - t.marginTop - t.marginBottom) * scale));
        g.setColor(Color.DARK_GRAY);
        for (Store.Element e : t.elements) {
            double left = number(e.left);
            double top = number(e.top);
            g.drawRect((int) (left * scale), (int) (top * scale), (int) ((number(e.right) - left) * scale), (int) ((number(e.bottom) - top) * scale));
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
