/*
 * Shows check results in a grid, with two filter checkboxes above it and save and print buttons
 * below. The grid reports data changes on the shared event bus. This panel listens for changes
 * with its identifier, enables the buttons only when rows are displayed, and enables the
 * checkboxes only when any nodes were loaded. Toggling either checkbox fires an event carrying
 * both current states under the same identifier. Saving sends the visible results to the server
 * under a fresh GUID. Once that call succeeds, the browser is sent to an export URL carrying the
 * same GUID.
 */
package com.velvilia.content.client.components.configurationapplication.mainlayout;

import com.google.gwt.core.client.GWT;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.configurationapplication.mainlayout.event.ResultCheckboxChangedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.ResultGrid;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.ResultGridNode;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.event.ResultDataChangedEvent;
import com.velvilia.content.client.components.configurationapplication.mainlayout.resultgrid.event.ResultDataChangedHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

/**
 * Main class of result panel.
 * 
 * 
 */
public class ResultPanel extends VLayout {

	private DynamicForm form;
	private CheckboxItem chbShowValid;
	private CheckboxItem chbShowWarnings;
	private ResultGrid resultGrid;
	private IButton printButton;
	private IButton saveButton;
	private HLayout buttonsHLayout;
	private String eventIdentifier;

	/**
	 * Constructor. Sets an event identifier.
	 * 
	 * @param eventIdentifier
	 *            an identifier.
	 */
	public ResultPanel(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		setProperties();
		createComponents();
		setMembers(new Canvas[]{form, resultGrid, buttonsHLayout});
		setEventListeners();
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setMargin(0);
		setMembersMargin(0);
	}

	/**
	 * The checkboxes, grid and both buttons are created before the form and the button row,
	 * because those layouts take the already built widgets.
	 */
	private void createComponents() {
		createWarningCheckBox();
		createValidCheckBox();
		createGrid();
		createSaveButton();
		createPrintButton();
		createForm(chbShowWarnings, chbShowValid);
		createButtonsHLayout();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(ResultDataChangedEvent.TYPE, new ResultDataChangedHandler() {
			@Override
			public void onResultDataChangedEvent(ResultDataChangedEvent event) {
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					onResultGridDataChanged(event.getDisplayedRecords(), event.getLastLoadedNodes());
				}
			}
		});
	}
	
	/**
	 * Two separate conditions are checked. Save and print follow the rows currently displayed,
	 * while the checkboxes follow everything last loaded. With ten loaded nodes and zero displayed
	 * records, both buttons are disabled but both checkboxes stay usable, so a filter that hides
	 * every row can be undone.
	 */
	private void onResultGridDataChanged(ListGridRecord[] displayedRecords, List<ResultGridNode> allLoadedRecords) {
		boolean disabled = displayedRecords == null || displayedRecords.length <= 0;
		saveButton.setDisabled(disabled);
		printButton.setDisabled(disabled);
		disabled = allLoadedRecords == null || allLoadedRecords.isEmpty();
		chbShowWarnings.setDisabled(disabled);
		chbShowValid.setDisabled(disabled);
	}

	private void createSaveButton() {
		saveButton = new ICustomButton(Services.getTranslations().save(), false);
		// Each control starts disabled until the first data-changed event for this identifier
		// arrives.
		saveButton.setDisabled(true);
		saveButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				saveResult();
			}
		});
	}

	private void saveResult() {
		// Only rows currently visible in the grid are exported, so the active checkbox filters
		// shape the saved file.
		List<ConfigCheckResult> listOfResults = resultGrid.getListOfVisibleRecordsAsConfigCheckResult();
		// The same GUID names the result sent to the server and is later passed to the export
		// request to fetch it.
		final String identifier = GUID.get();
		Services.SERVICE.getValidationResultFile(identifier, listOfResults, new AsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				getExportedFile(identifier);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// On failure the error is shown and masks are hidden, and no export request
				// follows.
				Mask.hideAllMask();
			}
		});

	}

	private void getExportedFile(String identifier) {
		// Cuts the module base URL at the last occurrence of the module name plus a slash, giving
		// the application root. For a base URL ending in /ctx/mod/ with module name mod, the cut
		// leaves /ctx/, and the result ends in /ctx/Export?.
		String url = GWT.getModuleBaseURL().substring(0, GWT.getModuleBaseURL().lastIndexOf(GWT.getModuleName() + "/")) + "Export?";
		String servletData = "exporttype=" + URL.encode("Validation") + "&" + "identifier" + "=" + URL.encode(identifier);
		url = url + servletData;
		// Replacing the location makes the browser request the export for this identifier.
		Window.Location.replace(url);
	}

	private void createPrintButton() {
		printButton = new ICustomButton(Services.getTranslations().print(), false);
		printButton.setDisabled(true);
		printButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Previews the result grid alone, not the whole panel with its checkboxes and
				// buttons.
				Canvas.showPrintPreview(resultGrid);
			}
		});
	}

	private void createButtonsHLayout() {
		buttonsHLayout = new HLayout();
		buttonsHLayout.setWidth100();
		buttonsHLayout.setHeight(25);
		buttonsHLayout.setMembersMargin(10);
		buttonsHLayout.setMembers(new Canvas[]{saveButton, printButton});
	}

	private void createWarningCheckBox() {
		chbShowWarnings = new CheckboxItem("chbDoNotShowWarnings", Services.getTranslations().showWarnings());
		chbShowWarnings.setDisabled(true);
		setResultCheckboxChanged(chbShowWarnings);
	}

	/**
	 * Used by both checkboxes. Whichever one changes, the event carries the current value of both,
	 * so listeners need not track which box fired. Boolean.TRUE.equals turns a null value into
	 * false.
	 */
	private void setResultCheckboxChanged(CheckboxItem item) {
		item.addChangedHandler(new ChangedHandler() {
			@Override
			public void onChanged(ChangedEvent event) {
				Services.getEventBus().fireEvent(
						new ResultCheckboxChangedEvent(eventIdentifier, Boolean.TRUE.equals(chbShowWarnings.getValueAsBoolean()),
								Boolean.TRUE.equals(chbShowValid.getValueAsBoolean())));
			}
		});
	}

	private void createValidCheckBox() {
		chbShowValid = new CheckboxItem("chbShowValid", Services.getTranslations().showValid());
		chbShowValid.setDisabled(true);
		setResultCheckboxChanged(chbShowValid);
	}

	private void createGrid() {
		resultGrid = new ResultGrid(eventIdentifier);
		resultGrid.setWidth100();
		resultGrid.setHeight100();
	}

	private void createForm(final CheckboxItem valid, final CheckboxItem warnings) {
		form = new DynamicForm();
		form.setWidth100();
		form.setHeight(25);
		form.setNumCols(6);
		form.setColWidths(new Object[]{0, 50, 0, 30, 0, 200});
		// Items are placed in argument order, so the warnings checkbox comes first and the valid
		// checkbox second.
		form.setItems(new FormItem[]{valid, warnings});
	}

}
