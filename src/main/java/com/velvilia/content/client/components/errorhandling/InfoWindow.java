/*
 * Builds and shows a modal, draggable and resizable window that reports a plugin run. One
 * read-only text area lists the mapped name, method name and menu item label, a second shows the
 * report message, and an OK button destroys the window. Callers only use showInfoWindowForMessage,
 * which creates the Window, lets the private constructor fill and configure it, and then shows it.
 * Every label text comes from Services.getTranslations() without a null check.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.client.utils.DynamicFormsUtils;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

/**
 * Informs user about action done on document.
 */
public class InfoWindow {
	/**
	 * Used for the form's column width and as a size argument to the text areas.
	 */
	private static final String STAR = "*";
	
	/**
	 * The window opens at 600 by 500, and dragging can shrink it to no less than 500 by 300.
	 */
	private static final int WIDTH = 600;
	private static final int HEIGHT = 500;
	
	private static final int WIDTH_MIN = 500;
	private static final int HEIGHT_MIN = 300;

	/**
	 * Canvas that holds the read-only form; createVerticalLayout places it above buttonsLayout.
	 */
	private Canvas infoPresentationStack;
	
	/**
	 * This layout contains buttons of this window
	 */
	private HLayout buttonsLayout;

	private final String message;
	private final Window window;

	/**
	 * Filled from the windowTitle argument, but it only appears as a line of the info text; the
	 * window title is the translated information string.
	 */
	private final String menuItemLabel;

	private final String mappedName;

	private final String methodName;

	private InfoWindow(Window window,String message,String menuItemLabel, String mappedName, String methodName) {
		this.message = message;
		this.window = window;
		this.menuItemLabel = menuItemLabel;
		this.mappedName = mappedName;
		this.methodName = methodName;
		// Components are built after the fields are assigned, because createInfoPresentationStack
		// reads message, mappedName, methodName and menuItemLabel.
		createComponents();
		setPoperties();
	}

	/**
	 * Creates and shows modal window with information extracted from
	 * <i>message</i> parameter.
	 * 
	 * @param message
	 *            message that informs user about action done on document.
	 */
	public static void showInfoWindowForMessage(String message, String windowTitle,  String mappedName, String methodName) {
		// Each call creates a fresh Window and InfoWindow, so earlier windows are not reused.
		Window window = new Window();
		InfoWindow infoWindow = new InfoWindow(window, message,windowTitle,mappedName, methodName);
		infoWindow.show();
	}

	/**
	 * Shows a new window with specified message
	 */
	private void show() {
		window.show();
	}

	/**
	 * Sets properties for the window
	 */
	private void setPoperties() {
		window.setWidth(WIDTH);
		window.setHeight(HEIGHT);
		window.setMinWidth(WIDTH_MIN);
		window.setMinHeight(HEIGHT_MIN);
		window.setTitle(Services.getTranslations().information());
		window.setIsModal(true);
		window.centerInPage();
		window.setCanDragReposition(true);
		window.setShowMinimizeButton(false);
		// With the close and minimize buttons hidden, the OK button is the way this class offers
		// to close the window.
		window.setShowCloseButton(false);
		window.setCanDragResize(true);
	}

	/**
	 * Create all components needed by this window
	 */
	private void createComponents() {
		createInfoPresentationStack();
		createButton();
		createVerticalLayout();
	}

	/**
	 * Creates Canvas containing part of info window responsible for showing info
	 * from message send by server.
	 */
	private void createInfoPresentationStack() {
		Canvas canvas = createCanvas();

		DynamicForm form = createDynamicForm();
		// Each translated label is appended directly before its value with no separator, so any
		// spacing must come from the translation. The three lines are plugin name, method name and
		// context menu item.
		StringBuilder textInfo = new StringBuilder();
		textInfo.append(Services.getTranslations().pluginName());
		textInfo.append(mappedName);
		textInfo.append("\n");
		textInfo.append(Services.getTranslations().methodName());
		textInfo.append(methodName);
		textInfo.append("\n");
		textInfo.append(Services.getTranslations().contextMenuItem());
		textInfo.append(menuItemLabel);
		StringBuilder textReport = new StringBuilder();
		textReport.append(message);
		// The info area gets "50" as its last size argument and the report area gets STAR, so the
		// report area takes the remaining space.
		TextAreaItem textInfoArea = DynamicFormsUtils.createTextArea(textInfo.toString(), true, TitleOrientation.TOP, Services.getTranslations().pluginExecuted(),STAR, "50");
		TextAreaItem textReportArea = DynamicFormsUtils.createTextArea(textReport.toString(), true, TitleOrientation.TOP, Services.getTranslations().report(),STAR, STAR);
		textInfoArea.setAttribute("readOnly", true);
		textReportArea.setAttribute("readOnly", true);
		form.setItems(new FormItem[]{
			textInfoArea,
			textReportArea
		});
				
		// Marks every field of the form read-only, which at this point means the two text areas
		// just set.
		for (FormItem item : form.getFields()) {
			item.setAttribute("readOnly", true);
		}
		
		canvas.addChild(form);
		infoPresentationStack = canvas;

	}

	/**
	 * Creates button for info window, like OK button.
	 */
	private void createButton() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight(30);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setMargin(5);
		buttonsLayout.setAlign(Alignment.LEFT);

		ICustomButton okButton = createOKButton();

		buttonsLayout.setMembers(new Canvas[] { okButton });
	}

	/**
	 * Creates OK button.
	 * Clicking OK button leads to closing info window.
	 * 
	 * @return OK button.
	 */
	private ICustomButton createOKButton() {
		ICustomButton okButton = ButtonUtils.createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				closeWindow();
			}
		}, Services.getTranslations().ok());

		return okButton;
	}

	/**
	 * Shuts window.
	 */
	private void closeWindow() {
		// Destroying the window rather than hiding it frees it, so it cannot be shown again. A new
		// call to showInfoWindowForMessage builds another one.
		window.destroy();
		
	}

	/**
	 * Create vertical layout for info window.
	 */
	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMargin(5);
		// The info canvas goes on top and the OK button row below it.
		layout.setMembers(new Canvas[] { infoPresentationStack, buttonsLayout });
		window.addItem(layout);
	}

	/**
	 * Create dynamic form for presenting information from message send by server.
	 * 
	 * @return new dynamic form for presenting information from message send by server.
	 */
	private DynamicForm createDynamicForm() {
		DynamicForm form = new DynamicForm();
		form.setWidth("99%");
		form.setHeight("99%");
		form.setNumCols(1);
		form.setColWidths(new Object[] { STAR});
		form.setLeft(4);

		return form;
	}

	/**
	 * Creates canvas.
	 * 
	 * @return new canvas.
	 */
	private Canvas createCanvas() {
		Canvas canvas = new Canvas();
		canvas.setWidth100();
		canvas.setHeight100();

		return canvas;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the inherited hash and mixes in buttonsLayout, infoPresentationStack and
		// message with the factor 31, counting a null field as 0.
		int result = super.hashCode();
		result = prime * result + ((buttonsLayout == null) ? 0 : buttonsLayout.hashCode());
		result = prime * result + ((infoPresentationStack == null) ? 0 : infoPresentationStack.hashCode());
		result = prime * result + ((message == null) ? 0 : message.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The inherited check runs before any field is compared.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		InfoWindow other = (InfoWindow) obj;
		// Each of the three fields matches when both sides are null or when equals holds; all
		// three must match.
		if (buttonsLayout == null) {
			if (other.buttonsLayout != null) {
				return false;
			}
		} else if (!buttonsLayout.equals(other.buttonsLayout)) {
			return false;
		}
		if (infoPresentationStack == null) {
			if (other.infoPresentationStack != null) {
				return false;
			}
		} else if (!infoPresentationStack.equals(other.infoPresentationStack)) {
			return false;
		}
		if (message == null) {
			if (other.message != null) {
				return false;
			}
		} else if (!message.equals(other.message)) {
			return false;
		}
		return true;
	}
	

}
