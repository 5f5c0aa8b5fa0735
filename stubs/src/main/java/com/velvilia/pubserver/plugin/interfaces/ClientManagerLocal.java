/* Stand-in (not the product's code): the kernel's client (tenant) manager. */
package com.velvilia.pubserver.plugin.interfaces;

public interface ClientManagerLocal {

    /** The identifier of the default client. */
    String getDefaultClient();
}
