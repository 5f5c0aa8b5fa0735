/*
 * Turns server-side page template records into the shared PageTemplate and PageTemplateElement
 * objects, and fetches each template's content metadata from the server. The two metadata methods
 * fit together: getServerPageTemplatesWithContentMetaData looks up metadata for every template and
 * returns a map keyed by template, and that map is exactly the input of
 * convertFromServerPageTemplatesAndContentMetaDataToPageTemplates, which converts each key,
 * converts its metadata with ContentMetaDataUtils and attaches it. convertServerPageTemplates
 * instead converts templates alone and leaves their metadata null. Each template conversion goes
 * through convertFromServerPageTemplates, which builds the element list with
 * convertToPagePemplateElement.
 */
package com.velvilia.content.shared.pagetempates;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.contentmetadata.ContentMetaDataUtils;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.ejb.amf.input.PageTemplateAMF;
import com.werkii.server.ejb.amf.input.PageTemplateElementAMF;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state: each method is static and builds new objects on every call.
 */
public class PageTemplatesUtils {

    /**
     * Converts the server page templates to PageTemplate objects
     *
     * @param pageTemplates PageTemplates that has to be parsed
     * @return the result
     */
    public static List<PageTemplate> convertServerPageTemplates(List<PageTemplateAMF> pageTemplates) {
        List<PageTemplate> result = new ArrayList<>();

        // A null list yields an empty list rather than null. Null entries are not skipped but
        // become blank PageTemplate objects with id 0, and these all count as equal to one
        // another.
        if (pageTemplates != null) {
            for (PageTemplateAMF pageTemplate : pageTemplates) {
                PageTemplate info = convertFromServerPageTemplates(pageTemplate);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Requires a non-null map, since there is no null guard here. The result follows the map's
     * iteration order, which for the HashMap built by getServerPageTemplatesWithContentMetaData is
     * not the order of the original template list. sessionId and modelName are only passed on to
     * ContentMetaDataUtils.convertMetaData.
     */
    public static List<PageTemplate> convertFromServerPageTemplatesAndContentMetaDataToPageTemplates(String sessionId, String modelName, Map<PageTemplateAMF, List<ContentMetaData>> serverData) {

        List<PageTemplate> pageTemplates = new ArrayList<>();

        Set<Map.Entry<PageTemplateAMF, List<ContentMetaData>>> serverDataSet = serverData.entrySet();
        Iterator<Map.Entry<PageTemplateAMF, List<ContentMetaData>>> serverDataIterator = serverDataSet.iterator();

        while (serverDataIterator.hasNext()) {
            Map.Entry<PageTemplateAMF, List<ContentMetaData>> entry = serverDataIterator.next();
            // Converts the template first so the new object exists before metadata is attached.
            // The elements' own metadata and the contentMetaDataOfElementsLoaded flag are left
            // untouched.
            PageTemplate pageTemplate = convertFromServerPageTemplates(entry.getKey());
            // Converts from the server plugin's ContentMetaData type to the shared ContentMetaData
            // type that PageTemplate stores. The two classes share a simple name, which is why
            // this one is written fully qualified.
            List<com.velvilia.content.shared.contentmetadata.ContentMetaData> contentMetaDatas = ContentMetaDataUtils.convertMetaData(entry.getValue(), modelName, sessionId);
            pageTemplate.setContentMetaData(contentMetaDatas);
            pageTemplates.add(pageTemplate);
        }
        return pageTemplates;

    }

    /**
     * Converting a info from a PageTemplateAMF to a PageTemplate
     *
     * @param pageTemplate The pageTemplate
     * @return the Result
     */
    private static PageTemplate convertFromServerPageTemplates(PageTemplateAMF pageTemplate) {
        PageTemplate result = new PageTemplate();
        // A null server template still produces a PageTemplate, holding defaults: id 0, null name,
        // and null element list.
        if (pageTemplate != null) {
            result.setId(pageTemplate.getId());
            result.setOwnerID(pageTemplate.getOwnerID());
            // Each size and margin goes through floatValue before the double setter widens it
            // back, so only float precision survives.
            result.setPageWidth(pageTemplate.getPageWidth().floatValue());
            result.setPageHeight(pageTemplate.getPageHeight().floatValue());
            result.setPageNum(pageTemplate.getPageNum());
            result.setMarginLeft(pageTemplate.getMarginLeft().floatValue());
            result.setMarginTop(pageTemplate.getMarginTop().floatValue());
            result.setMarginRight(pageTemplate.getMarginRight().floatValue());
            result.setMarginBottom(pageTemplate.getMarginBottom().floatValue());
            result.setActive(pageTemplate.getActive());


            // Falls back to the id as text when the name is null, empty or only whitespace, e.g.
            // name "  " with id 42 gives "42". A non-blank name is kept untrimmed.
            result.setName((pageTemplate.getName() != null && !pageTemplate.getName().trim().isEmpty()) ? pageTemplate.getName() : pageTemplate.getId().toString());

            result.setPageType(pageTemplate.getPageType());
            result.setBarrier(pageTemplate.getBarrier());
            result.setOpositeID(pageTemplate.getOpositeID());
            result.setSuccessorID(pageTemplate.getSuccessorID());
            result.setMasterpages(pageTemplate.getMasterpages());
            result.setAutoOposite(pageTemplate.getAutoOposite());
            result.setAutoSuccessor(pageTemplate.getAutoSuccessor());
            // Never null here: a missing element array becomes an empty list.
            result.setPageTemplateElements(convertToPagePemplateElement(pageTemplate.getTemplates()));
            result.setPreview(pageTemplate.getPreview());
            result.setDocName(pageTemplate.getDocName());
        }
        return result;
    }

    /**
     * Converting a info from a PageTemplateElementAMF array.
     *
     * @param pageTemplatesElementAMF the Request PageTemplateElementAMF
     * @return The result List<PageTemplateElement>
     */
    public static List<PageTemplateElement> convertToPagePemplateElement(PageTemplateElementAMF[] pageTemplatesElementAMF) {
        List<PageTemplateElement> result = new ArrayList<>();

        // A null array gives an empty list. Null entries are kept in place as default-valued
        // elements, so the result always has the array's length.
        if (pageTemplatesElementAMF != null) {
            for (PageTemplateElementAMF pageTemplateElementAMF : pageTemplatesElementAMF) {
                PageTemplateElement info = convertToPagePemplateElementAMF(pageTemplateElementAMF);
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Converting a info from a PageTemplateElementAMF object.
     *
     * @param pageTemplateElementAMF The request
     * @return The result
     */
    private static PageTemplateElement convertToPagePemplateElementAMF(PageTemplateElementAMF pageTemplateElementAMF) {
        PageTemplateElement result = new PageTemplateElement();

        // On null input, returns an element whose Strings are all null and whose numbers are all
        // 0.
        if (pageTemplateElementAMF != null) {

            result.setTeamName(pageTemplateElementAMF.getTeamName());
            result.setSpread(pageTemplateElementAMF.getSpread());
            result.setPage(pageTemplateElementAMF.getPage());
            result.setPanelstatementid(pageTemplateElementAMF.getPanelstatementid());

            result.setName(pageTemplateElementAMF.getName());
            result.setuID(pageTemplateElementAMF.getuID());
            result.setActive(pageTemplateElementAMF.getActive());
            result.setSequ(pageTemplateElementAMF.getSequ());
            result.setColorIndex(pageTemplateElementAMF.getColorIndex());
            result.setType(pageTemplateElementAMF.getType());
            result.setAutoLink(pageTemplateElementAMF.getAutoLink());
            result.setVerticalJust(pageTemplateElementAMF.getVerticalJust());
            result.setMinimumVJ(pageTemplateElementAMF.getMinimumVJ());
            result.setStylesVJ(pageTemplateElementAMF.getStylesVJ());
            result.setMinimumVJEnabled(pageTemplateElementAMF.getMinimumVJEnabled());
            result.setStylesVJEnabled(pageTemplateElementAMF.getStylesVJEnabled());
            result.setHasMoreObjects(pageTemplateElementAMF.getHasMoreObjects());
            result.setHasMoreFrames(pageTemplateElementAMF.getHasMoreFrames());
            result.setBuildDirection(pageTemplateElementAMF.getBuildDirection());
            result.setMinDistX(pageTemplateElementAMF.getMinDistX());
            result.setMinDistY(pageTemplateElementAMF.getMinDistY());
            result.setJustificationEnabled(pageTemplateElementAMF.getJustificationEnabled());
            result.setJustificationX(pageTemplateElementAMF.getJustificationX());
            result.setJustificationY(pageTemplateElementAMF.getJustificationY());
            result.setJustificationScript(pageTemplateElementAMF.getJustificationScript());
            result.setId1(pageTemplateElementAMF.getId1());
            result.setId2(pageTemplateElementAMF.getId2());
            result.setId3(pageTemplateElementAMF.getId3());
            result.setStringID(pageTemplateElementAMF.getStringID());
            result.setTeamID(pageTemplateElementAMF.getTeamID());
            result.setLabel(pageTemplateElementAMF.getLabel());
            // Parses both bounding-box Strings and subtracts, e.g. left "10" and right "110" give
            // 100.0. A null bbox, a null coordinate or a non-numeric one throws, which aborts the
            // conversion of the whole enclosing array and template list.
            result.setWidth(Double.parseDouble(pageTemplateElementAMF.getBbox().getRight()) - Double.parseDouble(pageTemplateElementAMF.getBbox().getLeft()));
            result.setHeight(Double.parseDouble(pageTemplateElementAMF.getBbox().getBottom()) - Double.parseDouble(pageTemplateElementAMF.getBbox().getTop()));
            // Parses left and top again from the same Strings; they hold the box's top-left
            // corner, e.g. top "20" gives 20.0.
            result.setLeft(Double.parseDouble(pageTemplateElementAMF.getBbox().getLeft()));
            result.setTop(Double.parseDouble(pageTemplateElementAMF.getBbox().getTop()));
        }
        return result;
    }

    /**
     * Makes one metadata lookup per template through ServiceLocator. A null list throws
     * NullPointerException, and any failed lookup propagates and discards all results gathered so
     * far.
     */
    public static Map<PageTemplateAMF, List<ContentMetaData>> getServerPageTemplatesWithContentMetaData(List<PageTemplateAMF> serverPageTemplates) throws EntityManagerException, ServerException, CometException {
        Map<PageTemplateAMF, List<ContentMetaData>> serverPageTemplatesAndContentMetaDatas = new HashMap<>();
        for (PageTemplateAMF pageTemplateAMF : serverPageTemplates) {
            List<ContentMetaData> serverContentMetaData = ServiceLocator.getContentMetaDataLocal().getEntityMetadataOfPageTemplate(pageTemplateAMF.getId());
            // Templates that the map treats as equal keys share one entry, and the later lookup's
            // metadata replaces the earlier one.
            serverPageTemplatesAndContentMetaDatas.put(pageTemplateAMF, serverContentMetaData);
        }
        return serverPageTemplatesAndContentMetaDatas;
    }

}
