/*
 * Builds a fixed-size canvas that stacks three parts vertically: a top panel, a product search
 * panel and a tree grid. All three are configured with the same tree XML path and event
 * identifier. The instance listens on the shared event bus for search-ready events. When an event
 * carries this instance's identifier, it passes the event's search to the search panel, which then
 * builds its search component.
 */
package com.velvilia.content.client.components.planning.bucketstree;

import com.velvilia.content.client.components.productstree.ProductSearchPanel;
import com.velvilia.content.client.components.productstree.ProductTopPanel;
import com.velvilia.content.client.components.productstree.ProductsTreeGrid;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeSearchReadyEvent;
import com.velvilia.content.client.components.productstree.events.ConfigurableTreeSearchReadyHandler;
import com.velvilia.content.client.dynamicgui.components.SearchResultConsumer;
import com.velvilia.content.client.services.Services;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.layout.VLayout;

public class ProductsTree extends Canvas {

    private static final String PLANNING_BUCKETS_TREE_XML = "components/PlanningBucketsTree.xml";

    public static final int IDENT = 100;

    private VLayout vlayout;
    private ProductTopPanel topPanel;
    private ProductSearchPanel productSearchPanel;
    private ProductsTreeGrid dbTree;
    private String eventIdentifier;

    /**
     * The identifier is assigned first because every component created next receives it. Listeners
     * are registered after the components exist, so the search panel is in place when a matching
     * event is handled.
     */
    public ProductsTree(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        setWidth("100%");
        setHeight100();
        setMargin(0);
        createComponents();
        setEventListeners();
        setOverflow(Overflow.HIDDEN);
        setStyleName("_debug_style_name_products_tree");
    }

    /**
     * Build order matters: the tree comes first because the search panel takes it as its result
     * consumer, and the top panel comes last because it takes both the search panel and the tree.
     * Members are then stacked top to bottom as top panel, search panel, tree.
     */
    private void createComponents() {
        createVLayout();
        createTree();
        createSearchComponent(dbTree);
        createTopPanel();
        vlayout.setMembers(new Canvas[] { topPanel, productSearchPanel, dbTree });
        addChild(vlayout);
    }

    private void createVLayout() {
        vlayout = new VLayout();
        vlayout.setWidth100();
        vlayout.setHeight100();
        vlayout.setMembersMargin(0);
        // Hidden overflow clips children to the layout instead of adding scrollbars; the outer
        // canvas does the same.
        vlayout.setOverflow(Overflow.HIDDEN);
    }

    private void createTopPanel() {
        topPanel = new ProductTopPanel(productSearchPanel, dbTree, eventIdentifier, PLANNING_BUCKETS_TREE_XML);
    }

    private void createSearchComponent(SearchResultConsumer consumer) {
        productSearchPanel = new ProductSearchPanel(eventIdentifier, consumer);
    }

    private void createTree() {
        dbTree = new ProductsTreeGrid(PLANNING_BUCKETS_TREE_XML, true, eventIdentifier, true);
    }

    private void setEventListeners() {
        // The event bus is shared, so this handler receives events meant for other tree instances
        // as well; the identifier check below filters them out.
        Services.getEventBus().addHandler(ConfigurableTreeSearchReadyEvent.TYPE,
                new ConfigurableTreeSearchReadyHandler() {

                    @Override
                    public void onConfigurableTreeSearchReadyEvent(ConfigurableTreeSearchReadyEvent event) {
                        // `equals` is called on the event's identifier, so events must carry a
                        // non-null identifier.
                        if (event.getEventIdentifier().equals(eventIdentifier)) {
                            productSearchPanel.createSearchComponent(event.getSearch());
                        }

                    }
                });

    }

}
