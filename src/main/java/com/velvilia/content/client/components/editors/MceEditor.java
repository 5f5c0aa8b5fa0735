package com.velvilia.content.client.components.editors;

import com.velvilia.content.shared.config.tinymce.TinyMceConfig;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;

/**
 * Rich-text (HTML) editor: a canvas hosting a textarea that is turned into a TinyMCE editor ($wnd.tinymce) when the
 * canvas is drawn. Menu bar, toolbar and status bar come from the TinyMCE configuration of the application data.
 * Without TinyMCE on the page the plain textarea is used.
 */
public class MceEditor extends Canvas {

	private final String editorId;

	private final int editorHeight;

	private final boolean autoFocus;

	private TinyMceConfig config;

	private String value;

	private boolean editorReady;

	private boolean drawn;

	/**
	 * @param text
	 *            the initial HTML
	 * @param config
	 *            TinyMCE settings (may be null: TinyMCE's defaults)
	 * @param width
	 *            width of the canvas
	 * @param height
	 *            height of the canvas
	 * @param editorHeight
	 *            height of the editing area in pixels
	 * @param autoFocus
	 *            whether the editor takes the focus when it is created
	 */
	public MceEditor(String text, TinyMceConfig config, String width, String height, String editorHeight,
			boolean autoFocus) {
		this.editorId = "mceEditor_" + getID();
		this.value = text != null ? text : "";
		this.config = config;
		this.editorHeight = parsePixels(editorHeight);
		this.autoFocus = autoFocus;
		setWidth(width);
		setHeight(height);
		setOverflow(Overflow.HIDDEN);
		setRedrawOnResize(false);
		setContents("<textarea id=\"" + editorId + "\" style=\"width:100%;height:100%;box-sizing:border-box\"></textarea>");
	}

	/**
	 * @return the current HTML of the editor
	 */
	public String getValueAsString() {
		String content = null;
		if (editorReady) {
			content = getEditorContent(editorId);
		} else if (drawn && !hasTinyMce()) {
			content = getTextAreaValue(editorId);
		}
		if (content != null) {
			value = content;
		}
		return value;
	}

	/**
	 * Sets the HTML of the editor.
	 */
	public void setValue(String text) {
		value = text != null ? text : "";
		if (editorReady) {
			setEditorContent(editorId, value);
		} else if (drawn && !hasTinyMce()) {
			setTextAreaValue(editorId, value);
		}
	}

	/**
	 * Recreates the editor with other settings, keeping the text.
	 */
	public void change(TinyMceConfig newConfig) {
		String text = getValueAsString();
		this.config = newConfig;
		if (drawn && hasTinyMce()) {
			removeEditor(editorId);
			editorReady = false;
			value = text;
			createEditor();
		}
	}

	@Override
	protected void onDraw() {
		super.onDraw();
		drawn = true;
		if (hasTinyMce()) {
			if (editorReady) {
				getValueAsString();
				removeEditor(editorId);
				editorReady = false;
			}
			createEditor();
		} else {
			setTextAreaValue(editorId, value);
		}
	}

	@Override
	protected void onDestroy() {
		if (hasTinyMce()) {
			removeEditor(editorId);
		}
		editorReady = false;
		drawn = false;
		super.onDestroy();
	}

	private void createEditor() {
		String menubar = config != null ? config.getMenubar() : null;
		String toolbar = config != null ? config.getToolbar() : null;
		String statusbar = config != null ? config.getStatusbar() : null;
		initEditor(editorId, menubar, toolbar, statusbar, editorHeight, autoFocus);
	}

	/**
	 * Called by TinyMCE when the editor is ready.
	 */
	private void onEditorInitialized() {
		editorReady = true;
		setEditorContent(editorId, value);
	}

	private static int parsePixels(String size) {
		if (size == null) {
			return -1;
		}
		try {
			return Integer.parseInt(size.trim().replace("px", ""));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static native boolean hasTinyMce() /*-{
		return !!$wnd.tinymce;
	}-*/;

	private native void initEditor(String id, String menubar, String toolbar, String statusbar, int height,
			boolean focus) /*-{
		var self = this;
		var settings = {
			selector : '#' + id,
			setup : function(editor) {
				editor.on('init', function() {
					self.@com.velvilia.content.client.components.editors.MceEditor::onEditorInitialized()();
				});
			}
		};
		if (menubar != null && menubar != '') {
			settings.menubar = menubar == 'false' ? false : (menubar == 'true' ? true : menubar);
		}
		if (toolbar != null && toolbar != '') {
			settings.toolbar = toolbar == 'false' ? false : toolbar;
		}
		if (statusbar != null && statusbar != '') {
			settings.statusbar = statusbar != 'false';
		}
		if (height > 0) {
			settings.height = height;
		}
		if (focus) {
			settings.auto_focus = id;
		}
		$wnd.tinymce.init(settings);
	}-*/;

	private static native String getEditorContent(String id) /*-{
		var editor = $wnd.tinymce.get(id);
		return editor ? editor.getContent() : null;
	}-*/;

	private static native void setEditorContent(String id, String content) /*-{
		var editor = $wnd.tinymce.get(id);
		if (editor) {
			editor.setContent(content);
		}
	}-*/;

	private static native void removeEditor(String id) /*-{
		var editor = $wnd.tinymce.get(id);
		if (editor) {
			editor.remove();
		}
	}-*/;

	private static native String getTextAreaValue(String id) /*-{
		var area = $doc.getElementById(id);
		return area ? area.value : null;
	}-*/;

	private static native void setTextAreaValue(String id, String content) /*-{
		var area = $doc.getElementById(id);
		if (area) {
			area.value = content;
		}
	}-*/;
}
