/*
 * Keeps a single-selection grid in step with the templates data module: the constructor shows the
 * templates already loaded, and a TemplatesLoadedEvent replaces them. Rows hold only an id and a
 * label, so clicks map a row back to its Template through the templates list. The event identifier
 * scopes both the events this panel fires and the requests it answers.
 */
package com.velvilia.content.client.components.templates;

import com.velvilia.content.client.components.planning.events.PlanningSetTemplatesEvent;
import com.velvilia.content.client.components.planning.events.SelectTemplateByPlanningEvent;
import com.velvilia.content.client.components.planning.events.SelectTemplateByPlanningHandler;
import com.velvilia.content.client.components.planning.events.TemplateSelectionChangedEvent;
import com.velvilia.content.client.datamodules.events.TemplatesLoadedEvent;
import com.velvilia.content.client.datamodules.events.TemplatesLoadedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.RecordClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordClickHandler;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickEvent;
import com.smartgwt.client.widgets.grid.events.RecordDoubleClickHandler;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout templates of the selected documents (loaded by the templates data module). Clicking a template makes it
 * the template for new plannings (TemplateSelectionChangedEvent); a double click assigns it to the selected plannings
 * (PlanningSetTemplatesEvent). Selecting plannings in the briefing selects their common template here.
 */
public class TemplatesPanel extends VLayout {

	/**
	 * Record attribute names. TEMPLATE_ID links a row back to its Template in getTemplate, and to
	 * a planning's template in selectTemplateOf.
	 */
	private static final String TEMPLATE_ID = "templateId";

	private static final String TEMPLATE_NAME = "templateName";

	private final String eventIdentifier;

	private final ListGrid grid = new ListGrid();

	/**
	 * Templates currently shown, replaced as a whole by showTemplates. Rows are resolved by id
	 * through this list, so it must match the grid data.
	 */
	private List<Template> templates = new ArrayList<Template>();

	public TemplatesPanel(String eventIdentifier) {
		this.eventIdentifier = eventIdentifier;
		setWidth100();
		createGrid();
		addMember(grid);
		setEventListeners();
		// Shows the templates the module already holds; null leaves the grid empty until a
		// TemplatesLoadedEvent arrives.
		List<Template> loaded = Services.DATA_MODULES.getTemplatesDataModule().getTemplates();
		if (loaded != null) {
			showTemplates(loaded);
		}
	}

	private void createGrid() {
		grid.setWidth100();
		grid.setHeight100();
		grid.setSelectionType(SelectionStyle.SINGLE);
		grid.setShowAllRecords(true);
		ListGridField nameField = new ListGridField(TEMPLATE_NAME, Services.getTranslations().templates());
		grid.setFields(nameField);
		grid.addRecordClickHandler(new RecordClickHandler() {

			@Override
			public void onRecordClick(RecordClickEvent event) {
				Template template = getTemplate(event.getRecord());
				// Fired even when the row maps to no template, so receivers may get a null
				// template.
				Services.getEventBus().fireEvent(new TemplateSelectionChangedEvent(template, eventIdentifier),
						TemplatesPanel.this);
			}
		});
		grid.addRecordDoubleClickHandler(new RecordDoubleClickHandler() {

			@Override
			public void onRecordDoubleClick(RecordDoubleClickEvent event) {
				Template template = getTemplate(event.getRecord());
				// Unlike a single click, a double click on a row with no matching template fires
				// nothing.
				if (template != null) {
					Services.getEventBus().fireEvent(new PlanningSetTemplatesEvent(template, eventIdentifier),
							TemplatesPanel.this);
				}
			}
		});
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(this, TemplatesLoadedEvent.TYPE, new TemplatesLoadedHandler() {

			@Override
			public void onTemplatesLoadedEvent(TemplatesLoadedEvent event) {
				showTemplates(event.getTemplates());
			}
		});
		Services.getEventBus().addHandler(this, SelectTemplateByPlanningEvent.TYPE, new SelectTemplateByPlanningHandler() {

			@Override
			public void onSelectTemplateByPlanning(SelectTemplateByPlanningEvent event) {
				// Only requests carrying this panel's identifier are handled, so several panels
				// can share the event bus.
				if (eventIdentifier.equals(event.getEventIdentifier())) {
					selectTemplateOf(event.getPlanning());
				}
			}
		});
	}

	private void showTemplates(List<Template> loaded) {
		// A null list is stored as an empty one, so later loops over templates need no null check.
		templates = loaded != null ? loaded : new ArrayList<Template>();
		List<ListGridRecord> records = new ArrayList<ListGridRecord>();
		for (Template template : templates) {
			// Null entries are skipped here and in getTemplate, so they never become rows.
			if (template != null) {
				ListGridRecord record = new ListGridRecord();
				record.setAttribute(TEMPLATE_ID, template.getId());
				record.setAttribute(TEMPLATE_NAME, template.getLabel());
				records.add(record);
			}
		}
		grid.setData(records.toArray(new ListGridRecord[records.size()]));
	}

	private void selectTemplateOf(Planning planning) {
		// The selection is cleared first, so a planning without a template, or with an unknown id,
		// ends with nothing selected.
		grid.deselectAllRecords();
		if (planning == null || planning.getTemplate() == null) {
			return;
		}
		for (ListGridRecord record : grid.getRecords()) {
			if (planning.getTemplate().equals(record.getAttribute(TEMPLATE_ID))) {
				grid.selectRecord(record);
				// Stops at the first matching row, so duplicate ids select only the first.
				break;
			}
		}
	}

	private Template getTemplate(Record record) {
		if (record != null) {
			String templateId = record.getAttribute(TEMPLATE_ID);
			for (Template template : templates) {
				// Linear search that returns the first template with the row's id, or null when
				// the id is unknown or missing.
				if (template != null && template.getId() != null && template.getId().equals(templateId)) {
					return template;
				}
			}
		}
		return null;
	}

	@Override
	public void destroy() {
		super.destroy();
		// Removes the handlers registered with this panel as owner, so events stop reaching the
		// destroyed widget.
		Services.getEventBus().unregisterHandlers(this);
	}
}
