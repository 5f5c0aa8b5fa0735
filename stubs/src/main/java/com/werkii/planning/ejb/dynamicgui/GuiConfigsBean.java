/*
 * Stand-in (not the product's code): serves the GUI settings that ship with the program, by the names the
 * screens ask for: configs/<name> on the classpath (e.g. configs/panels/ChooseBuckets.xml), read by
 * SettingsReader into the settings class of each method; a model's settings under configs/models/<model>/
 * (a client's own version under configs/models/<model>/<client>/). A fresh copy per call: callers may change it.
 */
package com.werkii.planning.ejb.dynamicgui;

import com.werkii.planning.ejb.briefing.BriefingConfiguration;
import com.werkii.planning.ejb.config.BucketsTreeConfig;
import com.werkii.planning.ejb.config.ContentDetailsConfig;
import com.werkii.planning.ejb.config.ContentMetaDataDialogConfig;
import com.werkii.planning.ejb.config.ContextCriteria;
import com.werkii.planning.ejb.config.EditorsConfig;
import com.werkii.planning.ejb.config.KeyValuesConfig;
import com.werkii.planning.ejb.config.KeyValuesList;
import com.werkii.planning.ejb.config.KeyValuesMetaData;
import com.werkii.planning.ejb.config.KeyValuesSelectors;
import com.werkii.planning.ejb.config.LinkedBuckets;
import com.werkii.planning.ejb.config.LinkedKeyValues;
import com.werkii.planning.ejb.config.MasterRecordsList;
import com.werkii.planning.ejb.config.MetaDataList;
import com.werkii.planning.ejb.config.ParametersConfig;
import com.werkii.planning.ejb.config.SettingsReader;
import com.werkii.planning.ejb.config.TabConfig;
import com.werkii.planning.ejb.config.TestDataTableView;
import com.werkii.planning.ejb.config.Wizard;
import com.werkii.planning.ejb.gui.Grid;
import com.werkii.planning.ejb.gui.Gui;
import com.werkii.planning.ejb.gui.Panel;
import com.werkii.planning.ejb.wizard.WizardCallConfiguration;
import com.werkii.planning.ejb.wizard.WizardConfiguration;

public class GuiConfigsBean implements GuiConfigsLocal {

    @Override
    public Panel getPanelConfig(String configName) {
        return SettingsReader.read(configName, Panel.class);
    }

    @Override
    public Gui getSearchConfig(String configName) {
        return SettingsReader.read(configName, Gui.class);
    }

    @Override
    public Gui getResultConfig(String configName) {
        return SettingsReader.read(configName, Gui.class);
    }

    @Override
    public Gui getDetailsConfig(String configName) {
        return SettingsReader.read(configName, Gui.class);
    }

    @Override
    public Gui getWizardConfig(String configName) {
        return SettingsReader.read(configName, Gui.class);
    }

    @Override
    public Grid getGridConfig(String configName) {
        return SettingsReader.read(configName, Grid.class);
    }

    @Override
    public BucketsTreeConfig getBucketsTreeConfig(String configName) {
        return SettingsReader.read(configName, BucketsTreeConfig.class);
    }

    @Override
    public ContentDetailsConfig getContentDetailsConfig(String configName) {
        return SettingsReader.read(configName, ContentDetailsConfig.class);
    }

    @Override
    public TabConfig getTabConfig(String configName) {
        return SettingsReader.read(configName, TabConfig.class);
    }

    @Override
    public ContentMetaDataDialogConfig getContentMetaDataDialogConfig(String configName) {
        return SettingsReader.read(configName, ContentMetaDataDialogConfig.class);
    }

    @Override
    public EditorsConfig getEditorsConfig(String configName) {
        return SettingsReader.read(configName, EditorsConfig.class);
    }

    @Override
    public ParametersConfig getParametersConfig(String configName) {
        return SettingsReader.read(configName, ParametersConfig.class);
    }

    @Override
    public BriefingConfiguration getBriefingConfiguration(String configName) {
        return SettingsReader.read(configName, BriefingConfiguration.class);
    }

    @Override
    public WizardConfiguration getWizardConfiguration(String configName) {
        return SettingsReader.read(configName, WizardConfiguration.class);
    }

    @Override
    public WizardCallConfiguration getWizardCallConfiguration(String configName) {
        return SettingsReader.read(configName, WizardCallConfiguration.class);
    }

    @Override
    public Wizard getComplexWizardConfig(String configName) {
        return SettingsReader.read(configName, Wizard.class);
    }

    @Override
    public LinkedBuckets getLinkedBuckets(String configName) {
        return SettingsReader.read(configName, LinkedBuckets.class);
    }

    @Override
    public LinkedKeyValues getLinkedKeyValues(String configName) {
        return SettingsReader.read(configName, LinkedKeyValues.class);
    }

    @Override
    public MasterRecordsList getMasterRecordsListConfig(String configName) {
        return SettingsReader.read(configName, MasterRecordsList.class);
    }

    @Override
    public MetaDataList getMetaDataListConfig(String configName) {
        return SettingsReader.read(configName, MetaDataList.class);
    }

    @Override
    public KeyValuesList getKeyValuesListConfig(String configName) {
        return SettingsReader.read(configName, KeyValuesList.class);
    }

    @Override
    public KeyValuesMetaData getKeyValuesMetaDataConfig(String configName) {
        return SettingsReader.read(configName, KeyValuesMetaData.class);
    }

    @Override
    public KeyValuesSelectors getKeyValuesSelectorsConfig(String configName) {
        return SettingsReader.read(configName, KeyValuesSelectors.class);
    }

    @Override
    public TestDataTableView getTestDataTableViewConfig(String configName) {
        return SettingsReader.read(configName, TestDataTableView.class);
    }

    @Override
    public ContextCriteria getContextCriteria(String model, String client, String configName) {
        return SettingsReader.readForModel(model, client, configName, ContextCriteria.class);
    }

    @Override
    public KeyValuesConfig getKeyValuesConfig(String model, String client, String configName) {
        return SettingsReader.readForModel(model, client, configName, KeyValuesConfig.class);
    }
}
