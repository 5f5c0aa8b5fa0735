package com.velvilia.content.client.components.workflow.task.grid;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.workflow.task.event.OpenSuitePanelEvent;
import com.velvilia.content.client.components.workflow.task.event.OpenSuitePanelHandler;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedEvent;
import com.velvilia.content.client.components.workflow.task.event.TasksFilterChangedHandler;
import com.velvilia.content.client.javascript.JSHelper;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.workflow.tasks.TasksInfo;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.util.SC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class providing data for tasks grid
 * 
 */
public class TasksDataProvider {
	
	private static final String	OBJECT_ID				= "objectId";
	
	private static final String	ROOT_PUBLICATION		= "rootPublication";

	private static final String	SUB_PUBLICATION			= "subPublication";

	private static final String	OBJECT_TYPE				= "objectType";

	private static final String	TRUE					= "true";

	private static final String	SHOW_ALLDOCUMENTS		= "showAlldocuments";

	private static final String	VELVILIA_SUITE_PANEL		= "velviliaSuitePanel";
	
	/**
	 * The grid whose rows are replaced on each load; it is also the grid that constructs this
	 * provider.
	 */
	private TasksGrid 			tasksGrid;

	/**
	 * Shared with the owning grid; used to pick this grid's events out of the common event bus.
	 */
	private String				eventIdentifier;
	
	
	public TasksDataProvider(TasksGrid tasksGrid, String eventIdentifier) {
		this.tasksGrid = tasksGrid;
		this.eventIdentifier = eventIdentifier;
		// Handlers are registered before the initial load starts, and that load is asynchronous,
		// so its result reaches the grid later.
		setEventListeners();
		
		checkInitialSettings();
	}



	/**
	 * Load task with id if exists
	 */
	private void checkInitialSettings() {
		if (ConstantsLib.getTodoId() != null && !"undefined".equals(ConstantsLib.getTodoId())) {
			loadTaskById(ConstantsLib.getTodoId());
		}
	}


	private void setEventListeners() {
		Services.getEventBus().addHandler(TasksFilterChangedEvent.TYPE, new TasksFilterChangedHandler() {
			@Override
			public void onTasksFilterChangedEvent(TasksFilterChangedEvent event) {
				// eventIdentifier must be non-null, since equals is called on it; an event
				// carrying another identifier is ignored, so grids sharing the bus do not load
				// each other's filters.
				if (TasksDataProvider.this.eventIdentifier.equals(event.getEventIdentifier())) {
					loadData(event.getOnlyActive(), event.getFilterName(), event.isExcluded(), event.getWorkflowProcessIDsList(), event.getTaskIDsList(),
					        event.getStartDate(), event.getEndDate(), event.getRootPublication(), event.getPublication());
				}
			}
		});
		Services.getEventBus().addHandler(OpenSuitePanelEvent.TYPE, new OpenSuitePanelHandler() {
			@Override
			public void openSuitePanel(OpenSuitePanelEvent event) {
				if (TasksDataProvider.this.eventIdentifier.equals(event.getEventIdentifier())) {
					onOpenSuitePanel(event.getTaskModel(), event.getBodyForExternalEvent());
				}
			}
		});
	}

	/**
	 * opens suitepanel
	 */
	private void onOpenSuitePanel(final TasksModel taskModel, final String extEventBody) {
		// Adds the object id and the object type's enum name to the task's parameter map; this map
		// is what the later fetches use and what is stored for the panel.
		final Map<String, String> parameters = taskModel.getTaskInfo().getParameters();
		parameters.put(OBJECT_ID, taskModel.getTaskInfo().getObjectId());
		parameters.put(OBJECT_TYPE, taskModel.getTaskInfo().getObjectType().name());
		
		Services.SERVICE.checkRightsForTryingOpenPanel(ConstantsLib.SESSION_ID, taskModel.getTaskInfo().getParameters(),getTranslationForPrecheck(), new AsyncCallback<List<String>>() {
			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
			}

			@Override
			public void onSuccess(List<String> result) {
				// A null or empty list means no objections, so the panel opens. Otherwise each
				// message is followed by "<br>", so ["A","B"] gives one warning "A<br>B<br>", and
				// the panel is not opened.
				if (null == result || result.isEmpty()) {
					sendExternalEvent(taskModel, extEventBody, parameters);
				} else {
					StringBuilder message = new StringBuilder();
					for (String messagePart : result) {
						message.append(messagePart);
						message.append("<br>");
					}
					SC.warn(message.toString());
				}
			}

		});
	}
	
	private void sendExternalEvent(final TasksModel taskModel, final String extEventBody, final Map<String, String> parameters) {
		// Only the "Submenu_Planning_Briefing" panel needs data prepared first; for any other
		// panel the body is sent unchanged.
		if (taskModel.getTaskInfo().getParameters().containsKey(VELVILIA_SUITE_PANEL)
		        && "Submenu_Planning_Briefing".equals(taskModel.getTaskInfo().getParameters().get(VELVILIA_SUITE_PANEL))) {
			
			// True only when the key is present with exactly "true"; a missing key or "TRUE" gives
			// false.
			boolean showAllInDocumentList = parameters.containsKey(SHOW_ALLDOCUMENTS) ? TRUE.equals(parameters.get(SHOW_ALLDOCUMENTS)) : false;
			
			// Values left by an earlier task are cleared before the fetch, so they do not linger;
			// if the fetch fails, they stay null.
			ConstantsLib.setDocuments(null);
			ConstantsLib.getApplicationData().setTaskDocuments(null);
			ConstantsLib.getApplicationData().setTaskParameters(null);
			ConstantsLib.setTaskparameters(null);
			ConstantsLib.setRootPublication(null);
			ConstantsLib.getApplicationData().setRootPublication(null);
			ConstantsLib.setSelectedPublications(null);
			ConstantsLib.getApplicationData().setSelectedPublications(null);
			
			// "document" is matched ignoring case. A document task loads its documents unless
			// showAlldocuments is set; all other cases load publications.
			if ("document".equalsIgnoreCase(parameters.get(OBJECT_TYPE)) && !showAllInDocumentList) {
				getDocuments(taskModel, extEventBody, parameters);
			} else {
				getPublications(taskModel, extEventBody, parameters);
			}
		} else {
			JSHelper.sendEvent(extEventBody);
		}
	}

	private void getDocuments(final TasksModel taskModel, final String extEventBody, final Map<String, String> parameters) {
		Services.SERVICE.getDocuments(ConstantsLib.SESSION_ID, parameters, new AsyncCallback<String>() {

			@Override
			public void onFailure(Throwable arg0) {
				ErrorWindow.showErrorWindow(arg0);
			}

			@Override
			public void onSuccess(String res) {
				// The documents are stored in the parameter map, ConstantsLib and the application
				// data before the event is sent, so the panel can read them when the event
				// arrives.
				parameters.put("documents", res);
				ConstantsLib.setDocuments(res);
				ConstantsLib.getApplicationData().setTaskDocuments(res);

				ConstantsLib.getApplicationData().setTaskParameters(parameters);
				ConstantsLib.setTaskparameters(parameters);

				JSHelper.sendEvent(extEventBody + "<~,~>" + "taskId" + "<:>" + taskModel.getTaskInfo().getActionId());
			}
		});
	}

	private void getPublications(final TasksModel taskModel, final String extEventBody, final Map<String, String> parameters) {
		Services.SERVICE.getPublications(ConstantsLib.SESSION_ID, parameters, getPublicationAsynCallback(taskModel, extEventBody, parameters));
	}

	private AsyncCallback<Map<String, Publication>> getPublicationAsynCallback(final TasksModel taskModel, final String extEventBody, final Map<String, String> parameters) {
		return new AsyncCallback<Map<String, Publication>>() {
			@Override
			public void onFailure(Throwable arg0) {
				ErrorWindow.showErrorWindow(arg0);
			}

			@Override
			public void onSuccess(Map<String, Publication> arg0) {
				onPublicationSuccess(taskModel, extEventBody, parameters, arg0);
			}
		};
	}

	private void onPublicationSuccess(final TasksModel taskModel, final String extEventBody, final Map<String, String> parameters, Map<String, Publication> arg0) {

		// A missing entry gives null, and the root publication is stored even when it is null.
		Publication rootPublication = arg0.containsKey(ROOT_PUBLICATION) ? arg0.get(ROOT_PUBLICATION) : null;
		ConstantsLib.setRootPublication(rootPublication);
		ConstantsLib.getApplicationData().setRootPublication(rootPublication);

		Publication publication = arg0.containsKey(SUB_PUBLICATION) ? arg0.get(SUB_PUBLICATION) : null;

		// The sub-publication is selected only when both exist and their ids differ. For example,
		// a root with id P1 and a sub with id P2 select [P2]; a sub with id P1 leaves the
		// selection null, as cleared before.
		if (null != rootPublication && null != publication && !rootPublication.getId().equals(publication.getId())) {
			List<Publication> selPublications = new ArrayList<Publication>();
			selPublications.add(publication);
			ConstantsLib.setSelectedPublications(selPublications);
			ConstantsLib.getApplicationData().setSelectedPublications(selPublications);
		}
		ConstantsLib.setTaskparameters(parameters);
		ConstantsLib.getApplicationData().setTaskParameters(parameters);
		JSHelper.sendEvent(extEventBody + "<~,~>" + "taskId" + "<:>" + taskModel.getTaskInfo().getActionId());
	}

	
	
	
	/**
	 * Maps fixed English keys to the current translations; the map is built again on each rights
	 * check and passed along with the parameters.
	 */
	private Map<String, String> getTranslationForPrecheck() {
		
		Map<String, String> result = new HashMap<String, String>();
		
		result.put("you have no accessRight", Services.getTranslations().noAccessRight());
		result.put("for panel", Services.getTranslations().forPanel());
		result.put("for tab", Services.getTranslations().forTab());
		result.put("you have no right for publication", Services.getTranslations().noRightForPublication());
		
		result.put("publications", Services.getTranslations().publications());
		result.put("spreads", Services.getTranslations().spreads());
		result.put("todos", Services.getTranslations().todos());
		result.put("productSelection", Services.getTranslations().productSelection());
		result.put("logs", Services.getTranslations().logs());
		result.put("businessRules", Services.getTranslations().businessRules());
		result.put("serverJobses", Services.getTranslations().serverJobses());
		result.put("documentMaster", Services.getTranslations().documentMaster());
		result.put("templates", Services.getTranslations().templates());
		result.put("pageTemplate", Services.getTranslations().pageTemplate());
		result.put("publicationRights", Services.getTranslations().publicationRights());
		result.put("importSet", Services.getTranslations().importSet());
		result.put("profile", Services.getTranslations().profile());
		result.put("details", Services.getTranslations().details());
		result.put("notes", Services.getTranslations().notes());
		
		return result;
	}
	
	
	
	/**
	 * Replaces all rows and selects the first; an empty list just clears the grid.
	 */
	private void setData(List<TasksInfo> tasks) {
		RecordList records = taskInfosToRecords(tasks);
		tasksGrid.setData(records);
		tasksGrid.selectRecord(0);
	}


	/**
	 * Each TasksInfo becomes a TasksModel, so the records carry the attributes that the grid
	 * fields are named after.
	 */
	private RecordList taskInfosToRecords(List<TasksInfo> tasks) {
		RecordList result = new RecordList();
		for (TasksInfo task : tasks) {
			TasksModel model = new TasksModel(task);
			result.add(model);
		}
		return result;
	}
	
	/**
	 * Load task by id
	 * 
	 * @param todoId
	 */
	private void loadTaskById(String todoId) {
		Services.SERVICE.getTaskById(ConstantsLib.SESSION_ID, todoId, new AsyncCallback<TasksInfo>() {
			@Override
			public void onSuccess(TasksInfo result) {
				// A null task leaves the grid as it was.
				if(result != null) {
					List<TasksInfo> oneElementList = new ArrayList<TasksInfo>();
					oneElementList.add(result);
					setData(oneElementList);
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				// Only failure hides all masks here; success leaves them as they are.
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}
		});
	}
	
	private void loadData(final boolean onlyActive, final boolean filterName, final boolean excluded, final List<String> workflowProcessIDsList, 
			final List<String> taskIDsList, final long startDate, final long endDate, final String rootPublication, final String publication) {

		// The current person id from ConstantsLib is sent along with every filter value from the
		// event.
		Services.SERVICE.getTasks2(ConstantsLib.SESSION_ID, ConstantsLib.getPersonId(), rootPublication, publication, workflowProcessIDsList, taskIDsList, startDate, endDate, 
				onlyActive, filterName, excluded, new AsyncCallback<List<TasksInfo>>() {

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				Mask.hideAllMask();
			}

			@Override
			public void onSuccess(List<TasksInfo> result) {
				// A null list keeps the previous rows; an empty list clears them.
				if (result != null) {
					setData(result);
				}
			}
		});
	}

}
