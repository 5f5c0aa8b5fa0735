/*
 * Modal report of a delete operation's per-item results, shown only when at least one item failed.
 * showWindow filters the input, builds the window, fills its grid with one row per result and
 * shows it, and the close button destroys it. The constructor builds its widgets in order: the
 * grid, then the button row, then the vertical layout that stacks the two.
 */
package com.velvilia.content.client.components.details.deleteinfo;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ListGridUtils;
import com.velvilia.content.shared.deleteinfo.DeleteInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class DeleteInfoWindow extends Window {

	private ListGrid grid;
	private HLayout buttonHLayout;
	private ICustomButton closeButton;

	/**
	 * Private, so windows are created only through showWindow.
	 */
	private DeleteInfoWindow() {
		setProperties();
		createComponents();
	}

	public static void showWindow(List<DeleteInfo> info) {
		// Null or all-zero status lists show nothing. Otherwise every entry is listed, including
		// successful ones; for example, codes 0, 0, 3 give a three-row window.
		if (info != null&& hasErrors(info)) {
			DeleteInfoWindow window = new DeleteInfoWindow();
			window.setDataToGrid(info);
			window.show();
		}
	}

	private static boolean hasErrors(List<DeleteInfo> info) {
		boolean result = false;
		// A nonzero status code counts as an error; the loop stops at the first one, and an empty
		// list yields false.
		for (DeleteInfo deleteInfo : info) {
			if (deleteInfo.getStatusCode() != 0) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void setProperties() {

		setWidth(800);
		setHeight(700);

		final String title = Services.getTranslations().entityDeleteStatus();
		setTitle(title);

		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		// With no title-bar close button, dismissal goes through the Close button created below.
		setShowCloseButton(false);
		setCanDragResize(true);
	}

	private void createComponents() {
		createGrid();
		createButtonLayout();
		createVLayout();
	}

	private void createGrid() {
		grid = new ListGrid();
		grid.setWidth100();
		grid.setHeight100();

		ListGridField idField = ListGridUtils.createField("identifier",
				Services.getTranslations().identifier(), true, "150px");
		ListGridField codeField = ListGridUtils.createField("code",
				Services.getTranslations().statusCode(), false, "100px");
		ListGridField msgField = ListGridUtils.createField("message",
				Services.getTranslations().status(), true, "*");

		// The field names identifier, code and message must match the attribute names set in
		// setDataToGrid; the * width lets the message column take the remaining space.
		grid.setFields(new ListGridField[] { idField, codeField, msgField });

		addChild(grid);
	}

	private void setDataToGrid(List<DeleteInfo> info) {
		for (DeleteInfo deleteInfo : info) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("identifier", deleteInfo.getIdentifier());
			record.setAttribute("code", deleteInfo.getStatusCode());
			record.setAttribute("message", deleteInfo.getErrorMessage());
			grid.addData(record);
		}
	}

	private void createButtonLayout() {
		buttonHLayout = new HLayout();
		buttonHLayout.setWidth100();
		buttonHLayout.setHeight("*");
		buttonHLayout.setPadding(10);
		buttonHLayout.setMembersMargin(10);
		buttonHLayout.setAlign(Alignment.RIGHT);

		createCloseButton();

		buttonHLayout.setMembers(new Canvas[] { closeButton });
	}

	private void createCloseButton() {
		closeButton = new ICustomButton(false);
		closeButton.setTitle(Services.getTranslations().close());
		closeButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				destroy();
			}
		});
	}

	private void createVLayout() {
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setHeight100();
		vLayout.setMargin(10);
		// Needs both grid and buttonHLayout, so it runs last in createComponents.
		vLayout.setMembers(new Canvas[] { grid, buttonHLayout });
		addItem(vLayout);
	}
}
