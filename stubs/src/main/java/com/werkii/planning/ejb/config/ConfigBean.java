/*
 * Stand-in (not the product's code): the configuration manager. Settings folders are folders under
 * configs/ on the classpath (see SettingsReader); the clients come from the stand-in's data file
 * (section "clients": identifier and label of each client).
 */
package com.werkii.planning.ejb.config;

import com.velvilia.pubserver.plugin.entitydata.Client;

import java.util.Arrays;
import java.util.List;

import standin.Data;

public class ConfigBean implements ConfigLocal {

    @Override
    public List<Client> getClients() {
        return Data.list("clients", Client.class);
    }

    /** options: not used by the stand-in. */
    @Override
    public <T> T getConfigWithCustom(String folder, String configFile, String customConfigFile, Class<T> type, Object options) {
        String dir = folder == null ? "" : folder.endsWith("/") ? folder : folder + "/";
        if (customConfigFile == null || customConfigFile.isEmpty()) {
            return SettingsReader.read(dir + configFile, type);
        }
        return SettingsReader.readFirst(type, Arrays.asList(dir + customConfigFile, dir + configFile));
    }
}
