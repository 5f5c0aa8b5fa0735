/*
 * Swaps the views shown inside one full-screen SmartGWT canvas in response to messages from the
 * parent window. Each view is created on first request and kept in a cache keyed by content name,
 * so switching back reuses it. The dynamic planning view is keyed by configuration name instead,
 * and it is rebuilt whenever the task id changes. A static task id records the last task shown; it
 * must be compared before it is updated. showContent then hides the active view and either adds
 * the requested one or shows it again.
 */
package com.velvilia.pubserver.gui.client.layout;

import com.velvilia.content.client.components.configurationapplication.mainlayout.ConfigurationMain;
import com.velvilia.content.client.components.dataprovidertester.BucketTreeTest;
import com.velvilia.content.client.components.parametersedit.entitychooser.EntityChooseHelper;
import com.velvilia.content.client.components.parametersofdocuments.ParametersOfDocumentsMainPanel;
import com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange.ParametersEditor;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.events.AddRootPublicationEvent;
import com.velvilia.content.client.components.planning.events.ModalDialogBeforeCloseEvent;
import com.velvilia.content.client.components.workflow.task.TasksPanel;
import com.velvilia.content.client.dynamicgui.components.DynamicContent;
import com.velvilia.content.client.events.ParentWindowEvent;
import com.velvilia.content.client.events.ParentWindowEventHandler;
import com.velvilia.content.client.events.ParentWindowEventParser;
import com.velvilia.content.client.javascript.JSEventsNames;
import com.velvilia.content.client.javascript.JSParameters;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.GUID;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.pubserver.gui.client.test.eventtest.EventTestPanel;
import com.velvilia.pubserver.gui.client.undefinedcontent.UndefinedContent;
import com.velvilia.pubserver.gui.client.utils.ContentsNames;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;

import java.util.HashMap;
import java.util.Map;

public class LayoutHelper {

	/**
	 * Maps a content key to its view. Entries are only added or overwritten, never removed; a
	 * planning view is overwritten when a new task arrives.
	 */
	private Map<String, Canvas> cacheOfViews;

	/**
	 * Parent of every view, drawn once in the constructor at full width and height with overflow
	 * hidden.
	 */
	private Canvas mainCanvas;

	/**
	 * The view currently visible; null until the first showContent call.
	 */
	private Canvas activeContent;

	/**
	 * Shared by all instances. It starts as "-", so even the first call with an empty task id
	 * differs and records it.
	 */
	private static String taskId = "-";

	public LayoutHelper() {
		this.cacheOfViews = new HashMap<String, Canvas>();
		this.activeContent = null;
		// The canvas must exist before any event handler can add views to it.
		createComponents();

		setEventListeners();

	}

	private void createComponents() {
		mainCanvas = new Canvas();
		mainCanvas.setWidth100();
		mainCanvas.setHeight100();
		mainCanvas.setOverflow(Overflow.HIDDEN);
		mainCanvas.draw();
	}

	/**
	 * Registers on the shared event bus; messages from the parent window arrive as raw text and
	 * are parsed in onJSEvent.
	 */
	private void setEventListeners() {
		// == LISTENING FOR JAVASCRIPT EVENTS ==
		Services.getEventBus().addHandler(ParentWindowEvent.TYPE, new ParentWindowEventHandler() {
			@Override
			public void onParentWindowEvent(ParentWindowEvent event) {
				onJSEvent(event.getRawEventData());
			}
		});
	}

	private void onJSEvent(String rawEventData) 
	{
		String eventName = ParentWindowEventParser.getEventName(rawEventData);

		Map<String, String> params = ParentWindowEventParser.getEventParameters(rawEventData);
		// Only three event names are acted on and any other is ignored. A view change stores its
		// parameters in JSParameters before the layout is built.
		if (eventName.equals(JSEventsNames.APP_VIEW_CHANGED.toString())) 
		{
			String content = ParentWindowEventParser.getContentName(rawEventData);
			JSParameters.setParameters(JSEventsNames.APP_VIEW_CHANGED, params);
			createLayout(content, params);
		}
		else if (eventName.equals(JSEventsNames.MODAL_DIALOG_BEFORE_CLOSE_EVENT.toString()))
		{
			// The close request is fired again on the event bus with an empty payload.
			Services.getEventBus().fireEvent(new ModalDialogBeforeCloseEvent(""));
		}
		else if (eventName.equals(JSEventsNames.ADD_ROOT_PUBLICATION_EVENT.toString()))
		{
			Services.getEventBus().fireEvent(new AddRootPublicationEvent(""));
		}
	}

	/**
	 * A null or empty content name does nothing. The task id comes from the taskId parameter, or
	 * is empty when the parameters are null or lack that key, as on the first call from the entry
	 * point.
	 */
	public void createLayout(String contentName, Map<String, String> params) {
		if (contentName != null && !contentName.isEmpty()) {
			String taskId = (null != params && params.containsKey("taskId")) ? params.get("taskId") : "";
			
			createContentFromParameter(contentName, taskId);
		}
	}

	private void createContentFromParameter(String contentName, String taskId)
	{
		ClientUtils.debugLog("LayoutHelper->createContentFromParameter, contentName: " + contentName + ", taskId: " + taskId);
		if (contentName != null && !contentName.isEmpty()) 
		{
			boolean contentExists = false;
			Canvas content;
			// Each branch follows the same pattern: reuse the cached view and mark it as existing,
			// or otherwise create it and cache it under its name.
			if (contentName.equals(ContentsNames.WORKFLOW_TASKS.toString())) 
			{ // WorkflowTasks
			  // Do not have param for opening this panel!
				content = cacheOfViews.get(ContentsNames.WORKFLOW_TASKS.toString());
				if (content == null) 
				{
					content = new TasksPanel(GUID.get());
					cacheOfViews.put(ContentsNames.WORKFLOW_TASKS.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.EVENT_TEST.toString())) 
			{ // EventTest
				content = cacheOfViews.get(ContentsNames.EVENT_TEST.toString());
				if (content == null) 
				{
					content = new EventTestPanel();
					cacheOfViews.put(ContentsNames.EVENT_TEST.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.CONFIGURATION_VALIDATOR.toString())) 
			{ // Configuration validator
				content = cacheOfViews.get(ContentsNames.CONFIGURATION_VALIDATOR.toString());
				if (content == null) 
				{
					content = new ConfigurationMain(GUID.get());
					cacheOfViews.put(ContentsNames.CONFIGURATION_VALIDATOR.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.DATA_PROVIDERS_TESTER.toString())) 
			{ // DataProvidersTester
				String dynamicContentKey = ContentsNames.DATA_PROVIDERS_TESTER.toString();
				content = cacheOfViews.get(dynamicContentKey);
				if (content == null) 
				{
					content = new BucketTreeTest();
					cacheOfViews.put(dynamicContentKey, content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.DYNAMIC_CONTENT.toString())) 
			{ // Dynamic content
				// The configuration name is part of the key, so each configuration keeps its own
				// view; the content name plus cfgA and the content name plus cfgB are separate
				// entries.
				String dynamicContentKey = ContentsNames.DYNAMIC_CONTENT.toString() +  ConstantsLib.getConfigName();
				// With a task id the view may be rebuilt, and contentExists stays false on this
				// path.
				if (taskId != null && !taskId.isEmpty()) 
				{
					content = getPlanningContentForTask(taskId, dynamicContentKey);
				} 
				else 
				{
					// Logs every cache entry before the lookup.
					printCache(cacheOfViews);
					content = cacheOfViews.get(dynamicContentKey);
					if (content == null) 
					{
						content = new DynamicContent(ConstantsLib.getConfigName());
						cacheOfViews.put(dynamicContentKey, content);
					} 
					else 
					{
						contentExists = true;
					}
				}
			} 
			else if (contentName.equals(ContentsNames.PARAMETERS_OF_DOCUMENT.toString())) 
			{
				content = cacheOfViews.get(ContentsNames.PARAMETERS_OF_DOCUMENT.toString());
				if (content == null) 
				{
					content = new ParametersOfDocumentsMainPanel();
					cacheOfViews.put(ContentsNames.PARAMETERS_OF_DOCUMENT.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.MASSIVE_PARAMETERS.toString())) 
			{
				content = cacheOfViews.get(ContentsNames.MASSIVE_PARAMETERS.toString());
				if (content == null) 
				{
					content = new ParametersEditor(GUID.get());
					cacheOfViews.put(ContentsNames.MASSIVE_PARAMETERS.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else if (contentName.equals(ContentsNames.ENTITY_CHOOSE.toString())) 
			{
				content = cacheOfViews.get(ContentsNames.ENTITY_CHOOSE.toString());
				if (content == null) 
				{
					// The chooser canvas comes from the shared EntityChooseHelper instance rather
					// than being constructed here.
					EntityChooseHelper etc = EntityChooseHelper.getInstance();
					content = etc.getChooserCanvas();
					cacheOfViews.put(ContentsNames.ENTITY_CHOOSE.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			} 
			else 
			{ // UNDEFINED
				// All unknown names share one cache entry, so the view built for the first unknown
				// name is shown again for later ones.
				content = cacheOfViews.get(ContentsNames.UNDEFINED.toString());
				if (content == null) 
				{
					content = new UndefinedContent(contentName);
					cacheOfViews.put(ContentsNames.UNDEFINED.toString(), content);
				} 
				else 
				{
					contentExists = true;
				}
			}
			// Updated only after the branches above, because getPlanningContentForTask compares
			// the requested id with the previous one. For example, with a previous id of "7", a
			// request for "8" rebuilds the view and then "8" is stored, so a repeat request for
			// "8" reuses it.
			if (!LayoutHelper.taskId.equals(taskId)) 
			{
				setTaskId(taskId);
			}
			showContent(content, contentExists, taskId);
		}
	}

	private void printCache(Map<String, Canvas> cacheOfViews) 
	{
		if (cacheOfViews != null) 
		{
			for (Map.Entry<String, Canvas> entry : cacheOfViews.entrySet()) 
			{
				ClientUtils.debugLog("------------Key: " + entry.getKey() + " value: " + (entry.getValue() != null ? entry.getValue().toString() : " NULL "));
			}
		}

	}

	private synchronized static void setTaskId(String taskId) 
	{
		LayoutHelper.taskId = taskId;
	}

	/**
	 * When the task differs from the stored one, it returns a fresh DynamicContent, first clearing
	 * the BriefingController instance and removing and destroying any view cached under the same
	 * key. For the same task it returns the cached view, which is null if none was cached under
	 * this key; showContent then does nothing.
	 */
	private Canvas getPlanningContentForTask(String taskId, String dynamicContentKey) 
	{
		Canvas content;
		if (!LayoutHelper.taskId.equals(taskId)) 
		{
			if (null != cacheOfViews.get(dynamicContentKey)) 
			{
			    BriefingController.setInstance(null);
				Canvas oldApp = cacheOfViews.get(dynamicContentKey);
				mainCanvas.removeChild(oldApp);
				oldApp.destroy();
			}
			content = new DynamicContent(ConstantsLib.getConfigName());
			cacheOfViews.put(dynamicContentKey, content);
		} 
		else 
		{
			content = cacheOfViews.get(dynamicContentKey);
		}
		return content;
	}

	/**
	 * Acts when the view differs from the active one or when a task id is given. A repeat request
	 * for the same view with an empty task id is therefore a no-op, while with task "8" the view
	 * is hidden and shown again.
	 */
	private void showContent(Canvas content, boolean contentExists, String taskId) 
	{
		if (content != null && (content != activeContent || !"".equals(taskId))) 
		{
			if (activeContent != null) 
			{
				activeContent.hide();
			}
			// Only a newly created view with no task id is added to the main canvas. Cached views,
			// and any view reached with a task id, are brought to front and shown.
			if (!contentExists && "".equals(taskId)) 
			{
				mainCanvas.addChild(content);
			} 
			else 
			{
				content.bringToFront();
				content.show();
			}
			activeContent = content;
		}
	}
}
