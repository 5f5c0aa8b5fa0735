/* Stand-in (not the product's code): the configuration manager of the planning facade. */
package com.werkii.planning.ejb.config;

import com.velvilia.pubserver.plugin.entitydata.Client;

import java.util.List;

public interface ConfigLocal {

    /** The clients (customers) the server is set up for. */
    List<Client> getClients();

    /**
     * The settings file configFile of a settings folder, read as type; where the folder also holds
     * customConfigFile (the customer's own version), that one is read instead. Null if neither exists.
     */
    <T> T getConfigWithCustom(String folder, String configFile, String customConfigFile, Class<T> type, Object options);
}
