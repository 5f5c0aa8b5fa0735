/*
 * Boots the client application: on module load it reads an optional taskId from the page URL,
 * installs a global uncaught-exception handler, then asks the server for application data. When
 * that data arrives it is copied into the shared ConstantsLib state and the translations are
 * initialised. Only after that is the layout built and an APPLICATION_LOADED event sent to the
 * hosting page. The layout itself reads ConstantsLib, so it must not be created before the data
 * callback has run.
 */
package com.velvilia.pubserver.gui.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.UmbrellaException;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.init.InitModule;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.appdata.ApplicationData;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.pubserver.gui.client.layout.LayoutHelper;
import com.velvilia.pubserver.gui.client.utils.ExceptionUtils;
import com.velvilia.pubserver.gui.client.utils.VelviliaPlannerConstants;
import com.smartgwt.client.util.SC;

import java.util.Set;

public class VelviliaPlanner implements EntryPoint {

	/**
	 * Created only once the server data has been loaded; it stays null until then.
	 */
	LayoutHelper layoutHelper;

	@Override
	public void onModuleLoad() {

		ClientUtils.debugLog("VelviliaPlanner application loaded " + "(app unique id: " + GUID.get() + ")");

		// Null when the URL has no taskId parameter; in that case an empty string is passed on
		// instead.
		String taskId = Window.Location.getParameter("taskId");
		// Installed before the server call so that exceptions thrown later from the asynchronous
		// callbacks are caught as well.
		registerUmbrellaExceptionHandler();

		getApplicationData(ConstantsLib.SESSION_ID, ConstantsLib.getLocale(), null != taskId ? taskId : "", 
				ConstantsLib.getModelName()); 
	}

	/**
	 * The request is asynchronous; on failure only the error window is shown and no layout is ever
	 * created.
	 */
	private void getApplicationData(String sessionId, String language, String taskId, String modelName) {
		Services.SERVICE.getApplicationData(sessionId, language, taskId, modelName, new AsyncCallback<ApplicationData>() {
			@Override
			public void onSuccess(ApplicationData result) {
				onApplicationDataLoaded(result);
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
			}
		});
	}

	/**
	 * Fills ConstantsLib before any view exists. Task documents are set only when non-blank, so a
	 * null or whitespace-only value leaves whatever ConstantsLib already holds.
	 */
	protected void onApplicationDataLoaded(ApplicationData result) {
		ConstantsLib.setApplicationData(result);
		if (result.getTaskDocuments() != null && !result.getTaskDocuments().trim().isEmpty()) {
			ConstantsLib.setDocuments(result.getTaskDocuments());
		}
		ConstantsLib.setRootPublication(result.getRootPublication());
		ConstantsLib.setSelectedPublications(result.getSelectedPublications());
		ConstantsLib.setTaskparameters(result.getTaskParameters());
		// Translations are initialised before continueAppRun creates the layout.
		InitModule.init(result.getTranslations());

		continueAppRun();
	}

	/**
	 * Builds the initial view named by CONTENT_NAME with null parameters, so createLayout uses an
	 * empty task id, and then notifies the host page.
	 */
	private void continueAppRun() {
		String contentName = VelviliaPlannerConstants.CONTENT_NAME;
		JSHelper.init();
		layoutHelper = new LayoutHelper();
		layoutHelper.createLayout(contentName, null);
		// Fields are joined with <~,~>, giving for example the event name, then <~,~>sessionid=S,
		// then <~,~>formPanel=; formPanel is left empty when ConstantsLib has none.
		String event =
				JSEventsNames.APPLICATION_LOADED.toString() + "<~,~>" + "sessionid=" + ConstantsLib.SESSION_ID
						+ "<~,~>" + "formPanel=" + (ConstantsLib.getFormPanel() != null ? ConstantsLib.getFormPanel() : "");

		JSHelper.sendEvent(event);

	}

	private void registerUmbrellaExceptionHandler() {
		GWT.setUncaughtExceptionHandler(new GWT.UncaughtExceptionHandler() {
			// One handler instance is registered, so this flag is shared by every call; it becomes
			// true once the first uncaught exception has been handled.
			private boolean hasUncaughtExceptions;

			@Override
			public void onUncaughtException(Throwable t) {
				// Compute the message to show for this exception.
				String exceptionSummary = "Uncaught exception escaped: " + t.getClass().getName() + "\n" + t.getMessage();

				// GWT.isScript() is true in compiled JavaScript and false in Development Mode,
				// which selects the reporting path.
				if (GWT.isScript()) {
					showForScript(t, exceptionSummary);
				} else {
					showNotForScript(t, exceptionSummary);
				}
				// Set after reporting, so showNotForScript sees false only for the first exception
				// and writes its SmartGWT warning once; later exceptions still get the alert.
				this.hasUncaughtExceptions = true;
			}

			private void showNotForScript(Throwable t, String exceptionSummary) {
				// For non-script builds, just pop up an alert dialog.
				Window.alert(exceptionSummary
						+ "\nSee the GWT exception log for details.\nRegister a GWT.setUncaughtExceptionHandler(..) for custom uncaught exception handling.");
				if (!this.hasUncaughtExceptions) {
					SC.logWarn("GWT uncaught exceptions have been encountered.  Check the Development Mode console for more details.");
				}
				GWT.log("Uncaught exception escaped", t);
			}

			private void showForScript(Throwable t, String exceptionSummary) {
				// For browser-based script builds, print the stack trace in the
				// error console and log the exception via the native logException.
				if (t instanceof UmbrellaException) {

					// An UmbrellaException wraps several exceptions; each one is written on its
					// own line of a single combined warning, so two causes give two lines joined
					// by a newline.
					Set<Throwable> causes = ((UmbrellaException) t).getCauses();
					Throwable[] exceptions = causes.toArray(new Throwable[0]);
					StringBuilder message = new StringBuilder();
					for (int i = 0; i < exceptions.length; i++) {
						if (i > 0) {
							message.append("\n");
						}
						message.append(ExceptionUtils.toString(exceptions[i]));

						// When a wrapped exception has an underlying cause, that cause is passed
						// to logException instead of the wrapped exception itself.
						if (exceptions[i] != null && exceptions[i].getCause() != null) {
							logException(exceptions[i].getCause());
						} else {
							logException(exceptions[i]);
						}
					}
					SC.logWarn(message.toString());

				} else {
					// A single exception is logged to the console and its summary is combined with
					// the exception text for the warning.
					logException(t);
					SC.logWarn(ExceptionUtils.toString(exceptionSummary, t));
				}

			}
		});
	}

	/**
	 * Writes only when the browser console and console.debug exist. It prints the argument's
	 * cause, and only when that cause differs from the argument; otherwise an empty line is
	 * printed.
	 */
	private native void logException(Throwable ex)
	/*-{
	        var out_str_list = [];
	        if (console && console.debug) {
	            // building output string list
	            if (ex) {
	                if (ex.cause && ex.cause != ex) {
	                out_str_list.push(@com.velvilia.pubserver.gui.client.utils.ExceptionUtils::toString(Ljava/lang/String;Ljava/lang/Throwable;)(null, ex.cause));
	                }
	            }
	            // logging html output list
	            console.debug(out_str_list.join("\n"));
	        }
	    }-*/;

}
