/* Stand-in (not the product's code): the planning plug-in's configuration (the planning screens: grouping, tabs, details, calculated columns, properties, default metadata). */
package com.velvilia.pubserver.plugins.planningplugin.configs.planning;

import com.werkii.planning.ejb.config.CalculatedColumn;
import com.werkii.planning.ejb.gui.Property;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "planningConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class PlanningConfiguration {

    private Grouping grouping;
    private PlanningTab planningTab;
    private BriefingTab briefingTab;
    private PagesTab pagesTab;
    private Details details;
    @XmlElementWrapper(name = "calculatedColumns")
    @XmlElement(name = "calculatedColumn")
    private List<CalculatedColumn> calculatedColumns = new ArrayList<>();
    @XmlElementWrapper(name = "properties")
    @XmlElement(name = "property")
    private List<Property> properties = new ArrayList<>();
    private DefaultMetadataSets defaultMetadataSets;

    public PlanningConfiguration() {
    }

    public Grouping getGrouping() {
        return grouping;
    }

    public PlanningTab getPlanningTab() {
        return planningTab;
    }

    public BriefingTab getBriefingTab() {
        return briefingTab;
    }

    public PagesTab getPagesTab() {
        return pagesTab;
    }

    public Details getDetails() {
        return details;
    }

    public List<CalculatedColumn> getCalculatedColumns() {
        return calculatedColumns;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public DefaultMetadataSets getDefaultMetadataSets() {
        return defaultMetadataSets;
    }
}
