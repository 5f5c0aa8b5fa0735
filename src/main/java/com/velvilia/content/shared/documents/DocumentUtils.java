/*
 * Turns PucDocument entities into DocumentInfo transfer objects. Name, publication, sort order and
 * parent publication come from the entity, and two local services supply the document's existence
 * flag and status icon. convertPucDocuments applies createDocumentInfo to each entity in order.
 */
package com.velvilia.content.shared.documents;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.publication.Publication;
import com.velvilia.content.shared.publication.PublicationsUtils;
import com.werkii.planning.ejb.document.DocumentStatusInfo;
import com.werkii.server.entities.cometStandard.PucDocument;

import java.util.ArrayList;
import java.util.List;

public class DocumentUtils {

	private DocumentUtils() {
	}

	public static List<DocumentInfo> convertPucDocuments(final String sessionId, final List<PucDocument> pucDocuments) {
		final List<DocumentInfo> result = new ArrayList<>();

		// A null input list yields an empty list rather than null.
		if (null != pucDocuments) {
			for (final PucDocument pucDocument : pucDocuments) {
				final DocumentInfo docInfo = createDocumentInfo(sessionId, pucDocument);
				result.add(docInfo);
			}
		}
		return result;
	}

	public static DocumentInfo createDocumentInfo(final String sessionId, final PucDocument pucDocument) {
		final DocumentInfo result = new DocumentInfo();
		result.setDocumentId(pucDocument.getId());
		// The secondary label wins; the primary label is used only when the secondary one is null
		// or empty.
		String docName = pucDocument.getLabel2();
		if (docName == null || docName.isEmpty()) {
			docName = pucDocument.getLabel();
		}
		result.setDocumentName(docName);
		if (pucDocument.getPublicationId() != null) {
			result.setPublicationId(pucDocument.getPublicationId().getId());
			// A publication with a null label gets an empty name; without any publication, both
			// publication fields stay unset.
			result.setPublicationName(pucDocument.getPublicationId().getLabel() != null ? pucDocument.getPublicationId().getLabel() : "");
		}
		final Integer sort = pucDocument.getSort();
		// A missing sort value becomes 0, so the document sorts as if it had sort 0.
		if (Optional.isNull(sort)) {
			result.setSort(0);
		} else {
			result.setSort(sort);
		}
		final Publication publication = PublicationsUtils.convertPublication(pucDocument.getPublicationId());
		result.setParentPublication(publication);

		// The status info is fetched first because the icon name is derived from it.
		final DocumentStatusInfo info = ServiceLocator.getDocumentLocal().getIconInfo(sessionId, pucDocument);
		result.setDocumentExists(Boolean.toString(info.getExist()));
		final String icon = ServiceLocator.getDocumentStatusIconLocal().getDocumentIcon(info);
		result.setIconName(icon);
		return result;
	}
}
