/*
 * Scales a GWT image, once it has loaded, to fit inside a maximum width and height while keeping
 * its aspect ratio. The constructor stores the bounds and registers a load handler. The handler
 * passes the loaded element to calculateSize, which reads the browser's natural dimensions and
 * sets the widget's pixel size.
 */
package com.velvilia.content.client.components.image;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;

public class Image extends com.google.gwt.user.client.ui.Image {

	private int maxWidth;
	private int maxHeight;

	public Image(int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		setEventListeners();

	}

	private void setEventListeners() {
		addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(LoadEvent event) {
				com.google.gwt.dom.client.Element element = event
						.getRelativeElement();

				calculateSize(element);

			}

		});
	}

	private void calculateSize(Element element) {
		// Only this widget's own element is resized; load events reported for any other element
		// are ignored.
		if (element == getElement()) {
			double originalWidth = element.getPropertyDouble("naturalWidth");
			double originalHeight = element.getPropertyDouble("naturalHeight");
			int newHeight;
			int newWidth;
			// Cross-multiplying compares the two aspect ratios without dividing. For example, a
			// 400x200 image in a 100x100 box gives 20000 > 40000, which is false, so the width is
			// pinned to 100 and the height becomes 100 * 0.5 = 50.
			if (originalHeight * maxWidth > originalWidth * maxHeight) {
				double ratio = originalWidth / originalHeight;
				newHeight = maxHeight;

				newWidth = (int) (newHeight * ratio);
			} else {
				double ratio = originalHeight / originalWidth;
				newWidth = maxWidth;
				newHeight = (int) (newWidth * ratio);
			}
			setPixelSize(newWidth, newHeight);

		}
	}
}
