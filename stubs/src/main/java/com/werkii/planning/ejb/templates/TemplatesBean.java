/* Stand-in (not the product's code): the Comet templates (page items) of the stand-in data. */
package com.werkii.planning.ejb.templates;

import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import standin.Sessions;
import standin.planning.Beans;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class TemplatesBean implements TemplatesLocal {

    @Override
    public List<AMFTemplate> getAllAMFTemplates(String sessionId) {
        List<AMFTemplate> result = new ArrayList<>();
        for (Store.CometTemplate t : Store.COMET_TEMPLATES) {
            result.add(convert(t));
        }
        return result;
    }

    @Override
    public List<PageItem> getAllTemplates(String sessionId) throws InvalidSessionException {
        if (!Sessions.isKnown(sessionId)) {
            throw new InvalidSessionException("Invalid session: " + sessionId);
        }
        List<PageItem> result = new ArrayList<>();
        for (Store.CometTemplate t : Store.COMET_TEMPLATES) {
            result.add(Beans.make(PageItem.class, "id", t.id, "name", t.name));
        }
        return result;
    }

    public static AMFTemplate convert(Store.CometTemplate t) {
        return Beans.make(AMFTemplate.class, "id", String.valueOf(t.id), "name", t.name, "label", t.label, "description", t.description,
                "width", t.width, "height", t.height, "domainID", t.domainID, "domainName", t.domainName, "preview", new byte[0],
                "opositePreview", new byte[0]);
    }
}
