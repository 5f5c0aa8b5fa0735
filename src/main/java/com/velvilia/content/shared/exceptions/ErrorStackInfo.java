package com.velvilia.content.shared.exceptions;

import java.io.Serializable;

/**
 * One level of an error's cause chain: the module that raised it, its error code and its message.
 */
public class ErrorStackInfo implements Serializable {

	private static final long serialVersionUID = -6729716018330806152L;

	private String module;
	private int code;
	private String message;

	public ErrorStackInfo() {
	}

	public ErrorStackInfo(String module, int code, String message) {
		this.module = module;
		this.code = code;
		this.message = message;
	}

	public String getModule() {
		return module;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
