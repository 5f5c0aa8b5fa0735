/*
 * Serializable bean that holds one panel's configuration: a label and its translation, the Search,
 * Result and Details parts, and two flags for the title bar and the status bar. Every field is
 * stored as given, with no checks, so any part may be null until its setter is called.
 */
package com.velvilia.content.shared.dynamicgui;

import java.io.Serializable;

/**
 * A configured dynamic panel: search, result and details areas plus title/status bar options.
 */
public class Panel implements Serializable {

	private static final long serialVersionUID = 6493016425290780417L;

	private String translation;
	private String label;
	private Search search;
	private Result result;
	private Details details;
	/**
	 * Both bar flags default to false, so a panel built without calling these setters shows
	 * neither bar.
	 */
	private boolean showTitleBar;
	private boolean showStatusBar;

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public Details getDetails() {
		return details;
	}

	public void setDetails(Details details) {
		this.details = details;
	}

	public boolean isShowTitleBar() {
		return showTitleBar;
	}

	public void setShowTitleBar(boolean showTitleBar) {
		this.showTitleBar = showTitleBar;
	}

	public boolean isShowStatusBar() {
		return showStatusBar;
	}

	public void setShowStatusBar(boolean showStatusBar) {
		this.showStatusBar = showStatusBar;
	}
}
