/* Stand-in (not the product's code): the session manager bean (java:global/PubServerKernel/SessionManager). */
package com.velvilia.pubserver.session;

public class SessionManager implements SessionManagerLocal {

    public SessionManager() {
    }
}
