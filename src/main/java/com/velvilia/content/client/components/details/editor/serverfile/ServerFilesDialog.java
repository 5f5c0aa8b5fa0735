/*
 * A modal window that lets the user browse server folders and pick one file, reporting the choice
 * through ServerFilesDialogClosedNotify. The path field holds the folder being shown: it seeds the
 * grid and the title, and it is replaced each time a folder is opened. Double-clicking a row and
 * pressing the choose button both go through chooseFile. That method either opens a folder by
 * reloading the same grid or hands the file to the listener and destroys the window. Cancel
 * destroys the window without calling the listener.
 */
package com.velvilia.content.client.components.details.editor.serverfile;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.DoubleClickEvent;
import com.smartgwt.client.widgets.events.DoubleClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class ServerFilesDialog extends Window {

	private HLayout buttonHLayout;
	private IButton cancelButton;
	private IButton chooseButton;
	private ServerFileGrid serverFileGrid;
	private String path;
	private ServerFilesDialogClosedNotify notified;

	public ServerFilesDialog(String path, ServerFilesDialogClosedNotify notified) {
		this.path = path;
		this.notified = notified;
		setProperties();
		// The order matters because createVLayout adds the grid and the button bar as members, so
		// both must already exist.
		createComponents();
	}

	private void setProperties() {
		setWidth(500);
		setHeight(600);
		setWindowTitle();
		setIsModal(true);
		centerInPage();
		setCanDragReposition(true);
		setShowMinimizeButton(false);
		// With no close or minimize button, the code shown closes the window only through cancel
		// or a chosen file.
		setShowCloseButton(false);
		setCanDragResize(true);
	}

	private void setWindowTitle() {
		// The current path is read on each call, so calling this again after path changes retitles
		// the window as the chooseFile text followed by " [" + path + "]".
		setTitle(Services.getTranslations().chooseFile() +" [" +path +"]");
	}

	private void createComponents() {
		createGrid();
		createButtonLayout();
		createVLayout();
	}

	private void createGrid() {
		serverFileGrid = new ServerFileGrid(path);
		serverFileGrid.addDoubleClickHandler(new DoubleClickHandler() {

			@Override
			public void onDoubleClick(DoubleClickEvent event) {
				chooseFile();
			}
		});

		addChild(serverFileGrid);
	}

	private void createButtonLayout() {
		buttonHLayout = new HLayout();
		buttonHLayout.setWidth100();
		buttonHLayout.setHeight("*");
		buttonHLayout.setPadding(10);
		buttonHLayout.setMembersMargin(10);
		buttonHLayout.setAlign(Alignment.RIGHT);

		createCancelButton();
		createChooseButton();

		// The choose button comes first; with right alignment both buttons sit at the right edge.
		buttonHLayout.setMembers(new Canvas[] { chooseButton, cancelButton });
	}

	private void createCancelButton() {
		cancelButton = new ICustomButton(false);
		cancelButton.setTitle(Services.getTranslations().cancel());
		cancelButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				destroy();
			}
		});
	}

	private void createChooseButton() {
		chooseButton = new ICustomButton(false);
		chooseButton.setTitle(Services.getTranslations().choose());
		chooseButton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				chooseFile();
			}
		});
	}

	private void chooseFile() {
		ListGridRecord record = serverFileGrid.getSelectedRecord();
		// With no row selected, a prompt is shown and nothing else happens.
		if (record == null) {
			SC.say(Services.getTranslations().pleaseSelectFile());
		} else {
			ServerFilesModel model = (ServerFilesModel)record;
			if (model.isFolder()) {
				listFiles(model.getFilePath(), model.getFileName());
				// The title changes as soon as path is set, before the asynchronous load returns.
				setWindowTitle();
			} else {
				notified.onServerFilesDialogClosed(model.getServerFile());
				destroy();
			}
		}
	}


	/**
	 * Sets the path field before reloading, so a later title update or folder choice builds on the
	 * new folder.
	 */
	private void listFiles(String filePath, String fileName) {
		String fullPath = filePath;

		// A ".." entry keeps filePath unchanged as the new path. Other names are appended
		// directly, so filePath "docs/" with name "img" gives "docs/img".
		if (!"..".equals(fileName)) {
			fullPath = fullPath +fileName;
		}
		path = fullPath;
		serverFileGrid.loadData(path);
	}

	private void createVLayout() {
		VLayout vLayout = new VLayout();
		vLayout.setWidth100();
		vLayout.setHeight100();
		vLayout.setMargin(10);
		vLayout.setMembers(new Canvas[] { serverFileGrid, buttonHLayout });
		addItem(vLayout);
	}


}
