/* Stand-in (not the product's code): one server volume of the server settings. */
package com.werkii.planning.ejb.config;

public class ServerVolume {

    private ConfigEntity name;
    private ConfigEntity address;
    private ConfigEntity path;
    private ConfigEntity tag;

    public ConfigEntity getName() {
        return name;
    }

    public void setName(ConfigEntity name) {
        this.name = name;
    }

    public ConfigEntity getAddress() {
        return address;
    }

    public void setAddress(ConfigEntity address) {
        this.address = address;
    }

    public ConfigEntity getPath() {
        return path;
    }

    public void setPath(ConfigEntity path) {
        this.path = path;
    }

    public ConfigEntity getTag() {
        return tag;
    }

    public void setTag(ConfigEntity tag) {
        this.tag = tag;
    }
}
