package com.velvilia.content.shared.config;

import java.io.Serializable;

/**
 * Editing options of a configured view: the add / edit / delete settings.
 */
public class Editing implements Serializable {

	private static final long serialVersionUID = 5150532185426470415L;

	private String add;
	private String edit;
	private String delete;

	/**
	 * Without a configuration everything may be edited.
	 */
	public Editing() {
		add = Boolean.TRUE.toString();
		edit = Boolean.TRUE.toString();
		delete = Boolean.TRUE.toString();
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}
}
