/*
 * Holds the templates for the currently selected documents and refetches them on every
 * document-selection change. The handler ignores the event's payload and reads the selection from
 * the planning data module. It turns that selection into document ids and asks the server for page
 * items. A successful reply replaces the held list and is broadcast as a TemplatesLoadedEvent,
 * which the owned TemplatesDataSource listens for to build its records.
 */
package com.velvilia.content.client.datamodules;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.datamodules.events.TemplatesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.templates.Template;

import java.util.ArrayList;
import java.util.List;

public class TemplatesDataModule {

	/**
	 * Field initializers run before the constructor body, so this source's TemplatesLoadedEvent
	 * handler is registered before the selection handler is.
	 */
	private TemplatesDataSource templatesDataSource = new TemplatesDataSource();
	/**
	 * Null until the first successful load. Each load replaces the list wholesale.
	 */
	private List<Template> templates = null;

	public TemplatesDataModule() {
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(
				DocumentChangeSelectionEvent.TYPE,
				new DocumentChangeSelectionHandler() {
					@Override
					public void onChangeAppDocument(
							DocumentChangeSelectionEvent event) {
						// The selection comes from the planning module, not from the event.
						loadPageItems(Services.DATA_MODULES
								.getPlanningDataModule().getSelectedDocuments());
					}
				});
	}

	public void loadPageItems(List<DocumentsModel> list) {
		List<String> listDocumentIds = getDocumentIds(list);
		Services.SERVICE.getPageItems(ConstantsLib.SESSION_ID,
				listDocumentIds, new AsyncCallback<List<Template>>() {
					// The reply is stored and fired as is, including when it is null.
					public void onSuccess(List<Template> result) {
						templatesAreReady(result);
					}

					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	private List<String> getDocumentIds(List<DocumentsModel> list) {
		List<String> listDocumentIds = new ArrayList<String>();
		for (DocumentsModel documentsModel : list) {
			listDocumentIds.add(documentsModel.getId());
		}
		return listDocumentIds;
	}

	/**
	 * Stores before firing, so handlers that call getTemplateById during the event already see the
	 * new list.
	 */
	private void templatesAreReady(List<Template> result) {
		templates = result;
		Services.getEventBus().fireEvent(new TemplatesLoadedEvent(result), this);
	}

	public TemplatesDataSource getTemplatesDataSource() {
		return templatesDataSource;
	}
	
	/**
	 * Matches by string equals and skips null entries. Returns null before the first load or when
	 * no id matches.
	 */
	public Template getTemplateById(String templateId) {
		Template result = null;
		if (templates != null) {
			for (Template template : templates) {
				if (null != template && template.getId().equals(templateId)) {
					result = template;
					break;
				}
			}
		}
		return result;
	}

	public List<Template> getTemplates() {
		return templates;
	}
}
