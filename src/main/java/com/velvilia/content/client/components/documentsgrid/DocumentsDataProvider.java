/*
 * Turns DocumentInfo lists into DocumentsModel records for a DocumentsGrid and keeps the latest
 * list for lookups by id. setData stores the list, maps each element through documentInfoToRecord
 * and hands the resulting RecordList to the grid. getDocumentInfoById then searches that stored
 * list.
 */
package com.velvilia.content.client.components.documentsgrid;

import com.velvilia.content.client.utils.XMLTagUtils;
import com.velvilia.content.shared.documents.DocumentInfo;
import com.smartgwt.client.data.RecordList;

import java.util.List;

public class DocumentsDataProvider  {

	private DocumentsGrid documentsGrid;
	/**
	 * Static, so it is shared by every provider; the latest setData call on any instance replaces
	 * it.
	 */
	private static List<DocumentInfo> loadedDocuments;

	public DocumentsDataProvider(DocumentsGrid documentsGrid) {
		this.documentsGrid = documentsGrid;
	}

	public DocumentsGrid getGrid() {
		return documentsGrid;
	}

	private DocumentsModel documentInfoToRecord(DocumentInfo documentInfo) {
		DocumentsModel result = new DocumentsModel();

		result.setId(documentInfo.getDocumentId());
		// Only the document, publication and root publication names go through string2xml; ids,
		// status, icon and process values are copied unchanged.
		result.setName(XMLTagUtils.string2xml(documentInfo.getDocumentName()));
		result.setPublicationId(documentInfo.getPublicationId());
		result.setStatus(documentInfo.getStatus());
		result.setPublicationName(XMLTagUtils.string2xml(documentInfo.getPublicationName()));
		result.setRootPublicationName(XMLTagUtils.string2xml(documentInfo.getRootPublicationName()));
		result.setRootPublicationId(documentInfo.getRootPublicationId());
		result.setIconName(documentInfo.getIconName());
		result.setDocumentExists(documentInfo.getDocumentExists());
		result.setSubPublications(documentInfo.getSubPublications());
		result.setStatusId(documentInfo.getStatusId());
		result.setProcess(documentInfo.getProcess());
		result.setProcessId(documentInfo.getProcessId());

		return result;
	}

	private RecordList documentInfosToRecords(List<DocumentInfo> documents) {
		RecordList result = new RecordList();
		// Records keep the input order; an empty list gives an empty RecordList, which clears the
		// grid.
		for (DocumentInfo document : documents) {
			DocumentsModel model = documentInfoToRecord(document);
			result.add(model);
		}
		return result;
	}

	public void setData(List<DocumentInfo> documents) {
		// The list reference itself is stored, so later changes to that list are seen by
		// getDocumentInfoById.
		loadedDocuments = documents;
		RecordList records = documentInfosToRecords(documents);
		documentsGrid.setData(records);
	}
	
	public static DocumentInfo getDocumentInfoById(String documentId) {
		DocumentInfo result = null;
		
		for (DocumentInfo documentInfo : loadedDocuments) {
			// The first element whose id equals the argument wins; with no match the result stays
			// null. Example: for ids "a" and "b", searching "b" returns the second element.
			if (documentInfo.getDocumentId().equals(documentId)) {
				result = documentInfo;
				break;
			}
		}
		
		return result;
	}

}
