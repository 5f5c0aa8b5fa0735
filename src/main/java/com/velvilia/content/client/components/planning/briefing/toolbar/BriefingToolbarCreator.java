/*
 * Builds the briefing toolbar as a Canvas that wraps one horizontal layout. The layout holds a
 * perspective combo box followed by the controls of the chosen perspective. Two perspectives are
 * offered, basic and print. The starting one follows the briefing configuration, and a change
 * handler swaps the controls when the combo value changes. The toolbar enables and disables itself
 * from document-selection events that carry its event identifier, and its starting state comes
 * from the documents currently selected in the documents grid.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar;

import com.velvilia.content.client.components.documentsgrid.DocumentsGrid;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.controller.DrawController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.events.PerspectiveChangedEvent;
import com.velvilia.content.client.components.planning.briefing.toolbar.combobox.PerspectiveComboBox;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.ToolbarForPerspective;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.basic.BasicToolbarPerspective;
import com.velvilia.content.client.components.planning.briefing.toolbar.types.print.PrintToolbarPerspective;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.Optional;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class BriefingToolbarCreator extends Canvas {

    /**
     * Links this toolbar to events for one briefing. Handlers compare it to decide whether an
     * event applies here.
     */
    private final String eventIdentifier;
    private final HLayout layout;

    private BriefingToolbarCreator(HLayout layout, String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        this.layout = layout;
        addChild(layout);
        // Every instance subscribes here, including the empty toolbar built with an empty
        // identifier.
        addEventListeners();
    }

    private void addEventListeners() {
        Services.getEventBus().addHandler(DocumentChangeSelectionEvent.TYPE, new DocumentChangeSelectionHandler() {
            @Override
            public void onChangeAppDocument(DocumentChangeSelectionEvent event) {
                // The toolbar is disabled when the event's document list is null or empty, and
                // enabled otherwise.
                if (event.getEventIdentifier().equals(eventIdentifier)) {
                    setDisabled(Optional.isNullOrEmpty(event.getDocuments()));
                }
            }
        });
    }

    /**
     * A null or empty identifier shows an error and returns a bare toolbar with no perspectives.
     */
    public static Canvas createToolbar(String eventIdentifier) {
        if (!Optional.isNullOrEmpty(eventIdentifier)) {
            return create(eventIdentifier);
        } else {
            ErrorWindow.showErrorWindowForMessage(Services.getTranslations().couldNotCreateToolbar());
            return createEmpty("");
        }
    }

    private static Canvas createEmpty(String eventIdentifier) {
        HLayout layout = new HLayout();
        return new BriefingToolbarCreator(layout, eventIdentifier);
    }

    private static Canvas create(String eventIdentifier) {
        HLayout hLayout = new HLayout();
        BriefingToolbarCreator btc = new BriefingToolbarCreator(hLayout, eventIdentifier);
        // Styling is applied before members are added. The bare toolbar from createEmpty does not
        // receive it.
        btc.setProperties(hLayout);

        ToolbarForPerspective basicToolbarPerspective = BasicToolbarPerspective.create(eventIdentifier);
        ToolbarForPerspective velviliaToolbarPerspective = PrintToolbarPerspective.create(eventIdentifier);
        // The order matters: index 0 is basic and index 1 is print, which is how
        // setDefaultValueForToolbar and the combo indexes pick a perspective.
        List<ToolbarForPerspective> toolbarPerspectives = Arrays.asList(basicToolbarPerspective, velviliaToolbarPerspective);

        PerspectiveComboBox perspectiveCombo = PerspectiveComboBox.create(toolbarPerspectives);
        // The combo's own layout is always the first member, and the perspective controls follow
        // it.
        hLayout.addMember(perspectiveCombo.getHLayout());

        setDefaultValueForToolbar(toolbarPerspectives, perspectiveCombo, hLayout);

        perspectiveCombo.addChangeHandler(new PerspectiveComboChangeHandler(hLayout, perspectiveCombo, eventIdentifier));

        List<DocumentsModel> documents = DocumentsGrid.getSelectedDocuments();
        // The first state is taken from the current grid selection, because the listener reacts
        // only to later selection events.
        btc.setDisabled(documents == null || documents.isEmpty());
        return btc;
    }

    private static void setDefaultValueForToolbar(List<ToolbarForPerspective> toolbarPerspectives, PerspectiveComboBox perspectiveCombo, HLayout layout) {
        if (!Optional.isNullOrEmpty(toolbarPerspectives)) {
            int perspectiveIndex = 0;
            // With PRINT_PREVIEW configured, index 1 is selected and the print controls are added.
            // Any other perspective falls back to index 0, basic.
            if (BriefingController.getConfig().getPerspective().equals(BriefingPerspectiveEnum.PRINT_PREVIEW)) {
                perspectiveIndex = 1;
            }
            perspectiveCombo.setSelection(perspectiveIndex);
            List<Canvas> canvases = toolbarPerspectives.get(perspectiveIndex).getToolbar().getCanvases();
            int size = canvases.size();
            Canvas[] toolbarElements = new Canvas[size];
            for (Canvas member : canvases.toArray(toolbarElements)) {
                layout.addMember(member);
            }
        }
    }

    /**
     * A full-width strip 29 pixels high on a gray style, with 5 pixels between members and at the
     * left edge.
     */
    private void setProperties(final HLayout layout) {
        layout.setStyleName("grayBackground");
        layout.setWidth100();
        layout.setHeight(29);
        layout.setPadding(0);
        layout.setTop(0);
        layout.setMembersMargin(5);
        layout.setLayoutLeftMargin(5);
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * Rebuilds the layout when the perspective combo changes, keeping the combo first and
     * replacing the controls after it.
     */
    private static final class PerspectiveComboChangeHandler implements ChangedHandler {

        private final HLayout layout;
        private final PerspectiveComboBox perspectiveCombo;
        private final String eventIdentifier;

        private PerspectiveComboChangeHandler(HLayout layout, PerspectiveComboBox perspectiveCombo, String eventIdentifier) {
            this.layout = layout;
            this.perspectiveCombo = perspectiveCombo;
            this.eventIdentifier = eventIdentifier;
        }

        @Override
        public void onChanged(ChangedEvent event) {
            int selectionIndex = getSelectionIndex(event);
            // Every member is removed, including the combo, so the combo is added back before the
            // new controls.
            layout.removeMembers(layout.getMembers());
            ToolbarForPerspective toolbar = perspectiveCombo.getToolbar(selectionIndex);
            if (!Optional.isNull(toolbar) && !Optional.isNull(toolbar.getToolbar())) {
                List<Canvas> canveses = toolbar.getToolbar().getCanvases();
                layout.addMember(perspectiveCombo.getHLayout());
                for (Canvas member : canvasesToArray(canveses)) {
                    layout.addMember(member);
                }
                // Listeners that share the event identifier are told which perspective type is now
                // active.
                Services.getEventBus().fireEvent(new PerspectiveChangedEvent(eventIdentifier, toolbar.getType()), BriefingToolbarCreator.class);
                // Switching to print preview also renders the real grid elements that are
                // currently visible.
                if (toolbar.getType() == BriefingPerspectiveEnum.PRINT_PREVIEW) {
                    DrawController.renderAllVisibleRealGridElement();
                }
            }
        }

        private Canvas[] canvasesToArray(List<Canvas> canveses) {
            return canveses.toArray(new Canvas[canveses.size()]);
        }

        /**
         * The value "1" gives index 1. A value that is not a String gives 0. A String that is not
         * a number shows an error and also gives 0.
         */
        private int getSelectionIndex(ChangedEvent event) {
            int result = 0;
            if (isEventValueInstanceOfString(event)) {
                String eventValue = (String) event.getValue();
                try {
                    Integer selectionIndex = Integer.parseInt(eventValue);
                    if (selectionIndex != null) {
                        result = selectionIndex;
                    }
                } catch (NumberFormatException nfe) {
                    ErrorWindow.showErrorWindowForMessage(Services.getTranslations().couldNotGetIndexOfSelection());
                }
            }
            return result;
        }

        private boolean isEventValueInstanceOfString(ChangedEvent event) {
            return event.getValue() instanceof String;
        }
    }

    /**
     * Two toolbars are equal when their event identifiers match and their layouts are equal, and
     * hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof BriefingToolbarCreator)) {
            return false;
        }
        BriefingToolbarCreator castOther = (BriefingToolbarCreator) other;
        return Objects.equals(eventIdentifier, castOther.eventIdentifier)
                && Objects.equals(layout, castOther.layout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eventIdentifier, layout);
    }
}
