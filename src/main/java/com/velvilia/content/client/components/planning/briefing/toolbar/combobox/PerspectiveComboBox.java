/*
 * Offers a labelled drop-down for choosing one ToolbarForPerspective from a list. create builds a
 * fixed-width HLayout holding an icon and a form with a SelectItem, and numbers the toolbars 0, 1,
 * 2 and so on in list order. Each toolbar is shown under its string form. The chosen value is read
 * back, parsed to an Integer and looked up in that same numbered map, which is how an index is
 * turned back into a toolbar.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.combobox;

import com.velvilia.content.client.components.planning.briefing.toolbar.ComponentsCreators;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.PredefinedToolbarElementsFactory;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.LinkedHashMap;
import java.util.List;

public class PerspectiveComboBox
{
    private final List<ToolbarForPerspective> briefingToolbarTypes;
    private final SelectItem                  perspectiveCombo;
    /**
     * This position-to-toolbar map is built once in create; its keys double as the combo's stored
     * values.
     */
    private final LinkedHashMap<Integer, ToolbarForPerspective> valueMap;
    private final HLayout                     hLayout;

    private PerspectiveComboBox(final List<ToolbarForPerspective> briefingToolbarTypes,
                                final SelectItem perspectiveCombo,
                                final LinkedHashMap<Integer, ToolbarForPerspective> valueMap,
                                final HLayout hLayout)
    {
        this.briefingToolbarTypes   = briefingToolbarTypes;
        this.perspectiveCombo       = perspectiveCombo;
        this.valueMap               = valueMap;
        this.hLayout                = hLayout;
    }

    public static PerspectiveComboBox create(final List<ToolbarForPerspective> briefingToolbarTypes)
    {
        final HLayout     hLayout               = new HLayout();
        // The layout is 150 px wide and full height, with a 2 px gap between the icon and the
        // form.
        hLayout.setWidth(150);
        hLayout.setHeight100();
        hLayout.setMembersMargin(2);

        final DynamicForm  pageTemplateDynamicForm      = ComponentsCreators.createFixedDynamicForm();
        final SelectItem   perspectiveCombo             = new SelectItem();

        // "*" makes the item take the width left over in its form.
        perspectiveCombo.setWidth("*");
        perspectiveCombo.setTitle("");
        perspectiveCombo.setTitleStyle("notShowLabel");
        perspectiveCombo.setName("pageTemplateId");

        final LinkedHashMap<Integer, ToolbarForPerspective> valueMap = mapOfBriefingToolbarTypes(briefingToolbarTypes);
        // SelectItem takes string keys and labels, so each Integer key becomes its decimal text
        // and each toolbar its String.valueOf form; for example, toolbars A and B give {"0":
        // A.toString(), "1": B.toString()}.
        final LinkedHashMap<String, String> labels = new LinkedHashMap<String, String>();
        for (final Integer key : valueMap.keySet()) {
            labels.put(String.valueOf(key), String.valueOf(valueMap.get(key)));
        }
        perspectiveCombo.setValueMap(labels);

        final Canvas       choosePerspectiveIcon        = PredefinedToolbarElementsFactory.createIconForBriefingToolbar(ConstantsLib.GLOBALS_SERVLET_URL + "images/toolbars/perspective.png",
                                                                                                   Services.getTranslations().perspective());

        pageTemplateDynamicForm        .setItems(new FormItem[]{perspectiveCombo});

        hLayout.setMembers(new Canvas[]{choosePerspectiveIcon, pageTemplateDynamicForm});

        return new PerspectiveComboBox(briefingToolbarTypes, perspectiveCombo, valueMap, hLayout);
    }

    private static LinkedHashMap<Integer, ToolbarForPerspective> mapOfBriefingToolbarTypes(final List<ToolbarForPerspective> briefingToolbarTypes)
    {
        // The counter starts at 0 and is post-incremented, so keys equal list positions, and the
        // LinkedHashMap keeps that insertion order.
        int comboBoxItemCounter = 0;

        final LinkedHashMap<Integer, ToolbarForPerspective> valueMap = new LinkedHashMap<Integer, ToolbarForPerspective>();
        for (final ToolbarForPerspective toolbarType : Optional.emptyIfNull(briefingToolbarTypes)) {
            valueMap.put(comboBoxItemCounter++, toolbarType);
        }

        return valueMap;
    }

    public HLayout getHLayout() {
        return hLayout;
    }

    public boolean setFirst() {
        boolean result = false;
        // When either Optional check fails, nothing is selected and false is returned; otherwise
        // key 0, the first toolbar, is selected.
        if (!Optional.isNullOrEmpty(briefingToolbarTypes) && ! Optional.isNull(perspectiveCombo)) {
            perspectiveCombo.setValue(0);
            result = true;
        }
        return result;
    }

    public boolean setSelection(final int index) {
        boolean result = false;
        if (!Optional.isNullOrEmpty(briefingToolbarTypes) && ! Optional.isNull(perspectiveCombo)) {
            // The index is not compared with the map size; an index with no key makes
            // getSelectedToolbar return null.
            perspectiveCombo.setValue(index);
            result = true;
        }
        return result;
    }

    public ToolbarForPerspective getSelectedToolbar() {
        // Returns null when the combo holds no value, or when the parsed index is not a key of
        // valueMap.
        ToolbarForPerspective currentSelection = null;
        final Integer integer = getSelectionIndex();
        if (!Optional.isNull(integer)) {
            final int key = integer.intValue();
            currentSelection = valueMap.get(key);
        }

        return currentSelection;
    }
    public ToolbarForPerspective getToolbar(final Integer key) {
        ToolbarForPerspective toolbar = null;
        if (!Optional.isNull(key)) {
            toolbar = valueMap.get(key);
        }
        return toolbar;
    }
    public Integer getSelectionIndex() {
        final Object value = perspectiveCombo.getValue();
        // Converting through String.valueOf accepts either an Integer or a string value, so 1 and
        // "1" both give 1. Text that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        return Optional.isNull(value) ? null : Integer.valueOf(String.valueOf(value));
    }

    public void addChangeHandler(final ChangedHandler handler) {
        perspectiveCombo.addChangedHandler(handler);
    }
}
