/*
 * Turns each loaded template list into ListGridRecords, starting with a blank entry and then
 * adding one record per template. Loads arrive through TemplatesLoadedEvent on the shared bus. The
 * last list is also kept for lookup by id.
 */
package com.velvilia.content.client.datamodules;

import com.velvilia.content.client.datamodules.events.TemplatesLoadedEvent;
import com.velvilia.content.client.datamodules.events.TemplatesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class TemplatesDataSource extends EmptyRecordDataSource {
	private List<Template> templates;

	public TemplatesDataSource() {
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(TemplatesLoadedEvent.TYPE, new TemplatesLoadedHandler() {
			@Override
			public void onTemplatesLoadedEvent(TemplatesLoadedEvent event) {
				onTemplatesLoaded(event.getTemplates());
			}
		});
	}

	private void onTemplatesLoaded(List<Template> templates) {
		// The blank record is added before the templates. Each record carries templateId and
		// templateName attributes.
		this.templates = templates;
		addData(createEmptyRecord());
		for (Template template : templates) {
			ListGridRecord record = new ListGridRecord();
			record.setAttribute("templateId", template.getId());
			record.setAttribute("templateName", template.getLabel());
			addData(record);
		}
	}
	
	@Override
	protected ListGridRecord createEmptyRecord() {
		ListGridRecord result = new ListGridRecord();
		// Id "0" and a one-space name give the blank entry the same attribute keys as the real
		// templates.
		result.setAttribute("templateId", "0");
		result.setAttribute("templateName", " ");
		return result;
	}
	
	public Template getTemplateById(String templateId) {
		Template result = null;
		for (Template template : templates) {
			// Calling equals on the argument means a null templateId throws instead of matching.
			if(templateId.equals(template.getId())) {
				result = template;
				break;
			}
		}
		return result;
	}

}
