/* Stand-in (not the product's code): serves the GUI settings by name; null where a name has none. */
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
import com.werkii.planning.ejb.config.TabConfig;
import com.werkii.planning.ejb.config.TestDataTableView;
import com.werkii.planning.ejb.config.Wizard;
import com.werkii.planning.ejb.gui.Grid;
import com.werkii.planning.ejb.gui.Gui;
import com.werkii.planning.ejb.gui.Panel;
import com.werkii.planning.ejb.wizard.WizardCallConfiguration;
import com.werkii.planning.ejb.wizard.WizardConfiguration;

public interface GuiConfigsLocal {

    Panel getPanelConfig(String configName);

    Gui getSearchConfig(String configName);

    Gui getResultConfig(String configName);

    Gui getDetailsConfig(String configName);

    Gui getWizardConfig(String configName);

    Grid getGridConfig(String configName);

    BucketsTreeConfig getBucketsTreeConfig(String configName);

    ContentDetailsConfig getContentDetailsConfig(String configName);

    TabConfig getTabConfig(String configName);

    ContentMetaDataDialogConfig getContentMetaDataDialogConfig(String configName);

    EditorsConfig getEditorsConfig(String configName);

    ParametersConfig getParametersConfig(String configName);

    BriefingConfiguration getBriefingConfiguration(String configName);

    WizardConfiguration getWizardConfiguration(String configName);

    WizardCallConfiguration getWizardCallConfiguration(String configName);

    Wizard getComplexWizardConfig(String configName);

    LinkedBuckets getLinkedBuckets(String configName);

    LinkedKeyValues getLinkedKeyValues(String configName);

    MasterRecordsList getMasterRecordsListConfig(String configName);

    MetaDataList getMetaDataListConfig(String configName);

    KeyValuesList getKeyValuesListConfig(String configName);

    KeyValuesMetaData getKeyValuesMetaDataConfig(String configName);

    KeyValuesSelectors getKeyValuesSelectorsConfig(String configName);

    TestDataTableView getTestDataTableViewConfig(String configName);

    /** The context criteria of a model, the client's own version first. */
    ContextCriteria getContextCriteria(String model, String client, String configName);

    /** The key values settings of a model, the client's own version first. */
    KeyValuesConfig getKeyValuesConfig(String model, String client, String configName);
}
