/*
 * Caches page templates per publication id and answers lookups against that cache. The constructor
 * subscribes to document-selection events. Each selection becomes a map of document id to
 * publication id, which is sent to the server. The reply is merged into the cache, and then a
 * PageTemplatesLoadedEvent is fired. The merge keeps a publication's existing entries and appends
 * only templates whose id that list lacks. Lookups by publication, by template id and by element
 * uid all read the same map.
 */
package com.velvilia.content.client.datamodules;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionEvent;
import com.velvilia.content.client.components.documentsgrid.events.DocumentChangeSelectionHandler;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.components.planning.pagetemplates.events.PageTemplatesLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageTemplatesDataSource {
	/**
	 * Maps publication id to its templates. Lists stored here are extended in place by later
	 * loads, and getPageTemplates hands out this same map.
	 */
	private Map<String, List<PageTemplate>> pageTemplates = new HashMap<String, List<PageTemplate>>();

	public PageTemplatesDataSource() {
		// Each instance adds its own handler to the shared bus when it is built.
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(
				DocumentChangeSelectionEvent.TYPE,
				new DocumentChangeSelectionHandler() {
					@Override
					public void onChangeAppDocument(
							DocumentChangeSelectionEvent event) {
						// The mask is hidden as soon as the request is sent, not when the reply
						// arrives, because loadPageTemplates returns before the asynchronous call
						// completes.
						onDocumentChanged(event.getDocuments());
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * A null list yields an empty map, so a request is still sent. If two documents share an id,
	 * the later one's publication id wins.
	 */
	protected void onDocumentChanged(List<DocumentsModel> documents) {
		Map<String, String> documentsMap = new HashMap<String, String>();
		if (null != documents) {
			for (DocumentsModel document : documents) {
				documentsMap.put(document.getId(), document.getPublicationId());
			}
		}
		loadPageTemplates(documentsMap);
	}

	private void sendPageTemplatesLoaded(
			Map<String, List<PageTemplate>> result) {
		Services.getEventBus().fireEvent(new PageTemplatesLoadedEvent(result),
				this);
	}

	private void loadPageTemplates(Map<String, String> documents) {
		// Keys of the reply are treated as publication ids by pageTemplateLoaded.
		Services.SERVICE.getPagetemplates4documents(ConstantsLib.SESSION_ID,
				ConstantsLib.getModelName(), documents,
				new AsyncCallback<Map<String, List<PageTemplate>>>() {
					public void onSuccess(
							Map<String, List<PageTemplate>> result) {
						// A null reply is dropped with no merge and no event.
						if (null != result) {
							pageTemplateLoaded(result);
						}
					}

					// On failure the error is shown and the mask is hidden. The cache is left
					// unchanged.
					public void onFailure(Throwable caught) {
						ErrorWindow.showErrorWindow(caught);
						Mask.hideAllMask();
					}
				});
	}

	/**
	 * Merges each publication's list into the cache, then fires the event with the server's map as
	 * received. Listeners therefore see only this reply, not the accumulated cache.
	 */
	private void pageTemplateLoaded(Map<String, List<PageTemplate>> result) {
		for (Map.Entry<String, List<PageTemplate>> entry : result.entrySet()) {
			List<PageTemplate> pageTemplatesList = getPageTemplatesForPublication(entry.getKey(), entry.getValue());
			pageTemplates.put(entry.getKey(), pageTemplatesList);
		}
		sendPageTemplatesLoaded(result);
	}

	/**
	 * Returns the cached list extended in place, or the server's list itself for an unseen
	 * publication. Example: the cache holds ids 1 and 2 and the server sends 2 and 3, so the
	 * cached list becomes 1, 2, 3.
	 */
	private List<PageTemplate> getPageTemplatesForPublication(String publicationId, List<PageTemplate> fromServer) {
		List<PageTemplate> result = pageTemplates.get(publicationId);
		if (result != null) {
			mergeTemplates(result, fromServer);
		} else {
			result = fromServer;
		}
		return result;
	}

	private void mergeTemplates(List<PageTemplate> result,
			List<PageTemplate> fromServer) {	
		for (PageTemplate pageTemplate : fromServer) {
			if(!pageTemplatesExist(result, pageTemplate)) {
				result.add(pageTemplate);
			}
		}
	}

	/**
	 * Linear scan by id. Because it checks the list as it grows, a duplicate id inside fromServer
	 * is also added only once.
	 */
	private boolean pageTemplatesExist(List<PageTemplate> listOfPageTemplates, PageTemplate pageTemplate) {
		boolean result = false;	
		for (PageTemplate pt : listOfPageTemplates) {
			if(pt.getId() == pageTemplate.getId()) {
				result = true;
				break;
			}
		}
		return result;	
	}


	/**
	 * Returns null for an unknown publication. Otherwise it returns the cached list itself.
	 */
	public List<PageTemplate> getPageTemplatesForPublication(String publicationId) {
		List<PageTemplate> result = null;
		if(pageTemplates!=null) {
			result = pageTemplates.get(publicationId);
		}
		return result;
	}
	
	/**
	 * Searches the publications in HashMap iteration order and returns the first template with the
	 * id, or null.
	 */
	public PageTemplate getPageTemplateById(int pageTemplateId) {
		PageTemplate result = null;
		if (null != pageTemplates) {
			for (Map.Entry<String, List<PageTemplate>> entry : pageTemplates
					.entrySet()) {
				List<PageTemplate> pageTemplateList = entry.getValue();
				result = getPageTemplateById(pageTemplateId, pageTemplateList);
				if (null != result) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * A null list counts as empty.
	 */
	private PageTemplate getPageTemplateById(int pageTemplateId, List<PageTemplate> pageTemplateList) {
		if (null != pageTemplateList) {
			for (PageTemplate pageTemplate : pageTemplateList) {
				if (pageTemplate.getId() == pageTemplateId) {
					return pageTemplate;
				}
			}
		}
		return null;
	}

	/**
	 * The string id is parsed with ClientUtils.parseInt before the cache-wide search. Elements are
	 * matched by uid. Returns null when the template or its element list is absent or no uid
	 * matches.
	 */
	public PageTemplateElement getPageTemplateElement(String pageTemplateId,
			String elementId) {
		PageTemplate pageTemplate = getPageTemplateById(ClientUtils
				.parseInt(pageTemplateId));
		if (null != pageTemplate
				&& null != pageTemplate.getPageTemplatesElements()) {
			for (PageTemplateElement element : pageTemplate
					.getPageTemplatesElements()) {
				if (element.getuID().equals(elementId)) {
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * Same uid match as above, but on a template the caller already holds, so the cache is not
	 * consulted.
	 */
	public PageTemplateElement getPageTemplateElement(
			PageTemplate pageTemplate, String elementId) {
		if (null != pageTemplate
				&& null != pageTemplate.getPageTemplatesElements()) {
			for (PageTemplateElement element : pageTemplate
					.getPageTemplatesElements()) {
				if (element.getuID().equals(elementId)) {
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * Same search as the single-argument overload, but over a map the caller supplies. The
	 * instance cache is not read.
	 */
	public PageTemplate getPageTemplateById(
			Map<String, List<PageTemplate>> pageTemplates, int pageTemplateId) {
		PageTemplate result = null;
		if (null != pageTemplates) {
			for (Map.Entry<String, List<PageTemplate>> entry : pageTemplates
					.entrySet()) {
				List<PageTemplate> pageTemplateList = entry.getValue();
				result = getPageTemplateById(pageTemplateId, pageTemplateList);
				if (null != result) {
					break;
				}
			}
		}
		return result;
	}

	public Map<String, List<PageTemplate>> getPageTemplates() {
		return pageTemplates;
	}
}
