package com.velvilia.content.client.components.planning.briefing.components.contenteditor;

import com.smartgwt.client.widgets.Window;

/**
 * The Class ContentEditorWindow.
 */
@SuppressWarnings("javadoc")
public class ContentEditorWindow extends Window {

}
