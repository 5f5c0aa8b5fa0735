/*
 * A canvas that stacks two children and shows only one at a time. Child 0 is a vertical layout
 * holding a tab set (content tree and details panel) above a templates panel. Child 1 is either a
 * notes grid or an empty layout. PlanningConfig decides at build time which tabs and panels exist
 * and which child starts visible. Afterwards, each PlanningsTabChangedEvent on the shared event
 * bus that carries this stack's eventIdentifier switches the visible child, and activeComponent
 * keeps a repeat switch to the same child from doing anything.
 */
package com.velvilia.content.client.components.planning.detailspanel;

import com.velvilia.content.client.components.details.DetailsPanel;
import com.velvilia.content.client.components.notes.NotesGridPanel;
import com.velvilia.content.client.components.planning.bucketstree.ProductsTree;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedEvent;
import com.velvilia.content.client.components.planning.events.PlanningsTabChangedHandler;
import com.velvilia.content.client.components.planning.planningtab.PlanningTabSet;
import com.velvilia.content.client.components.templates.TemplatesPanel;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.config.PlanningConfig;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.Visibility;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

public class DetailsStack extends Canvas {
    
    /**
     * Reference to the child treated as visible; switchComponent compares against it by identity.
     * When the notes grid is not built, showing the second child stores null here.
     */
    private Canvas activeComponent;
    private VLayout productsTemplatesVLayout;
    /**
     * Stays null when showNotesPanel() is false; an empty VLayout then fills the second child slot
     * instead.
     */
    private NotesGridPanel notesGrid;
    /**
     * Ties this stack to one planning view: it is handed to the child panels and used to ignore
     * bus events meant for other views.
     */
    private String eventIdentifier;
    /**
     * Kept as a field so selectDetailsTab can change the selected tab after construction.
     */
    private TabSet productsDetailsTabSet;
    private String configName;

    /** Details stack like Content, Details and Notes tabs **/
    public DetailsStack(final String configName, final String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        this.configName = configName;
        
        setProperties();
        createComponents(eventIdentifier);
        setEventListeners();
    }

    private void setProperties() {
        setWidth("*");
        setHeight100();
        setOverflow(Overflow.HIDDEN);
        setStyleName("_debug_style_name_details_stack");        
    }

    private void setEventListeners() {
    	// The bus is shared by every planning view, so the handler compares identifiers and reacts
    	// only to events carrying this stack's own identifier.
    	Services.getEventBus().addHandler(PlanningsTabChangedEvent.TYPE, new PlanningsTabChangedHandler() {
            @Override
            public void onPlanningsTabChangedEvent(PlanningsTabChangedEvent planningsTabChangedEvent) {
                if(planningsTabChangedEvent.getEventIdentifier().equals(eventIdentifier)) {
                    onTabsChanged(planningsTabChangedEvent.getComponentType());
                }
            }
        });        
    }

    /**
     * Only PAGES shows the notes side; every other tab type, and null, shows the content side.
     */
    private void onTabsChanged(PlanningTabSet.PlanningTabType componentType) {
        if(componentType == PlanningTabSet.PlanningTabType.PAGES) {
            switchComponent(DetailStackComponentType.NOTES);
        }else{
            switchComponent(DetailStackComponentType.CONTENT);
        }
    }
    
    private void switchComponent(DetailStackComponentType content) {
    	
        // Skips the switch when the target child is already active. If notesGrid is null and
        // activeComponent is also null, a NOTES switch does nothing because null != null is false.
        if(content == DetailStackComponentType.CONTENT && activeComponent != productsTemplatesVLayout) {
            showFirstTabOnly();
            
        }else if(content == DetailStackComponentType.NOTES && activeComponent != notesGrid) {
            showSecondTabOnly();
        }
    }

    private void showSecondTabOnly() {
    	
        // The guard skips the visibility changes when fewer than two children exist, but
        // activeComponent is updated either way. After createComponents there are always two
        // children.
        if(getChildren().length >= 2) {
            getChildren()[0].setVisibility(Visibility.HIDDEN);
            getChildren()[1].setVisibility(Visibility.VISIBLE);
        }
        activeComponent = notesGrid;
    }
    
    private void showFirstTabOnly() {
        if(getChildren().length >= 2) {
            getChildren()[0].setVisibility(Visibility.VISIBLE);
            getChildren()[1].setVisibility(Visibility.HIDDEN);
        }
        activeComponent = productsTemplatesVLayout;
    }

    /**
     * Children are added in a fixed order: the products/templates layout at index 0, then notes or
     * a placeholder at index 1. The show methods address the children by these indexes.
     */
    private void createComponents(final String eventIdentifier) {
        ProductsTree products = new ProductsTree(eventIdentifier);
        
        DetailsPanel detailsPanel = new DetailsPanel(configName,
        		eventIdentifier, true);
        
        if(showNotesPanel()) {
        	notesGrid = new NotesGridPanel(eventIdentifier);
        }
  	    
        productsDetailsTabSet = createProductsDetailsTabSet(products, detailsPanel);
        TemplatesPanel templatesPanel = createTemplatesPanel();
        productsTemplatesVLayout = createProductsTemplatesVLayout(productsDetailsTabSet, templatesPanel);
        
        addChild(productsTemplatesVLayout);
        
        if(showNotesPanel()) {
            addChild(notesGrid);
        }else{
            // The empty layout keeps index 1 filled, so the two-child check in the show methods
            // still passes when notes are disabled.
            addChild(createVlayout());
        }
        
        // Sets the initial visibility: if the pages tab is the configured default, the notes child
        // starts visible, which matches what onTabsChanged would pick for PAGES.
        if(PlanningConfig.getPlanningConfig().getPagesTab().isDefaultTab()) {
            showSecondTabOnly();
        }else{
            showFirstTabOnly();
        }
    }

    /**
     * The tab set takes 70% of the height, and its resize bar adjusts the next member, the
     * 30%-high templates panel. Each tab is added only when the details section and that tab are
     * both visible, so the set can end up with zero, one or two tabs.
     */
    private TabSet createProductsDetailsTabSet(final ProductsTree products, final DetailsPanel detailsPanel) {
        TabSet tabSetDetails = new TabSet();
        tabSetDetails.setWidth100();
        tabSetDetails.setHeight("70%");
        tabSetDetails.setShowResizeBar(true);
        tabSetDetails.setResizeBarTarget("next");
        
        Tab productsTab = new Tab(Services.getTranslations().content());
        productsTab.setPane(products);
		
        Tab detailsTab = new Tab(Services.getTranslations().details());
		detailsTab.setPane(detailsPanel);

		productsTab.setAttribute("paneMargin", 0);
		detailsTab.setAttribute("paneMargin", 0);

		if(PlanningConfig.getPlanningConfig().getDetails().isVisible() && 
		        PlanningConfig.getPlanningConfig().getDetails().getContentTab().isVisible()) {
		    tabSetDetails.addTab(productsTab);
		}
		if(PlanningConfig.getPlanningConfig().getDetails().isVisible() && 
                PlanningConfig.getPlanningConfig().getDetails().getDetailTab().isVisible()) {
		    tabSetDetails.addTab(detailsTab);
		}
        return tabSetDetails;
    }

    private TemplatesPanel createTemplatesPanel() {
        final TemplatesPanel result = new TemplatesPanel(eventIdentifier);
        result.setHeight("30%");
        return result;
    }

    private boolean showNotesPanel() {
        return PlanningConfig.getPlanningConfig().getDetails().isVisible()
                && PlanningConfig.getPlanningConfig().getDetails().getNotesgrid().isVisible();
    }

    /**
     * Unlike the other two checks, this one ignores getDetails().isVisible(). If details are
     * hidden but a tab flag is set, the layout still holds the tab set, even though no tabs were
     * added to it.
     */
    private boolean showProductsPanel() {
        return (PlanningConfig.getPlanningConfig().getDetails().getContentTab().isVisible()
                || PlanningConfig.getPlanningConfig().getDetails().getDetailTab().isVisible());
    }

    private boolean showTemplatePanel() {
        return PlanningConfig.getPlanningConfig().getDetails().isVisible()
                && PlanningConfig.getPlanningConfig().getDetails().getTemplate().isVisible();
    }

    private VLayout createVlayout() {
        final VLayout result = new VLayout();
        result.setWidth100();
        result.setHeight100();
        result.setOverflow(Overflow.HIDDEN);
        return result;
    }

    private VLayout createProductsTemplatesVLayout(final TabSet productsDetailsTabSet,
            final TemplatesPanel templatesPanel) {
        final VLayout result = createVlayout();

        final boolean showProductsPanel = showProductsPanel();
        final boolean showTemplatePanel = showTemplatePanel();

        // With both panels shown, the tab set sits above the templates panel. If neither is shown,
        // no branch runs and the layout stays empty but still occupies child index 0.
        if (showProductsPanel && showTemplatePanel) {
            result.setMembers(productsDetailsTabSet, templatesPanel);
        } else if (!showProductsPanel && showTemplatePanel) {
            result.setMembers(templatesPanel);
        } else if (showProductsPanel && !showTemplatePanel) {
            result.setMembers(productsDetailsTabSet);
        }

        return result;
    }

    public enum DetailStackComponentType {
        CONTENT, NOTES
    }
    
	/**
	 * productsDetailsTabSet is assigned in the constructor, so it is non-null after construction.
	 * Index 1 is the details tab only when both tabs were added; with just one tab, index 1 does
	 * not exist.
	 */
	public void selectDetailsTab() {
		if(productsDetailsTabSet!=null) {
			productsDetailsTabSet.selectTab(1);
		}
		
	}
}
