/* Stand-in (not the product's code): the Comet projects of the clients (each model names its client's Comet project in the stand-in data). */
package com.werkii.planning.ejb.cometproject;

import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.exception.ConfigManagerException;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class CometProjectBean implements CometProjectLocal {

    /** The Comet project of the server: that of the first model that names one. */
    @Override
    public String getCometProjectIdentifier() throws CometException {
        for (Store.Model m : Store.MODELS) {
            if (!Store.isEmpty(m.cometProject)) {
                return m.cometProject;
            }
        }
        throw new CometException("No Comet project configured");
    }

    @Override
    public List<String> getProjectList4Client(String client) throws ConfigManagerException {
        List<String> result = new ArrayList<>();
        boolean known = false;
        for (Store.Model m : Store.MODELS) {
            if (m.client.equals(client)) {
                known = true;
                if (!Store.isEmpty(m.cometProject) && !result.contains(m.cometProject)) {
                    result.add(m.cometProject);
                }
            }
        }
        if (!known) {
            throw new ConfigManagerException("Unknown client: " + client);
        }
        return result;
    }
}
