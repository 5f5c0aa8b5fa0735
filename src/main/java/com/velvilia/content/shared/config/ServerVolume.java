/*
 * A serializable bean holding a server volume's name, path, address and tag strings, each null
 * until its setter is called.
 */
package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * A configured server volume (media asset storage): name, path, address and tag.
 */
public class ServerVolume implements Serializable {

	private static final long serialVersionUID = 5795227066430986006L;

	private String name;
	/**
	 * Stored exactly as given, with no normalisation of separators or trailing slashes.
	 */
	private String path;
	private String address;
	private String tag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
