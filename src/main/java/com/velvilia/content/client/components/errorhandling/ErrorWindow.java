/*
 * Modal error dialog that stacks a switchable error view, a support panel and a button row, all
 * built from one ApplicationException. The static show methods are the entry points: any other
 * Throwable is wrapped into an ApplicationException that holds only its message, and the support
 * panel is then hidden. The buttons close the window, toggle between the message and stack views,
 * show solutions when any exist, and format the message, solutions and stack as text to copy.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ButtonUtils;
import com.velvilia.content.shared.exceptions.ApplicationException;
import com.velvilia.content.shared.exceptions.ErrorCodeInfo;
import com.velvilia.content.shared.exceptions.ErrorStackInfo;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.List;

public class ErrorWindow extends Window {
	
	private static final String SUPPORT_VELVILIA_COM = "support@vendor.example";
	private static final int WIDTH = 600;
	private static final int HEIGHT = 500;
	private static final int WIDTH_MIN = 500;
	private static final int HEIGHT_MIN = 300;
	private static final int BUTTON_WIDTH = 110;

	private HLayout buttonsLayout;
	private SupportInfo supportInfo;
	private ErrorPresentationStack errorPresentationStack;
	private ApplicationException exception;
	/**
	 * Kept as a field because onErrorStackClicked reads its title back to tell which view is
	 * showing.
	 */
	private ICustomButton errorStackButton;

	/**
	 * if no information is known about the exception then the error message to
	 * represent it can be constructed
	 * 
	 * @param message
	 * @return
	 */
	public static ErrorWindow showErrorWindowForMessage(String message) {
		ApplicationException exception = new ApplicationException(message);
		// An empty ErrorCodeInfo is attached so the exception still has code info, which lets the
		// presentation stack build its solutions view.
		ErrorCodeInfo errorCodeInfo = new ErrorCodeInfo();

		exception.setErrorCodeInfo(errorCodeInfo);
		ErrorWindow result = showErrorWindow(exception);
		// The window is already visible here; only the support panel is hidden for these
		// message-only errors.
		result.getSupportInfo().hide();
		return result;
	}

	public static void showErrorWindowForMessage(String message, String title) {
		ErrorWindow window = showErrorWindowForMessage(message);
		// Replaces the translated error title that the constructor set.
		window.setTitle(title);
	}

	/**
	 * show window with information according to the exception
	 * 
	 * @param exception
	 */
	public static ErrorWindow showErrorWindow(Throwable exception) {
		ErrorWindow errorWindow;
		// Anything else is wrapped through showErrorWindowForMessage, which calls back here with
		// an ApplicationException, so the recursion stops after one step.
		if (exception instanceof ApplicationException) {
			errorWindow = new ErrorWindow((ApplicationException) exception);
			errorWindow.show();
		} else {
			errorWindow = showErrorWindowForMessage(exception.getMessage());
		}
		return errorWindow;
	}

	/**
	 * Constructor
	 * 
	 * @param exception
	 */
	public ErrorWindow(ApplicationException exception) {
		// Must be assigned before createComponents, since every part it builds reads the
		// exception.
		this.exception = exception;
		createComponents();
		setPoperties();
	}

	private void setPoperties() {
		setWidth(WIDTH);
		setHeight(HEIGHT);
		setMinWidth(WIDTH_MIN);
		setMinHeight(HEIGHT_MIN);
        setTitle(Services.getTranslations().error());
        // Modal and without a header close button; the OK button in the button row destroys the
        // window.
        setIsModal(true);  
        centerInPage();  
		setCanDragReposition(true);
        setShowMinimizeButton(false);  
        setShowCloseButton(false);
        setCanDragResize(true);
	}

	private boolean hasSolutions() {
		// Each check guards the next getter, so a missing exception, missing code info, or a null
		// or empty solution list all count as no solutions.
		return exception != null
				&& exception.getErrorCodeInfo() != null
				&& exception.getErrorCodeInfo().getSolution() != null
				&& !exception.getErrorCodeInfo().getSolution().isEmpty();
	}

	/**
	 * place and format all of the components in the window
	 */
	private void createComponents() {

		createSupportInfo();

		createErrorPresentationStack();

		createButtons();

		// Runs last because it places the three parts built above; run earlier, it would add
		// members that are not yet set.
		createVerticalLayout();
	}

	private void createSupportInfo() {
		supportInfo = new SupportInfo(exception);
	}

	private void createErrorPresentationStack() {
		errorPresentationStack = new ErrorPresentationStack(exception);
		errorPresentationStack.setWidth100();
		errorPresentationStack.setHeight100();
	}

	private void createButtons() {
		buttonsLayout = new HLayout();
		buttonsLayout.setWidth100();
		buttonsLayout.setHeight(30);
		buttonsLayout.setMembersMargin(10);
		buttonsLayout.setMargin(5);

		buttonsLayout.setAlign(Alignment.LEFT);

		ICustomButton okButton = createOKButton();
		errorStackButton = createErrorStackButton();
		ICustomButton solutionsButton = createSolutionsButton();
		ICustomButton sendToSupportButton = createCopyToClipboardButton();

		// Fills the free width, so OK stays at the left and the other three buttons are pushed to
		// the right.
		Canvas spacer = new Canvas();
		spacer.setWidth100();
		spacer.setHeight100();

		buttonsLayout.setMembers(okButton, spacer, errorStackButton,
				solutionsButton, sendToSupportButton);

		if (!hasSolutions()) {
			solutionsButton.setDisabled(true);
		}

	}

	private ICustomButton createErrorStackButton() {
		return ButtonUtils.createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				onErrorStackClicked();
			}
		}, Services.getTranslations().errorStack(), BUTTON_WIDTH);
	}

	private void onErrorStackClicked() {
		String label = errorStackButton.getTitle();
		// The button title doubles as the toggle state: with the default title the stack is shown
		// and the title changes to the show-message label, and the next click reverses both.
		if (label.equals(Services.getTranslations().errorStack())) {
			errorStackButton.setTitle(Services.getTranslations()
					.showErrorMessage());
			errorPresentationStack
					.switchComponent(ErrorPresentationStack.COMPONENT_TYPE.ERRORS_STACK);
		} else {
			errorStackButton.setTitle(Services.getTranslations().errorStack());
			errorPresentationStack
					.switchComponent(ErrorPresentationStack.COMPONENT_TYPE.ERROR_MESSAGE);
		}
	}

	private ICustomButton createSolutionsButton() {
		return ButtonUtils.createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Leaves the error-stack button's title as it is; that button's next click still
				// decides by its own title.
				errorPresentationStack
						.switchComponent(ErrorPresentationStack.COMPONENT_TYPE.SOLUTIONS_LIST);
			}
		}, Services.getTranslations().possibleSolutions(), BUTTON_WIDTH);
	}

	private ICustomButton createCopyToClipboardButton() {
		return ButtonUtils.createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				copyToClipBoard(prepareTextForClipBoard(exception));
			}
		}, Services.getTranslations().copyToClipboard(), BUTTON_WIDTH);
	}

	/**
	 * Shows the text in a browser prompt dialog for the user to copy by hand; nothing is written
	 * to the clipboard directly.
	 */
	public static native void copyToClipBoard(String text) /*-{
		window
				.prompt(
						"Copy to clipboard: Ctrl+C, Enter, (Esc) for IE press Ctrl+c, Esc",
						text);
	}-*/;

	private ICustomButton createOKButton() {
		return ButtonUtils.createCustomButton(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				closeWindow();
			}
		}, Services.getTranslations().ok());
	}

	private void closeWindow() {
		// Destroys the window rather than hiding it, so each error opens a fresh instance.
		destroy();
	}

	/**
	 * creates the VLayout and set the member in order
	 */
	private void createVerticalLayout() {
		VLayout layout = new VLayout();
		layout.setWidth100();
		layout.setHeight100();
		layout.setMargin(5);
		// Top to bottom: the switchable error view, the support panel, then the button row.
		layout.setMembers(errorPresentationStack, supportInfo, buttonsLayout);

		addItem(layout);
	}

	/**
	 * construct the text to be copied to the clipboard
	 * 
	 * @param exception
	 * @return
	 */
	private String prepareTextForClipBoard(ApplicationException exception) {
		StringBuilder builder = new StringBuilder();

		// Each section is added only when its data is present and non-empty. For example, message
		// Timeout with solutions Retry and Check network gives a message-label line, Timeout, a
		// solutions-label line, then 1: Retry and 2: Check network, each on its own line.
		if (exception != null) {
			if (null != exception.getMessage()
					&& !exception.getMessage().isEmpty()) {
				builder.append(Services.getTranslations().showErrorMessage());
				builder.append(":\n");
				builder.append(exception.getMessage());
				builder.append("\n");
			}

			if (null != exception.getErrorCodeInfo()
					&& null != exception.getErrorCodeInfo().getSolution()
					&& !exception.getErrorCodeInfo().getSolution().isEmpty()) {
				builder.append(Services.getTranslations().possibleSolutions());
				builder.append(":\n");

				builder.append(solutionsToList(exception.getErrorCodeInfo()
						.getSolution()));
			}

			if (exception.getExceptionsStack() != null
					&& !exception.getExceptionsStack().isEmpty()) {
				builder.append(Services.getTranslations().errorStack());
				builder.append(":\n");
				for (ErrorStackInfo errorStackInfo : exception
						.getExceptionsStack()) {
					builder.append(Services.getTranslations().module());
					builder.append("=");
					builder.append(errorStackInfo.getModule());
					builder.append(";");

					builder.append(Services.getTranslations().errorCode());
					builder.append("=" + errorStackInfo.getCode());
					builder.append(";");

					builder.append(Services.getTranslations().error());
					builder.append("=");
					builder.append(errorStackInfo.getMessage());
					builder.append("\n");
				}
			}
		}
		return builder.toString();
	}

	private String solutionsToList(List<String> solutions) {
		StringBuilder builder = new StringBuilder();
		if (solutions != null) {
			int i = 1;
			for (String solution : solutions) {
				// Post-increment numbers the solutions from 1, so three solutions yield lines
				// starting 1:, 2: and 3:.
				String solutionString = i++ + ": " + solution + "\n";
				builder.append(solutionString);
			}
		}
		return builder.toString();
	}

	private SupportInfo getSupportInfo() {
		return supportInfo;
	}
}
