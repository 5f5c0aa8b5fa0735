/* Stand-in (not the product's code): the menu entry that opens the content metadata dialog. */
package com.werkii.planning.ejb.config;

public class ContentMetaDataMenu extends MenuItem {

    private String contentMetaDataDialogConfig;

    public String getContentMetaDataDialogConfig() {
        return contentMetaDataDialogConfig;
    }

    public void setContentMetaDataDialogConfig(String contentMetaDataDialogConfig) {
        this.contentMetaDataDialogConfig = contentMetaDataDialogConfig;
    }
}
