/*
 * Holds the settings of one text item: name, title, integer default value, editable flag and
 * width, plus a separate integer newValue. Instances come only from the nested Builder, whose
 * build copies the five builder fields into a new object. newValue is not taken from the builder;
 * it starts at 0 and changes only through setNewValue.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.testadatatableview;

/**
 * TextItemFactory.
 */
public class TextItemFactory {
    /**
     * These fields are package-private and not final, so classes in the same package can still
     * change them after build.
     */
    String name;
    String title;
    int defaultValue;
    /**
     * Boxed Boolean, so it stays null when withCanEdit is never called, and getCanEdit then
     * returns null.
     */
    Boolean canEdit;
    int width;

    /**
     * The only field with a public setter; it is never set by the builder.
     */
    int newValue;

    /**
     * public String getName().
     *
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * public String getTitle().
     *
     * @return String
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * public int getDefaultValue().
     *
     * @return int
     */
    public int getDefaultValue() {
        return this.defaultValue;
    }

    /**
     * public Boolean getCanEdit().
     *
     * @return Boolean
     */
    public Boolean getCanEdit() {
        return this.canEdit;
    }

    /**
     * public int getWidth().
     *
     * @return int
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * public int getNewValue().
     *
     * @return int
     */
    public int getNewValue() {
        return this.newValue;
    }

    /**
     * setNewValue.
     *
     * @param newValue int
     */
    public void setNewValue(int newValue) {
        this.newValue = newValue;
    }

    /**
     * Private, so build is the only way to create an instance.
     */
    private TextItemFactory(Builder builder) {
        name = builder.name;
        title = builder.title;
        defaultValue = builder.defaultValue;
        canEdit = builder.canEdit;
        width = builder.width;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder.
     */
    public static final class Builder {
        private String name;
        private String title;
        /**
         * Primitive ints default to 0 when their with-method is not called.
         */
        private int defaultValue;
        private Boolean canEdit;
        private int width;

        private Builder() {
        }

        /**
         * Each with-method returns the same builder for chaining; calling one twice keeps the last
         * value.
         */
        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder withCanEdit(Boolean canEdit) {
            this.canEdit = canEdit;
            return this;
        }

        public Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public TextItemFactory build() {
            return new TextItemFactory(this);
        }
    }
}
