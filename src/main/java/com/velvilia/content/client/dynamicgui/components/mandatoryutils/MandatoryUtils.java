/*
 * Checks that mandatory components hold a non-blank value and shows a translated warning for the
 * first one that is empty. The list walk recurses into nested components depth-first and stops at
 * the first failure, so at most one warning appears per call. A separate public overload checks a
 * live DynamicGuiComponent, reading its current GUI value instead of the stored wizard value.
 */
package com.velvilia.content.client.dynamicgui.components.mandatoryutils;

import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.util.SC;

import java.util.List;

public class MandatoryUtils {

    private MandatoryUtils() {
        // no one can instantiate me
    }
    
    /**
     * Result and stop flag, written by checkMandatoryValuesForComponent and read by the loop in
     * checkMandatoryValues. Each recursive call has its own instance.
     */
    private static class MandatoryValueData {
        private boolean result;
        private boolean doBreak;
        
        public MandatoryValueData(boolean result, boolean doBreak) {
            this.result = result;
            this.doBreak = doBreak;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public boolean isDoBreak() {
            return doBreak;
        }

        public void setDoBreak(boolean doBreak) {
            this.doBreak = doBreak;
        }
    }

    /**
     * A null list passes. Example: for [A ok, B mandatory and blank, C], A and its children are
     * checked, B fails and shows its warning, and C is never checked.
     */
    public static boolean checkMandatoryValues(List<Component> components) {
        MandatoryValueData result = new MandatoryValueData(true, false);
        if (components != null) {
            for (Component component : components) {
                checkMandatoryValuesForComponent(component, result);
                if (result.isDoBreak()) {
                    break;
                }
            }
        }
        return result.isResult();
    }

    private static void checkMandatoryValuesForComponent(Component component,
            MandatoryValueData result) {
        if (!checkMandatoryValue(component)
                || !checkMandatoryValues(component.getComponents())) {
            result.setResult(false);
            result.setDoBreak(true);
        }
    }

    private static boolean checkMandatoryValue(Component component) {
        boolean result = true;
        if (component.isMandatory()) {
            String value = component.getWizardValue();
            // A whitespace-only value such as "  " counts as empty.
            result = (value != null) && !value.trim().isEmpty();
            if (!result) {
                showMandatoryWarning(component.getLabel(),
                        component.getIdentifier());
            }
        }
        return result;
    }

    public static boolean checkMandatoryValue(DynamicGuiComponent component) {
        boolean result = true;
        if (component.getComponent().isMandatory()) {
            String value = component.getValue();
            result = (value != null) && !value.trim().isEmpty();
            if (!result) {
                showMandatoryWarning(component.getComponent().getLabel(),
                        component.getComponent().getIdentifier());
            }
        }
        return result;
    }

    private static void showMandatoryWarning(String label, String identifier) {
        String message = Services.getTranslations().componentValueCantBeEmpty();
        if (message != null) {
            // The identifier names the component when the label is null or blank. A null
            // translation is passed to SC.say unchanged.
            String title = ((label == null) || label.trim().isEmpty()) ? identifier
                    : label;
            message = message.replace("%COMPONENT%", title);
        }
        SC.say(message);
    }
}
