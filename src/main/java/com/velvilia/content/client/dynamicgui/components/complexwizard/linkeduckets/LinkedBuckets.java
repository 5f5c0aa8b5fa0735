/*
 * Provides a wizard component that lets the user link buckets to cord entities through a checkbox
 * tree and an assign button. The constructor only requests the configuration from the server; the
 * tree and button are built later, when that asynchronous call returns a configuration with at
 * least one cord entity. Master-record-selected and data-loaded events from the event bus are
 * filtered by eventIdentifier and forwarded to the tree once it exists, and a wizard close event
 * with the same identifier removes those two handlers. Clicking assign sends the LinkedBucketInfo
 * of every tree node to the configured plugin method under a mask; success updates the tree and
 * publishes the current selection, while failure shows an error window.
 */
package com.velvilia.content.client.dynamicgui.components.complexwizard.linkeduckets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.client.components.basecomponents.textbutton.ICustomButton;
import com.velvilia.content.client.components.errorhandling.ErrorWindow;
import com.velvilia.content.client.components.mask.Mask;
import com.velvilia.content.client.dynamicgui.components.AbstractDynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.EditableGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardChangeItemsEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEvent;
import com.velvilia.content.client.dynamicgui.components.complexwizard.event.ComplexWizardCloseEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEvent;
import com.velvilia.content.client.dynamicgui.components.events.DynamicDataLoadedEventHandler;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedEvent;
import com.velvilia.content.client.dynamicgui.components.events.MasterRecordSelectedHandler;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.constants.ConstantsLib;
import com.velvilia.content.shared.dynamicgui.Component;
import com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBucketInfo;
import com.velvilia.content.shared.dynamicgui.complexwizard.SelectionType;
import com.velvilia.content.shared.masterrecord.MasterRecord;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The component used to link buckets with cord entities. Displayed as tree
 * with checkboxes and an assign button. Its configuration is kept in
 * {@link #linkedBucketsConfig}.<br>
 */
public class LinkedBuckets extends AbstractDynamicGuiComponent implements EditableGuiComponent, HasObjectValue {
	/**
	 * Shared with the tree and compared against every incoming bus event, so that only events of
	 * this wizard instance are handled.
	 */
	private String eventIdentifier;
	private Component component;
	private LinkedBucketsTree linkedBucketsTree;
	/**
	 * Master records known at construction time; they are handed to the tree when it is created,
	 * and later selections arrive through MasterRecordSelectedEvent.
	 */
	private List<MasterRecord> masterRecords;
	/**
	 * Stays null until the configuration call succeeds; createComponents and saveData read it.
	 */
	private com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets linkedBucketsConfig;
	
	public LinkedBuckets(Component component, String eventIdentifier, List<MasterRecord> masterRecords) {
		this.component = component;
		this.eventIdentifier = eventIdentifier;
		this.masterRecords = masterRecords;
		// The request is asynchronous, so linkedBucketsTree is still null when the constructor
		// returns and the listeners below must cope with that.
		getConfiguration(component.getPropertyValueCaseInsensitive("config"));
		setProperties();
		setEventListeners();
	}

	private void setProperties() {
		this.setVisible(this.component.isVisible());
	}

	private void setEventListeners() {
		// The registration handles are kept so that the close handler can remove exactly these two
		// subscriptions.
		final HandlerRegistration mdsHR = Services.getEventBus().addHandler(MasterRecordSelectedEvent.TYPE,
		    new MasterRecordSelectedHandler() {
			    @Override
			    public void onMasterRecordSelectedEvent(MasterRecordSelectedEvent event) {
				    if (LinkedBuckets.this.eventIdentifier.equals(event.getEventIdentifier())) {
					    onMasterRecordsSelected(event);
				    }
			    }
		    });

		final HandlerRegistration ddlHR = Services.getEventBus().addHandler(DynamicDataLoadedEvent.TYPE,
		    new DynamicDataLoadedEventHandler() {
			    @Override
			    public void onDataLoadedEvent(DynamicDataLoadedEvent event) {
				    // The null check drops data-loaded events that arrive before the configuration
				    // has been loaded and the tree created.
				    if (event.getEventIdentifier().equals(LinkedBuckets.this.eventIdentifier)
				        && LinkedBuckets.this.linkedBucketsTree != null) {
					    LinkedBuckets.this.linkedBucketsTree.onDynamicDataLoaded(event);
				    }
			    }
		    });

		Services.getEventBus().addHandler(ComplexWizardCloseEvent.TYPE, new ComplexWizardCloseEventHandler() {
			@Override
			public void onComplexWizardCloseEvent(ComplexWizardCloseEvent event) {
				// Only the close of this wizard instance detaches the handlers; closes of other
				// instances are ignored.
				if (LinkedBuckets.this.eventIdentifier.equals(event.getEventIdentifier())) {
					mdsHR.removeHandler();
					ddlHR.removeHandler();
				}
			}
		});
	}

	/**
	 * Called when master record has been selected.
	 * 
	 * @param event
	 *            Information about master records.
	 * 
	 */
	private void onMasterRecordsSelected(MasterRecordSelectedEvent event) {
		// Selections arriving before the tree exists are dropped here; the tree instead starts
		// from the constructor's masterRecords list.
		if (this.linkedBucketsTree != null) {
			this.linkedBucketsTree.onMasterRecordsSelected(event);
		}
	}

	/**
	 * Save data on client and server side. After click on <b>Assign</b> button
	 * call plugin method from {@link #linkedBucketsConfig} .
	 * 
	 * @param nodesToSave
	 *            Nodes to save
	 */
	private void saveData(final List<LinkedBucketsNode> nodesToSave) {
		// With nothing to save no server call is made, but listeners are still told the current
		// tree selection.
		if (nodesToSave == null || nodesToSave.isEmpty()) {
			this.linkedBucketsTree.sendLinkedBucketsSelectionChangedEvent();
			return;
		}
		// The mask is hidden again in both onAssignSuccess and onAssignFailure.
		Mask.showMask(this, Services.getTranslations().saving());

		// The converted list goes to the server, while the original node list is kept for the tree
		// update on success.
		final List<LinkedBucketInfo> dataToSave = nodesToLinkedBucketInfo(nodesToSave);

		Services.SERVICE.saveLinkedBuckets(ConstantsLib.SESSION_ID, this.linkedBucketsConfig.getPluginMethod(), dataToSave,
		    new AsyncCallback<Void>() {
			    @Override
			    public void onSuccess(Void result) {
				    onAssignSuccess(nodesToSave);
			    }

			    @Override
			    public void onFailure(Throwable caught) {
				    onAssignFailure(caught);
			    }
		    });
	}

	/**
	 * No filtering happens here, so root entity nodes are converted too, unlike in getValues; each
	 * node's object is cast to LinkedBucketInfo.
	 */
	private List<LinkedBucketInfo> nodesToLinkedBucketInfo(List<LinkedBucketsNode> nodesToSave) {
		List<LinkedBucketInfo> result = new ArrayList<LinkedBucketInfo>();
		for (LinkedBucketsNode node : nodesToSave) {
			result.add((LinkedBucketInfo) node.getObject());
		}
		return result;
	}

	/**
	 * Get configuration from server
	 * 
	 * @param configName
	 *            Config name
	 */
	private void getConfiguration(String configName) {
		Services.SERVICE.getLinkedBucketsConfig(ConstantsLib.SESSION_ID, configName, ConstantsLib.getLocale(),
		    new AsyncCallback<com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets>() {
			    @Override
			    public void onSuccess(com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets result) {
				    onConfigLoaded(result);
			    }

			    @Override
			    public void onFailure(Throwable caught) {
				    // On failure the configuration stays null and no tree or button is built.
				    ErrorWindow.showErrorWindow(caught);
			    }
		    });
	}

	/**
	 * Handle on config loaded event.
	 * 
	 * @param result
	 *            Config load event result
	 */
	public void onConfigLoaded(com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets result) {
		// The configuration is stored before the check, so it is kept even when no cord entities
		// are configured.
		this.linkedBucketsConfig = result;
		// Null or empty cord entities stop here with a message, so no tree and no assign button
		// appear.
		if (this.linkedBucketsConfig.getCordEntities() == null || this.linkedBucketsConfig.getCordEntities().isEmpty()) {
			SC.say(Services.getTranslations().cordEntitiesInLinkedBucketsAreEmpty());
			return;
		}
		createComponents();
	}

	private void createComponents() {
		if (this.linkedBucketsConfig.getCordEntities() == null || this.linkedBucketsConfig.getCordEntities().isEmpty()) {
			SC.say(Services.getTranslations().cordsEntitiesNotConfiguredForLinkedBuckets());
			return;
		}

		// The layout takes the component's configured width and height and stacks the tree above
		// the button row.
		VLayout mainLayout = new VLayout();

		mainLayout.setWidth(this.component.getWidth());
		mainLayout.setHeight(this.component.getHeight());

		Canvas treeWrapper = createBucketsComponent(this.linkedBucketsConfig);
		HLayout assignDropLayout = createButton(this.linkedBucketsConfig);

		mainLayout.setMembers(treeWrapper, assignDropLayout);

		addChild(mainLayout);
	}

	private LinkedBucketsTree createBucketsComponent(com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets config) {
		// The tree gets a column controller built from the configured columns, this instance's
		// event identifier and the cord entity list.
		this.linkedBucketsTree = new LinkedBucketsTree(new LinkedFieldsController(config.getColumns()),
		    this.eventIdentifier, config.getCordEntities());
		// Pass the master records known at creation time to the new tree
		this.linkedBucketsTree.onMasterRecordsSelected(this.masterRecords);
		// Only MULTIPLE changes the tree's selection style; any other selection type leaves the
		// tree's default.
		if (config.getSelectionType() == SelectionType.MULTIPLE) {
			this.linkedBucketsTree.setSelectionType(SelectionStyle.MULTIPLE);
		}
		return this.linkedBucketsTree;
	}

	private HLayout createButton(com.velvilia.content.shared.dynamicgui.complexwizard.LinkedBuckets config) {
		HLayout result = new HLayout();
		result.setWidth100();
		// The button row is full width and 25 pixels high, with the single button centred.
		result.setHeight(25);
		ICustomButton assignButton = new ICustomButton(false);
		assignButton.setTitle(config.getButtonTranslation());
		addClickHandler(assignButton);
		result.setAlign(Alignment.CENTER);
		result.setMembers(assignButton);
		return result;
	}

	private void addClickHandler(ICustomButton button) {
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// The save is asynchronous, so the change-items event with false is fired right
				// away, before the server has answered.
				saveData(LinkedBuckets.this.linkedBucketsTree.getNotSavedData());
				Services.getEventBus().fireEvent(
				    new ComplexWizardChangeItemsEvent(LinkedBuckets.this.eventIdentifier, false));
			}
		});
	}

	/**
	 * Call methods on assign success.
	 * 
	 * @param nodesToSave
	 */
	private void onAssignSuccess(List<LinkedBucketsNode> nodesToSave) {
		// Order: the tree records the saved nodes first, then the selection event reflects that
		// state, and only then is the mask removed.
		this.linkedBucketsTree.saveData(nodesToSave);
		this.linkedBucketsTree.sendLinkedBucketsSelectionChangedEvent();
		Mask.hideMask(this);
	}

	/**
	 * Call methods on call of the service method failed.
	 * 
	 * @param caught
	 */
	private void onAssignFailure(Throwable caught) {
		Mask.hideMask(this);
		ErrorWindow.showErrorWindow(caught);
	}

	@Override
	public List<ListGridRecord> getValues() {
		List<ListGridRecord> result = new ArrayList<ListGridRecord>();
		// Root entity nodes are skipped, so the result holds only bucket nodes, which the tree
		// returns as ListGridRecord values.
		for (LinkedBucketsNode node : this.linkedBucketsTree.getNotSavedData()) {
			if (!node.isRootEntity()) {
				result.add(node);
			}
		}
		return result;
	}

	@Override
	public Object getValueAsObject() {
		// Builds a fresh LinkedBucketInfo list from the tree's current state and the provider's
		// master records.
		return this.linkedBucketsTree.getLinkedBucketsFromTree();
	}

	@Override
	public void setValueAsObject(Object validTo) {
	}

	@Override
	public Component getComponent() {
		return this.component;
	}
}
