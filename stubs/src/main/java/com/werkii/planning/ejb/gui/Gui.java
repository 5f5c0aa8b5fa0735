/* Stand-in (not the product's code): a dynamic GUI: window properties and a component tree. */
package com.werkii.planning.ejb.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {

    private Window windowProperties;
    private String nextStepConfig;
    private List<Component> components = new ArrayList<>();

    public Window getWindowProperties() {
        return windowProperties;
    }

    public void setWindowProperties(Window windowProperties) {
        this.windowProperties = windowProperties;
    }

    public String getNextStepConfig() {
        return nextStepConfig;
    }

    public void setNextStepConfig(String nextStepConfig) {
        this.nextStepConfig = nextStepConfig;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }
}
