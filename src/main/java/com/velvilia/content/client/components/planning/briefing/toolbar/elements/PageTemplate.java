/*
 * Wraps the page-template combo box built by PageTemplatesFactory behind one static instance. It
 * exposes the factory's layout and forwards loading, lookup, selection, enable state and
 * empty-message text to PageTemplatesComboBox. getInstance returns null until createInstance has
 * run, and each later createInstance call replaces the previous instance.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar.elements;

import com.velvilia.content.client.components.pagetemplates.PageTemplatesComboBox;
import com.velvilia.content.client.components.planning.briefing.toolbar.elements.factory.buttons.PageTemplatesFactory;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.List;

public class PageTemplate
{
    private final HLayout                pageTemplateComponent;
    private final PageTemplatesComboBox  pageTemplateCombobox;
    /**
     * This field is shared by every caller and is overwritten by each createInstance call.
     */
    private static PageTemplate instance = null;
    private String                                   eventIdentifier;

    private PageTemplate(final String                   eventIdentifier,
                         final PageTemplatesFactory    pageTemplate)
    {
        this.eventIdentifier        = eventIdentifier;
        this.pageTemplateComponent  = pageTemplate                      .get();
        this.pageTemplateCombobox   = pageTemplate                      .getPageTemplatesComboBox();
        // The combo starts disabled and stays that way until setEnabled is called.
        setDisabled();
    }

    public static void createInstance(final String eventIdentifier) {
        instance = new PageTemplate(eventIdentifier,
                                    PageTemplatesFactory.create(eventIdentifier));
    }

    public static PageTemplate getInstance() {
        return instance;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public HLayout getComponent() {
        return pageTemplateComponent;
    }

    public PageTemplatesComboBox.EmptyMessageCause getEmptyMessageCause() {
        return pageTemplateCombobox.emptyMessageCause();
    }

    public void reloadCombobox(final List<String> publicationIds) {
        pageTemplateCombobox.reloadCombobox(publicationIds);
    }

    /**
     * The shared PageTemplate type is written in full because the simple name here refers to this
     * class.
     */
    public com.velvilia.content.shared.pagetempates.PageTemplate getValuePageTemplate(final String ptId) {
        return pageTemplateCombobox.getValuePageTemplate(ptId);
    }

    public void setValuePageTemplateCombobox(final com.velvilia.content.shared.pagetempates.PageTemplate ptemplate) {
        pageTemplateCombobox.tryToSetPageTemplate(ptemplate);
    }

    public void setEnabled() {
        pageTemplateCombobox.setDisabled(false);
    }

    public void setDisabled() {
        pageTemplateCombobox.setDisabled(true);
    }

    public void setEmptyValue(final String message) {
        pageTemplateCombobox.setEmptyDisplayValue(message);
        // The redraw follows so that the changed empty display value is rendered.
        pageTemplateCombobox.redraw();
    }

    public boolean hasValues() {
        return pageTemplateCombobox.hasValues();
    }
}
