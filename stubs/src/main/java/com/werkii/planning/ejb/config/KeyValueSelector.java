/* Stand-in (not the product's code): one selector of a key values selectors component. */
package com.werkii.planning.ejb.config;

import com.werkii.planning.ejb.gui.Component;

public class KeyValueSelector extends Component {

    private String key;
    private String keyValueEntityIdentifier;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyValueEntityIdentifier() {
        return keyValueEntityIdentifier;
    }

    public void setKeyValueEntityIdentifier(String keyValueEntityIdentifier) {
        this.keyValueEntityIdentifier = keyValueEntityIdentifier;
    }
}
