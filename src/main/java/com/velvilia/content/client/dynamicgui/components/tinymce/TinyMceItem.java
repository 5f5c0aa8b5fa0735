/*
 * Form item that hosts an MceEditor canvas. The editor starts with empty content. getValue is
 * overridden so the form reads the editor's text instead of the item's own stored value, and
 * setValueToEditor writes text straight into the editor.
 */
package com.velvilia.content.client.dynamicgui.components.tinymce;

import com.velvilia.content.client.components.editors.MceEditor;
import com.velvilia.content.shared.config.tinymce.TinyMceConfig;
import com.smartgwt.client.widgets.form.fields.CanvasItem;

public class TinyMceItem extends CanvasItem {
    private MceEditor mce;

    public TinyMceItem(TinyMceConfig config, String title, String width,
            String height, String editorHeight) {
        this.mce = new MceEditor("", config, width, height, editorHeight, false);

        setTitle(title);
        setCanvas(mce);
    }

    public MceEditor getTinyMceEditor() {
        return mce;
    }

    public String getValueAsString() {
        return mce.getValueAsString();
    }

    @Override
    public Object getValue() {
        return mce.getValueAsString();
    }

    public void setValueToEditor(String value) {
        mce.setValue(value);
    }
}
