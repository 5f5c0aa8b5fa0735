/* Stand-in (not the product's code): the server settings (ServerConfig.xml). */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {

    private List<ServerVolume> serverVolumes = new ArrayList<>();

    public List<ServerVolume> getServerVolumes() {
        return serverVolumes;
    }

    public void setServerVolumes(List<ServerVolume> serverVolumes) {
        this.serverVolumes = serverVolumes;
    }
}
