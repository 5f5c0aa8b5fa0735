/* Stand-in (not the product's code): settings of the test data table view of a complex wizard. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class TestDataTableView {

    private String translation;
    private String previewButtonTranslation;
    private String methodsLabelTranslation;
    private String testDataLabelTranslation;
    private List<CordEntity> testDataCordEntities = new ArrayList<>();
    private String height;
    private String witdth;
    private List<String> dataProviders = new ArrayList<>();
    private String layoutWidthParameter;

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getPreviewButtonTranslation() {
        return previewButtonTranslation;
    }

    public void setPreviewButtonTranslation(String previewButtonTranslation) {
        this.previewButtonTranslation = previewButtonTranslation;
    }

    public String getMethodsLabelTranslation() {
        return methodsLabelTranslation;
    }

    public void setMethodsLabelTranslation(String methodsLabelTranslation) {
        this.methodsLabelTranslation = methodsLabelTranslation;
    }

    public String getTestDataLabelTranslation() {
        return testDataLabelTranslation;
    }

    public void setTestDataLabelTranslation(String testDataLabelTranslation) {
        this.testDataLabelTranslation = testDataLabelTranslation;
    }

    public List<CordEntity> getTestDataCordEntities() {
        return testDataCordEntities;
    }

    public void setTestDataCordEntities(List<CordEntity> testDataCordEntities) {
        this.testDataCordEntities = testDataCordEntities;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWitdth() {
        return witdth;
    }

    public void setWitdth(String witdth) {
        this.witdth = witdth;
    }

    public List<String> getDataProviders() {
        return dataProviders;
    }

    public void setDataProviders(List<String> dataProviders) {
        this.dataProviders = dataProviders;
    }

    public String getLayoutWidthParameter() {
        return layoutWidthParameter;
    }

    public void setLayoutWidthParameter(String layoutWidthParameter) {
        this.layoutWidthParameter = layoutWidthParameter;
    }
}
