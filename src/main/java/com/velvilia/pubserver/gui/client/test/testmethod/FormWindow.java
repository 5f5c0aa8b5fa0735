/*
 * Opens a 300x300, centred, draggable and resizable window. The window holds an iframe into which
 * an HTML multipart upload form is written one second later. The form posts the chosen file to the
 * downloadupload address, with the constructor's path Base64-encoded in the path query parameter.
 * path must be stored before createComponents, which builds the URL from it. Clicking close
 * destroys the window, so it cannot be shown again.
 */
package com.velvilia.pubserver.gui.client.test.testmethod;

import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Frame;
import com.velvilia.content.client.utils.Base64;
import com.velvilia.content.client.utils.ClientUtils;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.CloseClickEvent;
import com.smartgwt.client.widgets.events.CloseClickHandler;

public class FormWindow extends Window {
	private static final Integer WIDTH = 300;
	private static final Integer HEIGHT = 300;

	private String path;

	public FormWindow(String path) {
		this.path = path;

		setProperties();

		createComponents();

		addEventListeners();
	}

	private void addEventListeners() {
		addCloseClickHandler(new CloseClickHandler() {

			@Override
			public void onCloseClick(CloseClickEvent event) {
				// Destroying the window, rather than hiding it, frees the window and the iframe it
				// contains.
				destroy();
			}
		});
	}

	private void setProperties() {
		setWidth(WIDTH);
		setHeight(HEIGHT);
		centerInPage();
		//TODO:tytul okna
		//TODO: usunac to z paskow przeciagania
		setShowMinimizeButton(false);
		setCanDragReposition(true);
		setCanDragResize(true);
	}

	private void createComponents() {
		// The frame starts with an empty document; the timer below fills in its body. Every
		// FormWindow reuses the DOM id "frameTest".
		final Frame frame = new Frame("javascript:\"\"");
		frame.getElement().setId("frameTest");
		frame.setTitle("");
		frame.setWidth("290px");
		frame.setHeight("290px");
		frame.setVisible(true);

		// Base64 turns the path into a single query value, so slashes and spaces in the path
		// cannot split the URL.
		final String url = ClientUtils.getProtocolAndServer() + "/VelviliaPlanner/downloadupload?path=" + Base64.encode(path);
		
		// The body is written only after the frame has been added to the window below. If
		// getContentDocument or getBody still returns null after one second, this call throws
		// inside the timer.
		final Timer timer = new Timer() {
			public void run() {
				IFrameElement.as(frame.getElement()).getContentDocument().getBody()
						.setInnerHTML(getFormHTML(url));
			}
		};

		//TODO: tego canvasa z tlem to powinien byc naglowek okna
		Canvas canvas = new Canvas();
		canvas.setWidth100();
		canvas.setHeight(30);

		Canvas frameCanvas = new Canvas();
		frameCanvas.setWidth100();
		frameCanvas.setHeight100();
		// The frame is a fixed 290x290 pixels inside this full-size canvas, under the 30-pixel
		// strip above it.
		frameCanvas.addChild(frame);

		//TODO: to moze byc lepiej na czyms takim jak window layout czy jakos tak sie nazywal, ale narazie zostawic tutaj
		addItem(canvas);
		addItem(frameCanvas);
		// Schedule the timer to run once in 1 second.
		timer.schedule(1000);
	}

	/**
	 * A file input needs enctype multipart/form-data to send file content. The server receives the
	 * file under the part name "fileToUpload".
	 */
	private String getFormHTML(String url) {
		return "<form action=\"" + url
				+ "\" method=\"post\" enctype=\"multipart/form-data\">"
				+ "Select image to upload:" + "<input type=\"file\" name=\"fileToUpload\" id=\"fileToUpload\">"
				+ "<input type=\"submit\" value=\"Upload Image\" name=\"submit\"></form>";
	}
}
