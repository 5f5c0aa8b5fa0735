package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * A user role allowed to use a dynamic GUI item.
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 4390185230851760437L;

	private String roleName;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
