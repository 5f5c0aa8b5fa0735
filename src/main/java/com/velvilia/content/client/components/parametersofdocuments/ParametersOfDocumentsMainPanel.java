/*
 * Builds a full-size screen for copying publication parameters to documents: a title above a
 * layout where the publication tree and the publication parameter grid sit side by side over the
 * document parameter grid. A fresh GUID is passed to the helper and to all three child panels, so
 * their bus events are matched to this screen only. The helper is created first, so its handlers
 * are on the bus before the children exist. The panel also listens for mask events with its
 * identifier and shows or hides a component mask over itself.
 */
package com.velvilia.content.client.components.parametersofdocuments;

import com.velvilia.content.client.components.livetree.LiveTreeMask;
import com.velvilia.content.client.components.parametersofdocuments.docparamsgrid.DocumentsParametersPanel;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowHideParamsMaskEvent;
import com.velvilia.content.client.components.parametersofdocuments.events.ShowHideParamsMaskHandler;
import com.velvilia.content.client.components.parametersofdocuments.publications.PublicationsTreePanel;
import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PublicationsParametersPanel;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.TitleUtils;
import com.velvilia.content.shared.GUID;
import com.smartgwt.client.util.JSOHelper;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.VLayout;

public class ParametersOfDocumentsMainPanel extends VLayout {
	
	/**
	 * Constants.
	 */
	private static final String TREE_AND_PARAMETERS_LAYOUT_HEIGHT = "40%";
	/**
	 * Together with the top row height this splits the vertical space 40 to 60.
	 */
	private static final String DOCUMENTS_PARAMETERS_PANEL_HEIGHT = "60%";
	private static final String TREE_WIDTH = "40%";
	
	/**
	 * Parent and child visual components.
	 */
	private PublicationsTreePanel publicationsTreePanel;
	private PublicationsParametersPanel parametersPanel;
	private DocumentsParametersPanel documentsParametersPanel;
	
	/**
	 * For dispatching events.
	 */
	private String eventIdentifier = GUID.get();
	
	/**
	 * The field initializer runs before this body, so the identifier is set before the helper and
	 * children receive it.
	 */
	public ParametersOfDocumentsMainPanel() {
		new ParametersHelper(eventIdentifier);
		setProperties();
		createComponents();
		setEventListeners();
	}

	private void setEventListeners() {
		Services.getEventBus().addHandler(ShowHideParamsMaskEvent.TYPE, new ShowHideParamsMaskHandler() {
			
			@Override
			public void onShowHideParamsMaskEvent(final ShowHideParamsMaskEvent event) {
				if(event.getEventIdentifier().equals(eventIdentifier)) {
					showHideMask(event.isShowMask());
				}
			}
		});
	}

	private void setProperties() {
		this.setWidth100();
		this.setHeight100();
	}
	
	/**
	 * The two panels must be built before createComponentsLayout, which reads both fields;
	 * building the layout first would place null members.
	 */
	private void createComponents() {
		final Label titleLabel = TitleUtils.createTitleLabel(Services.getTranslations().copyPublicationsParamsToDocuments());
		parametersPanel = new PublicationsParametersPanel(eventIdentifier);
		documentsParametersPanel = createDocumentsParametersPanel();
		publicationsTreePanel = createPublicationsTreePanel();
		final VLayout componentsLayout = createComponentsLayout();
		
		this.setMembers(titleLabel, componentsLayout);
	}

	private PublicationsTreePanel createPublicationsTreePanel() {
		final PublicationsTreePanel result = new PublicationsTreePanel(eventIdentifier);
		result.setWidth(TREE_WIDTH);
		
		return result;
	}

	private DocumentsParametersPanel createDocumentsParametersPanel() {
		final DocumentsParametersPanel result = new DocumentsParametersPanel(eventIdentifier);
		result.setHeight(DOCUMENTS_PARAMETERS_PANEL_HEIGHT);
		
		return result;
	}

	private VLayout createComponentsLayout() {
		final VLayout result = new VLayout();
		result.setWidth100();
		result.setHeight100();
		
		final HLayout treeAndParamsLayout = createTreeAndParametersLayout();
		result.setMembers(treeAndParamsLayout, documentsParametersPanel);
		
		return result;
	}

	private HLayout createTreeAndParametersLayout() {
		final HLayout result = new HLayout();
		result.setWidth100();
		result.setHeight(TREE_AND_PARAMETERS_LAYOUT_HEIGHT);
		result.setMembers(publicationsTreePanel, parametersPanel);
		// The resize bar lets the user drag the border between the top row and the document grid.
		result.setShowResizeBar(true);
		
		return result;
	}
	
	public String getEventIdentifier() {
		return eventIdentifier;
	}
	
	public void showComponentMask() {
		// Ensures the JavaScript object exists before the eval refers to it by its ID.
		getOrCreateJsObj();
		JSOHelper.eval(getID() + ".showComponentMask()");
        // Reads the componentMask attribute of the JavaScript object after showComponentMask,
        // wraps it as a Canvas, sets half opacity and places a LiveTreeMask inside it.
        Canvas mask = Canvas.getOrCreateRef(JSOHelper.getAttributeAsJavaScriptObject(getOrCreateJsObj(), "componentMask"));
        mask.setOpacity(50);
        mask.addChild(createMaskComponent());
	}
	
	private Canvas createMaskComponent() {
		final Canvas result = new LiveTreeMask();
		
		return result;
	}
	
	/**
	 * A true flag shows the mask with its LiveTreeMask content; false calls hideComponentMask on
	 * the JavaScript object.
	 */
	private void showHideMask(final boolean showMask) {
		if(showMask) {
			showComponentMask();
		} else {
			getOrCreateJsObj();
			JSOHelper.eval(getID() + ".hideComponentMask()");
		}
	}
}
