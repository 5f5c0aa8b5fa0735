/*
 * Stand-in (not the product's code): the client manager bean (java:global/PubServerKernel/ClientManager). The
 * default client is the client of the data file's first session.
 */
package com.velvilia.pubserver.plugin.interfaces;

import java.util.List;

import standin.Data;
import standin.Sessions;

public class ClientManager implements ClientManagerLocal {

    public ClientManager() {
    }

    @Override
    public String getDefaultClient() {
        List<Sessions.Session> sessions = Data.list("sessions", Sessions.Session.class);
        return sessions.isEmpty() ? null : sessions.get(0).client;
    }
}
