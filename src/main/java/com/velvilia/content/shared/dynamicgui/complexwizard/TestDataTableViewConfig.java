/*
 * Holds display settings for a test-data table view: translated labels, width and height strings,
 * cord entity names, data provider names and a string-to-string bucket map. Instances come from
 * builder(), whose with... methods each store one value and return the same Builder for chaining.
 * build() passes the Builder to the private constructor, which copies each field reference. Lists
 * and maps are stored, not copied, so changes to a list handed to the builder show through the
 * getters. After building, layoutWidthParameter is the only field with a setter.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TestDataTableViewConfig implements Serializable {
    private String translation;
    private String previewButtonTranslation;
    private String methodsLabelTranslation;
    private String testDataLabelTranslation;
    private List<String> testDataCordEntities;
    private String width;
    private String height;
    private List<String> dataProviders;
    private Map<String, String> testBucketsMap;
    private String layoutWidthParameter;

    private static final long serialVersionUID = 5547100072699712132L;

    /**
     * Leaves every field null; being private, it cannot be called from outside this class.
     */
    private TestDataTableViewConfig() {
    }

    /**
     * Copies references one to one, so a field the builder never set stays null, except
     * testDataCordEntities, which keeps the builder's empty-list default.
     */
    private TestDataTableViewConfig(Builder builder) {
        translation = builder.translation;
        previewButtonTranslation = builder.previewButtonTranslation;
        methodsLabelTranslation = builder.methodsLabelTranslation;
        testDataLabelTranslation = builder.testDataLabelTranslation;
        // When never set, this is the immutable empty list from the Builder, so a caller adding to
        // it gets an UnsupportedOperationException.
        testDataCordEntities = builder.testDataCordEntities;
        width = builder.width;
        height = builder.height;
        testBucketsMap = builder.testBucketsMap;
        dataProviders = builder.dataProviders;
        layoutWidthParameter = builder.layoutWidthParameter;
    }

    public String getTranslation() {
        return translation;
    }

    public String getPreviewButtonTranslation() {
        return previewButtonTranslation;
    }

    public String getMethodsLabelTranslation() {
        return methodsLabelTranslation;
    }

    public String getTestDataLabelTranslation() {
        return testDataLabelTranslation;
    }

    /**
     * Returns the stored list itself, so a caller that mutates it changes this config and any
     * other config built from the same list.
     */
    public List<String> getTestDataCordEntities() {
        return testDataCordEntities;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public Map<String, String> getTestBucketsMap() {
        return testBucketsMap;
    }

    public List<String> getDataProviders() {
        return dataProviders;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLayoutWidthParameter() {
        return layoutWidthParameter;
    }

    /**
     * Lets the layout width be set or overwritten after build(); the Builder value is only the
     * starting value.
     */
    public void setLayoutWidthParameter(String layoutWidthParameter) {
        this.layoutWidthParameter = layoutWidthParameter;
    }

    public static final class Builder {
        private String translation;
        private String previewButtonTranslation;
        private String methodsLabelTranslation;
        private String testDataLabelTranslation;
        /**
         * Defaults to an empty list rather than null, so the getter returns null only if
         * withTestDataCordEntities(null) was called.
         */
        private List<String> testDataCordEntities = Collections.emptyList();
        private String width;
        private String height;
        private Map<String, String> testBucketsMap;
        private List<String> dataProviders;
        /**
         * Public, so callers can assign it directly as well as through withLayoutWidthParameter.
         */
        public String layoutWidthParameter;

        private Builder() {
        }

        public Builder withLayoutWidthParameter(String layoutWidthParameter) {
            this.layoutWidthParameter = layoutWidthParameter;
            return this;
        }

        public Builder withTranslation(String val) {
            translation = val;
            return this;
        }

        public Builder withPreviewButtonTranslation(String val) {
            previewButtonTranslation = val;
            return this;
        }

        public Builder withMethodsLabelTranslation(String val) {
            methodsLabelTranslation = val;
            return this;
        }

        public Builder withTestDataLabelTranslation(String val) {
            testDataLabelTranslation = val;
            return this;
        }

        /**
         * Replaces the empty-list default; passing null makes the built config return null for
         * this list.
         */
        public Builder withTestDataCordEntities(List<String> val) {
            testDataCordEntities = val;
            return this;
        }

        public Builder withWidth(String val) {
            width = val;
            return this;
        }

        public Builder withHeight(String val) {
            height = val;
            return this;
        }

        public Builder withTestBucketsMap(Map<String, String> val) {
            testBucketsMap = val;
            return this;
        }

        public Builder withDataProviders(List<String> val) {
            dataProviders = val;
            return this;
        }

        /**
         * Each call makes a new config from the current builder state, so one builder can produce
         * several configs that share the same list and map references.
         */
        public TestDataTableViewConfig build() {
            return new TestDataTableViewConfig(this);
        }

    }
}
