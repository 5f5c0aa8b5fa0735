/* Stand-in (not the product's code): the Comet placeholders that the Comet bridge knows, from the stand-in data. */
package com.werkii.planning.ejb.placeholders;

import com.velvilia.pubserver.comet3.entity.Placeholder;
import com.velvilia.pubserver.exception.InvalidSessionException;
import standin.Sessions;
import standin.planning.Beans;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class PlaceholdersBean implements PlaceholdersLocal {

    @Override
    public List<Placeholder> getPlaceholdersFromCometBridge(String sessionId) throws InvalidSessionException {
        if (!Sessions.isKnown(sessionId)) {
            throw new InvalidSessionException("Invalid session: " + sessionId);
        }
        List<Placeholder> result = new ArrayList<>();
        for (Store.Placeholder p : Store.PLACEHOLDERS) {
            result.add(Beans.make(Placeholder.class, "id", p.id, "name", p.name, "description", p.description, "type", p.type, "domain", p.domain,
                    "domainId", p.domainId, "clazz", p.clazz, "active", p.active));
        }
        return result;
    }
}
