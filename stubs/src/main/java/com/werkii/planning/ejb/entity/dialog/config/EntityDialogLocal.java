/* Stand-in (not the product's code): serves the dialog GUI of an entity; null where there is none. */
package com.werkii.planning.ejb.entity.dialog.config;

import com.werkii.planning.ejb.gui.Gui;

public interface EntityDialogLocal {

    Gui getEntityDialogConfig(String model, String configName);

    /** The client's own version first. */
    Gui getEntityDialogConfigForClient(String model, String configName, String client);
}
