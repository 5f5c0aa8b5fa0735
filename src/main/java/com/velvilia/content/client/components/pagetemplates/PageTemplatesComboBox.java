/*
 * Shared base for page-template drop-downs: subclasses supply loadData, which the constructor
 * calls, and pass the fetched templates to onPageTemplatesLoaded, which builds the id-to-name
 * value map shown to the user. An id requested before data has loaded is stored and applied once
 * onPageTemplatesLoaded runs. allPageTemplates gathers every template seen across loads, keyed by
 * id, so getValuePageTemplate can resolve an id after the shown list has changed.
 */
package com.velvilia.content.client.components.pagetemplates;

import com.velvilia.content.client.utils.Optional;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PageTemplatesComboBox extends SelectItem {

    public enum EmptyMessageCause {
        EMPTY_MAP, NO_IN_COMMON, NOT_ASSIGNED, UNDEFINED
    }

    /**
     * Set by the first onPageTemplatesLoaded and never reset; gates both tryToSetPageTemplate
     * overloads.
     */
    private boolean dataLoaded = false;
    /**
     * Templates of the latest load in load order; null until the first load, which makes hasValues
     * false and the string setPageTemplate do nothing.
     */
    private HashMap<PageTemplate, String> loadedPageTemplateValueMap;

    /**
     * Only grows: entries are added for unseen ids but never replaced or removed, so the first
     * template seen for an id is kept.
     */
    private Map<Integer, PageTemplate> allPageTemplates = new HashMap<Integer, PageTemplate>();

    /**
     * Id of the template which is to be set
     */
    private String pageTemplateIdToSet;

    public PageTemplatesComboBox(String eventIdentifier) {
        setProperties();
        // Runs before subclass field initializers and constructor bodies, so loadData must not
        // rely on subclass state.
        loadData(eventIdentifier);
    }

    private void setProperties() {
        setTitle("");
        setTitleStyle("selectItemTitleBriefing");
    }

    public abstract void reloadCombobox(List<String> publicationIds);

    abstract void loadData(String eventIdentifier);

    /**
     * Add page templates to ComboBox for single document
     *
     * @param noPageTemplatesInMap boolean which describes whether there are page templates in Map
     * @param valuesForPateTemplatesCombobox values for PateTemplates Combobox
     * @param iterator iterator to push page templates to Combobox for every document
     * @return adds page templates into ComboBox and return bool noPageTemplatesInMap
     */
    protected boolean addPageTemplatesToComboBox(boolean noPageTemplatesInMap, final List<PageTemplate> valuesForPateTemplatesCombobox,
            Iterator<List<PageTemplate>> iterator) {
        // Consumes one list only: it appends it and clears the flag when the combined list is
        // non-empty; with an exhausted iterator the passed flag is returned unchanged.
        if (iterator.hasNext()) {
            List<PageTemplate> temp = new ArrayList<PageTemplate>(iterator.next());
            valuesForPateTemplatesCombobox.addAll(temp);
            // update all page templates
            updateAllPageTemplates(temp);
            if (!valuesForPateTemplatesCombobox.isEmpty()) {
                noPageTemplatesInMap = false;
            }
        }
        return noPageTemplatesInMap;
    }

    public void updateAllPageTemplates(List<PageTemplate> temp){
        for(PageTemplate pageTemplate: temp){
            if(!allPageTemplates.containsKey(pageTemplate.getId())){
                allPageTemplates.put(pageTemplate.getId(), pageTemplate );
            }
        }
    }

    /**
     * Consumes the rest of the iterator, intersecting each list into the values; the flag is
     * cleared once any later list is non-empty, even if the intersection becomes empty.
     */
    protected boolean removePageTemplatesWhichAreNotCommonInTwoSets(boolean noPageTemplatesInMap,
            List<PageTemplate> valuesForPageTemplatesCombobox, Iterator<List<PageTemplate>> iterator) {
        while (iterator.hasNext()) {
            final List<PageTemplate> pageTemplatesFromNextSelectionOfDocument = iterator.next();
            // update all page templates
            updateAllPageTemplates(pageTemplatesFromNextSelectionOfDocument);
            valuesForPageTemplatesCombobox.retainAll(pageTemplatesFromNextSelectionOfDocument);
            if (!pageTemplatesFromNextSelectionOfDocument.isEmpty()) {
                noPageTemplatesInMap = false;
            }
        }
        return noPageTemplatesInMap;
    }

    /**
     * The shown map is keyed by id strings, so setValue must receive an id rather than a name; a
     * later template with the same id overwrites the earlier entry.
     */
    protected void onPageTemplatesLoaded(List<PageTemplate> result) {
        loadedPageTemplateValueMap = new LinkedHashMap<PageTemplate, String>();
        LinkedHashMap<String, String> pageTemplateValueMap = new LinkedHashMap<String, String>();


        for (PageTemplate pageTemplate : result) {
            loadedPageTemplateValueMap.put(pageTemplate, pageTemplate.getName());
            if(!allPageTemplates.containsKey(pageTemplate.getId())){
                allPageTemplates.put(pageTemplate.getId(), pageTemplate);
            }
            pageTemplateValueMap.put(Integer.toString(pageTemplate.getId()), pageTemplate.getName());
        }
        setValueMap(pageTemplateValueMap);
        dataLoaded = true;

        // Applies and then clears an id stored by tryToSetPageTemplate(String) before data had
        // loaded.
        if (pageTemplateIdToSet != null) {
            tryToSetPageTemplate(pageTemplateIdToSet);
            pageTemplateIdToSet = null;
        }
    }

    public void tryToSetPageTemplate(String pageTemplateId) {
        if (dataLoaded) {
            setPageTemplate(pageTemplateId);
        } else {
            pageTemplateIdToSet = pageTemplateId;
        }
    }

    /**
     * Unlike the id overload, a template given before data has loaded is dropped rather than
     * stored.
     */
    public void tryToSetPageTemplate(PageTemplate ptemplate) {
        if (dataLoaded) {
            setPageTemplate(ptemplate);
        }
    }


    /**
     * Keeps only templates with a metadata entry whose entity id and key are both grid and whose
     * value is yes; each is added at most once, in input order, and a null metadata list counts as
     * empty.
     */
    public List<PageTemplate> getBriefingPageTemplates(List<PageTemplate> next) {
        final List<PageTemplate> briefingPageTemplate = new ArrayList<PageTemplate>();
        for (PageTemplate pageTemplate : next) {
            final List<ContentMetaData> contentMetaDatas = pageTemplate.getContentMetaData();
            for (ContentMetaData contentMetaData : Optional.emptyIfNull(contentMetaDatas)) {
                if ("grid".equals(contentMetaData.getEntityContentMetaDataId()) && "grid".equals(contentMetaData.getKey())
                        && "yes".equals(contentMetaData.getValue())) {
                    if (!briefingPageTemplate.contains(pageTemplate)) {
                        briefingPageTemplate.add(pageTemplate);
                        break;
                    }
                }
            }
        }
        return briefingPageTemplate;
    }

    /**
     * Matches by id against the loaded templates; a null template, no loaded data or no match
     * clears the value.
     */
    private void setPageTemplate(PageTemplate ptemplate) {
        boolean notFound = true;
        if (ptemplate != null && loadedPageTemplateValueMap != null) {
            Set<PageTemplate> keySet = loadedPageTemplateValueMap.keySet();
            for (PageTemplate pageTemplate : keySet) {
                if (pageTemplate.getId() == ptemplate.getId() && notFound) {
                    setValue(ptemplate.getId());
                    notFound = false;
                }
            }
        }
        if (notFound) {
            setValue((String) null);
        }
    }

    private void setPageTemplate(String pageTemplateId) {
        if (loadedPageTemplateValueMap != null) {
            setValue(pageTemplateId);
        }
    }

    public PageTemplate getValuePageTemplate(String ptId) {
        PageTemplate result = null;
        if(ptId == null || ptId.isEmpty()){
            return result;
        }
        else{
            // A non-numeric id makes parseInt throw NumberFormatException; an unknown numeric id
            // gives null.
            result = allPageTemplates.get(Integer.parseInt(ptId));
        }
        return result;
    }

    public abstract void setDisplayValueWhenNoValues(final String emptyDisplayValue);

    public abstract PageTemplatesComboBox.EmptyMessageCause emptyMessageCause();

    public boolean hasValues() {
        // False before the first load and after a load with no templates.
        return loadedPageTemplateValueMap != null ? loadedPageTemplateValueMap.size() > 0 : false;
    }


}
