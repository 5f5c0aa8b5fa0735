/*
 * Builds a SmartGWT form from a Component description and its nested child components. The
 * constructor does all the work in a fixed order: it applies the parent's update right to the
 * children, creates and styles the form, turns each readable child into a DynamicGuiComponent and
 * collects its form items, then adds the form to this canvas. Each readable child is also appended
 * to the caller's childComponents list. That list is shared and mutated, so the caller can reach
 * the wrapped children afterwards.
 */
package com.velvilia.content.client.dynamicgui.components.form;

import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiContainer;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.dynamicgui.components.interfaces.FormItemList;
import com.velvilia.content.shared.dynamicgui.Component;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DynamicGuiForm extends AbstractDynamicGuiComponent implements
        DynamicGuiContainer {
    private Component component;
    private String eventIdentifier;
    private DynamicForm form;
    private List<DynamicGuiComponent> childComponents;
    private Map<ParameterType, Object> parameters;

    public DynamicGuiForm(Component component, String eventIdentifier,
            List<DynamicGuiComponent> childComponents,
            Map<ParameterType, Object> parameters) {
        this.component = component;
        this.eventIdentifier = eventIdentifier;
        this.childComponents = childComponents;
        this.parameters = parameters;
        // All construction happens here, so the form and its items exist as soon as the
        // constructor returns.
        createComponents();
    }

    private void createComponents() {
        // This runs before createFormItems, so each child Component already has the parent's
        // update right when it is wrapped.
        setUpdateRightForChildren(component.getComponents(),
                component.isCanUpdate());
        createForm();
        createFormItems();
        addChild(form);
    }

    private void createForm() {
        form = new DynamicForm();
        form.setWidth(component.getWidth());
        form.setTitleSuffix("");
        String titleOrientation = getTitleOrientation(component.getTitleOrientation());
        // Two columns hold a title beside its field. With "top" orientation the title sits above
        // the field, so one column is enough and a separate style is used.
        int numCols = 2;
        if ("top".equals(titleOrientation)) {
            numCols = 1;
            form.setStyleName("apFormTopLabel");
        }
        form.setNumCols(numCols);
        form.setTitleOrientation(getTitleOrientationValue(titleOrientation));
        setBackgroundColorToCanvas(
                component.getPropertyValueCaseInsensitive("backgroundColor"),
                form);
    }

    private void createFormItems() {
        // A null or empty child list leaves the form without items, but the form is still added to
        // the canvas.
        if ((component.getComponents() == null)
                || component.getComponents().isEmpty()) {
            return;
        }
        List<FormItem> items = new ArrayList<FormItem>();
        for (Component comp : component.getComponents()) {
            createFormItem(items, comp);
        }
        form.setItems(items.toArray(new FormItem[items.size()]));
    }

    private void createFormItem(List<FormItem> items, Component comp) {
        // An unreadable child is skipped completely. A readable but invisible child still goes
        // into childComponents, yet it contributes no form item.
        if (comp.isCanRead()) {
            DynamicGuiComponent dynamicComp = new DynamicGuiComponent(comp,
                    eventIdentifier, parameters, form, null);
            if (dynamicComp.isVisible()) {
                createDynamicComponent(items, dynamicComp);
            }
            childComponents.add(dynamicComp);
        }
    }

    private void createDynamicComponent(List<FormItem> items,
            DynamicGuiComponent dynamicComp) {
        // A FormItemList component can contribute several items, and a null collection adds none.
        // Any other component's raw GUI object must be a FormItem for the cast to succeed.
        if (dynamicComp.getGuiComponent() instanceof FormItemList) {
            Collection<? extends FormItem> formItems = ((FormItemList) dynamicComp
                    .getGuiComponent()).getFormItems();
            if (formItems != null) {
                items.addAll(formItems);
            }
        } else {
            items.add((FormItem) dynamicComp.getRawGuiComponent());
        }
    }

    @Override
    public Object getRawGuiComponent() {
        return form;
    }
}
