/*
 * Stand-in (not the product's code): the entity dialogs are GUI settings (root <gui>) of a model:
 * configs/models/<model>/entitydialogs/<name>, a client's own version in
 * configs/models/<model>/<client>/entitydialogs/<name> (see SettingsReader.readForModel).
 */
package com.werkii.planning.ejb.entity.dialog.config;

import com.werkii.planning.ejb.config.SettingsReader;
import com.werkii.planning.ejb.gui.Gui;

public class EntityDialogBean implements EntityDialogLocal {

    /** The folder of the entity dialogs in a model's settings. */
    public static final String FOLDER = "entitydialogs/";

    @Override
    public Gui getEntityDialogConfig(String model, String configName) {
        return getEntityDialogConfigForClient(model, configName, null);
    }

    @Override
    public Gui getEntityDialogConfigForClient(String model, String configName, String client) {
        if (configName == null || configName.trim().isEmpty()) {
            return null;
        }
        return SettingsReader.readForModel(model, client, FOLDER + configName, Gui.class);
    }
}
