/*
 * Shows buckets in one of two grids chosen at construction. Without a WizardInput it uses a plain
 * BucketsGrid; with one it uses a planning BucketsGrid whose configuration is fetched
 * asynchronously. Both modes listen on the event bus for data loaded under their eventIdentifier
 * and turn each row's raw Bucket into a BucketModel record. In wizard mode, a Planning passed in
 * through setRecordValue is loaded into the planning grid or held until the grid exists, and
 * getValue lists the selected buckets. Reading the Component through getComponent first stores
 * that value as its wizard value.
 */
package com.velvilia.content.client.dynamicgui.components.extended;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.details.buckets.BucketModel;
import com.velvilia.content.client.components.details.buckets.BucketsGrid;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.wizard.WizardInput;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.bucket.Bucket;
import com.velvilia.content.shared.bucket.EntityClass;
import com.velvilia.content.shared.config.TabConfig;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.Values;
import com.velvilia.content.shared.planning.Planning;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RecordList;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;
import java.util.Map;

/**
 * Buckets grid, using a planning buckets grid when shown in a wizard
 */
public class SubBucketsGrid extends AbstractDynamicGuiComponent implements EditableGuiComponent {

	private String eventIdentifier;

	private BucketsGrid grid;

	private com.velvilia.content.client.components.planning.details.buckets.BucketsGrid planningGrid;

	private Component component;

	/**
	 * Fixed by the constructor used; the methods below pick the grid by this flag.
	 */
	private boolean isForWizard = false;

	/**
	 * Holds a Planning received before the planning grid was created; it is loaded and cleared
	 * once the configuration arrives.
	 */
	private Planning planningForWizard;

	public SubBucketsGrid(Component component, String eventIdentifier) {
		super();

		this.component = component;
		this.eventIdentifier = eventIdentifier;

		setProperties();
		createComponents();
		setEventListeners();
	}

	public SubBucketsGrid(Component component, String eventIdentifier, WizardInput wizardInput) {
		super();

		this.component = component;
		this.eventIdentifier = eventIdentifier;
		this.isForWizard = true;

		addWizardEventsListener();

		// Wizard input is stored before createComponents, whose asynchronous callback reads it to
		// build the planning grid.
		setWizardInput(wizardInput);

		setProperties();
		createComponents();
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE, new DynamicDataLoadedEventHandler() {
			@Override
			public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				// Events for other components on the bus are ignored; only a matching
				// eventIdentifier loads records.
				if (event.getEventIdentifier().equals(eventIdentifier)) {
					onRecordsLoaded(event.getData());
				}
			}
		});
	}

	protected void onRecordsLoaded(List<Map<String, Object>> data) {
		RecordList records = new RecordList();

		for (Map<String, Object> map : data) {
			// Each row map must carry its Bucket under "RAW_OBJECT"; the cast fails for any other
			// type.
			Bucket bucket = (Bucket) map.get("RAW_OBJECT");
			Record record = new BucketModel(bucket);

			records.add(record);
		}

		if (isForWizard) {
			planningGrid.setData(records);
		} else {
			grid.setData(records);
		}
	}

	private void setProperties() {
		setWidth100();
		setHeight100();
		setDisabled(!component.isCanUpdate());
	}

	private void getConfiguration(String configName) {
		Services.SERVICE.getTabConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(), new AsyncCallback<TabConfig>() {
			@Override
			public void onSuccess(TabConfig result) {
				planningGrid = new com.velvilia.content.client.components.planning.details.buckets.BucketsGrid(result, eventIdentifier,
						getWizardInput());
				// The planning grid exists only from here on, so a Planning stored earlier by
				// setRecordValue is loaded now.
				addChild(planningGrid);

				if (null != planningForWizard) {
					planningGrid.loadData(planningForWizard);
					planningForWizard = null;
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				ErrorWindow.showErrorWindow(caught);
				// On failure no planning grid is created, and any open masks are hidden.
				Mask.hideAllMask();
			}
		});
	}

	private void createComponents() {
		if (isForWizard) {
			getConfiguration(component.getConfig());
		} else {
			grid = new BucketsGrid(true, null, eventIdentifier);
			addChild(grid);
		}
	}

	@Override
	public String getValue() {
		if (isForWizard) {
			StringBuilder result = new StringBuilder();

			if (planningGrid.getRecords() != null)
				getSingleValue(result);

			ClientUtils.debugLog(result.toString());
			return result.toString();
		} else {
			return "";
		}
	}

	/**
	 *  gets selected values from the planning BucketsGrid.
	 * 
	 *  format: 'BucketEntityIdentifier1:BucketIdentifier1;BucketEntityIdentifier2:BucketIdentifier2;...'
	 * @param result
	 */
	private void getSingleValue(StringBuilder result) {
		// The index counts every record, selected or not, so the separator test compares against
		// the full record count. With two records, both selected, the result is "E1:B1;E2:B2".
		int i = 0;
		for (Record record : planningGrid.getRecords()) {
			BucketModel bucketModel = (BucketModel) record;
			if (bucketModel.getIsSelected()) {
				result.append(bucketModel.getEntityIdentifier() + ":" + bucketModel.getIdentifier());

				if (i < planningGrid.getRecords().length - 1)
					result.append(";");

			}
			i++;
		}
	}

	@Override
	public void setRecordValue(Record record) {
		if (record != null) {
			if (isForWizard) {
				EntityClass data = (EntityClass) record.getAttributeAsObject("entityClass");

				if (data instanceof Planning) {
					// Loads at once only when the grid exists and nothing is pending; otherwise
					// the newest Planning replaces any pending one.
					if (planningGrid != null && planningForWizard == null) {
						planningGrid.loadData((Planning) data);
					} else {
						planningForWizard = (Planning) data;
					}
				}
			}
		}
	}

	@Override
	public void setValue(String value) {
	}

	@Override
	public List<ListGridRecord> getValues() {
		return null;
	}

	@Override
	public int getDynamicHeight() {
		return 0;
	}

	@Override
	public void setValueAtStartup() {
	}

	@Override
	public Object getRawGuiComponent() {
		if (isForWizard) {
			return planningGrid; // grid is not initialized in wizard mode
		} else {
			return grid;
		}
	}

	@Override
	public Component getComponent() {
		// Side effect: every read of the Component refreshes its wizard value from the current
		// selection.
		component.setWizardValue(getValue());

		return component;
	}

	/**
	 * Adds events
	 */
	private void addWizardEventsListener() {
		Values value = component.getValue();

		if (value != null) {
			String text = value.getValue();

			// A selection listener is added only when the stored value is non-empty and
			// valueIsRecord accepts it.
			if (!Optional.isNullOrEmpty(text) && valueIsRecord(text)) {
				addDynamicGridRecordSelectionChangedEvent(eventIdentifier, text);
			}
		}
	}
}
