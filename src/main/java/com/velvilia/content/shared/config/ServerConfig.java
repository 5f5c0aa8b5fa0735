/*
 * Serializable holder for a list of server volumes; the list is null until setServerVolumes is
 * called.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;
import java.util.List;

public class ServerConfig implements Serializable {

	private static final long serialVersionUID = -3345380259184285091L;

	private List<ServerVolume> serverVolumes;

	public List<ServerVolume> getServerVolumes() {
		return serverVolumes;
	}

	public void setServerVolumes(List<ServerVolume> serverVolumes) {
		this.serverVolumes = serverVolumes;
	}

}
