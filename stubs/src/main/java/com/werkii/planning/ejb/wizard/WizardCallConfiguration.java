/* Stand-in (not the product's code): which wizards an item calls. */
package com.werkii.planning.ejb.wizard;

import java.util.ArrayList;
import java.util.List;

public class WizardCallConfiguration {

    private List<WizardCall> wizardCalls = new ArrayList<>();

    public List<WizardCall> getWizardCalls() {
        return wizardCalls;
    }

    public void setWizardCalls(List<WizardCall> wizardCalls) {
        this.wizardCalls = wizardCalls;
    }
}
