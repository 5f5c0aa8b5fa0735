package com.velvilia.content.shared.config.tinymce;

import java.io.Serializable;

/**
 * A single configuration item for the TinyMCE plugin.
 */
public class TinyMceConfig implements Serializable {
	/**
	 * Fixed serial id. Changing it stops instances serialized with the current value from
	 * deserializing.
	 */
	private static final long serialVersionUID = 3277454121385099677L;
	// Holds the entries of the menubar
	private String menubar;
	// Holds the toolbar entries of the editor
	private String toolbar;
	// Holds the settings of the editor status bar
	private String statusbar;
	// Id of this entry
	private String entityIdentifier;

	public String getMenubar() {
		return menubar;
	}

	public void setMenubar(String menubar) {
		this.menubar = menubar;
	}

	public String getToolbar() {
		return toolbar;
	}

	public void setToolbar(String toolbar) {
		this.toolbar = toolbar;
	}

	public String getStatusbar() {
		return statusbar;
	}

	public void setStatusbar(String statusbar) {
		this.statusbar = statusbar;
	}

	public String getEntityIdentifier() {
		return entityIdentifier;
	}

	public void setEntityIdentifier(String entityIdentifier) {
		this.entityIdentifier = entityIdentifier;
	}

}
