/* Stand-in (not the product's code): one condition of a menu entry. */
package com.werkii.planning.ejb.config;

public class MenuFilter {

    private String key;
    private String expectedValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExpectedValue() {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue) {
        this.expectedValue = expectedValue;
    }
}
