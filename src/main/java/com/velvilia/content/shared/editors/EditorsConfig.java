/*
 * Wraps a list of Editor descriptions, built through builder().withEditors(...).build(). The list
 * defaults to an immutable empty list when withEditors is never called, and the passed reference
 * is stored uncopied. setEditors can replace the list after building.
 */
package com.velvilia.content.shared.editors;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class EditorsConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Editor> editors;

    private EditorsConfig(Builder builder) {
        editors = builder.editors;
    }

    public List<Editor> getEditors() {
        return editors;
    }

    public void setEditors(List<Editor> editors) {
        this.editors = editors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Editor> editors = Collections.emptyList();

        private Builder() {
        }

        public Builder withEditors(List<Editor> val) {
            editors = val;
            return this;
        }

        public EditorsConfig build() {
            return new EditorsConfig(this);
        }
    }
}
