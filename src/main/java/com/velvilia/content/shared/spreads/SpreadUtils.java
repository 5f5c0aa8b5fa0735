package com.velvilia.content.shared.spreads;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.frames.Frame;
import com.velvilia.content.shared.groups.Group;
import com.werkii.planning.ejb.spreads.ServerSpread;
import com.werkii.planning.ejb.workflow.tasks.ServerTask;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Server side conversion of the spreads of the publishing server into the spreads shown by the client (server only).
 */
public class SpreadUtils {

	private static final String PREVIEW_PREFIX = "data:image/jpeg;base64,";

	private SpreadUtils() {
		// Static access only
	}

	/**
	 * Converts a spread of the publishing server and adds the workflow task of its document.
	 *
	 * @param sessionId the session
	 * @param serverSpread the spread of the publishing server
	 * @return the client spread
	 */
	public static Spread createSpreadFromServerSpread(String sessionId, ServerSpread serverSpread) {
		Spread result = new Spread();
		result.setSpreadId(serverSpread.getSpreadId());
		result.setDocumentId(serverSpread.getDocumentId());
		result.setDocumentName(serverSpread.getDocumentName());
		result.setPublicationId(serverSpread.getPublicationId());
		result.setLabel(serverSpread.getLabel());
		result.setSpreadWidth(serverSpread.getSpreadWidth());
		result.setSpreadHeight(serverSpread.getSpreadHeight());
		result.setGenerationDate(serverSpread.getGenerationDate());
		result.setPreviewAsString(previewToBase64ImgString(serverSpread.getPreview()));
		result.setPages(convertPages(serverSpread.getPages()));
		result.setFrames(new ArrayList<Frame>());
		result.setGroups(new ArrayList<Group>());
		for (ServerSpread.Box box : serverSpread.getFrames()) {
			Frame frame = new Frame();
			frame.setId(box.getId());
			frame.setX(box.getX());
			frame.setY(box.getY());
			frame.setWidth(box.getWidth());
			frame.setHeight(box.getHeight());
			result.getFrames().add(frame);
		}
		for (ServerSpread.Box box : serverSpread.getGroups()) {
			Group group = new Group();
			group.setId(box.getId());
			group.setX(box.getX());
			group.setY(box.getY());
			group.setWidth(box.getWidth());
			group.setHeight(box.getHeight());
			result.getGroups().add(group);
		}
		setTaskInfo(sessionId, serverSpread.getDocumentId(), result);
		return result;
	}

	/**
	 * Sets the current workflow task of a document (id, name and status color) on a spread. A document without
	 * workflow task leaves the task fields empty.
	 *
	 * @param sessionId the session
	 * @param documentId the document of the spread
	 * @param spread the spread to fill
	 */
	public static void setTaskInfo(String sessionId, String documentId, Spread spread) {
		if (documentId == null) {
			return;
		}
		try {
			List<ServerTask> tasks = ServiceLocator.getTasksLocal().getAllTasksByObject(sessionId, documentId, true);
			if (tasks != null && !tasks.isEmpty() && tasks.get(0) != null) {
				ServerTask task = tasks.get(0);
				spread.setTaskId(task.getTaskId());
				spread.setTaskName(task.getTaskName());
				spread.setTaskColor(task.getStatusColor());
			}
		} catch (ServerException e) {
			Logger.getLogger(SpreadUtils.class.getName()).log(Level.WARNING,
					"No workflow task for document " + documentId + ": " + e.getMessage(), e);
		}
	}

	private static List<Page> convertPages(List<ServerSpread.Page> serverPages) {
		List<Page> result = new ArrayList<Page>();
		if (serverPages != null) {
			for (ServerSpread.Page serverPage : serverPages) {
				Page page = new Page();
				page.setId(serverPage.getId());
				page.setUID(serverPage.getUID());
				page.setNumber(serverPage.getNumber());
				page.setType(serverPage.getType());
				page.setWidth(serverPage.getWidth());
				page.setHeight(serverPage.getHeight());
				page.setPagetemplate_id(serverPage.getPagetemplate_id());
				page.setPagetemplate_name(serverPage.getPagetemplate_name());
				result.add(page);
			}
		}
		return result;
	}

	private static String previewToBase64ImgString(byte[] preview) {
		String result = null;
		if (preview != null) {
			result = PREVIEW_PREFIX + Base64.getEncoder().encodeToString(preview);
		}
		return result;
	}
}
