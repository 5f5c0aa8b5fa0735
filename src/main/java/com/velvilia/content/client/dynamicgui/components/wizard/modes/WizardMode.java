/*
 * The two wizard modes; WizardLayout passes one on to the toolbar's setWizardModeButtons.
 */
package com.velvilia.content.client.dynamicgui.components.wizard.modes;

public enum WizardMode
{
    WIZARD, DIALOG,
}
