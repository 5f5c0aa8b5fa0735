/*
 * Copies a workflow change's status id, label and color onto each spread whose document id appears
 * among the event's changed document ids. Spreads are changed in place. A null spread list or a
 * null id list leaves everything unchanged.
 */
package com.velvilia.content.client.components.spreads;

import com.velvilia.content.client.components.workflow.event.WorkflowChangedEvent;
import com.velvilia.content.shared.spreads.Spread;

import java.util.List;

public class SpreadsUtils {

	private SpreadsUtils() {
	}

	public static void updateTaskInfoForSpread(List<Spread> spreads, WorkflowChangedEvent event) {
		if (spreads != null) {
			for (Spread spr : spreads) {
				if (documentStatusChanged(spr.getDocumentId(), event.getChangedDocumentsIds())) {
					spr.setTaskId(event.getStatusId());
					spr.setTaskName(event.getStatusLabel());
					spr.setTaskColor(event.getColor());
				}
			}
		}
	}

	/**
	 * Linear search that stops at the first match; a null documentId throws, because equals is
	 * called on it.
	 */
	private static boolean documentStatusChanged(String documentId, List<String> docIds) {
		boolean result = false;
		if (docIds != null) {
			for (String docId : docIds) {
				if (documentId.equals(docId)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

}
