package com.velvilia.content.server.templates;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.templates.Template;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.comet3.entity.PageItem;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.werkii.server.ejb.amf.result.AMFTemplate;
import com.werkii.server.exception.ServerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;

/**
 * This class performs the utility functions in order to convert or transform
 * object "templates" from the AMFTemplate to Template object models
 */
public class TemplatesServerUtils {

    private TemplatesServerUtils() {
    }

    /**
     * This method maps values from AMF template to Template model admitted in
     * the client side
     * @param templates
     * @return List<Template>
     */
    public static List<Template> convertTemplates(List<AMFTemplate> templates) {
        List<Template> result = new ArrayList<>();
        if (null != templates) {
            for (AMFTemplate template : templates) {
                Template localTemplate = createTemplate(template);
                result.add(localTemplate);
            }
        }
        return result;
    }

    private static Template createTemplate(AMFTemplate template) {
        Template result = new Template();
        result.setId(template.getId());
        result.setName(template.getName());
        result.setLabel(template.getLabel());
        result.setWidth(template.getWidth());
        result.setHeight(template.getHeight());
        // The preview is always a data URI labelled JPEG. A null preview yields only the prefix
        // "data:image/jpeg;base64," with no image data.
        result.setPreview(previewToBase64ImgString(template.getPreview()));
        result.setDomainID(template.getDomainID());
        result.setDomainName(template.getDomainName());
        result.setOpositePreview(template.getOpositePreview());
        result.setDescription(template.getDescription());
        return result;
    }

    private static String previewToBase64ImgString(byte[] preview) {
        StringBuilder result = new StringBuilder();
        result.append("data:image/jpeg;base64,");
        if (preview != null) {
            result.append(DatatypeConverter.printBase64Binary(preview));
        }
        return result.toString();
    }

    /**
     * Adds templates which are included in the Page/spread but does not exist
     * in the current templates list
     */
    public static void addPageItems(List<Template> result, List<Template> localTemplates) {
        for (Template template : localTemplates) {
            if (!templatesExist(result, template)) {
                result.add(template);
            }
        }
    }

    /**
     * Add page items which are listed in current spread and also in previous spread
     */
    public static List<Template> addJointPageItems(List<Template> previousTemplates,
            List<Template> currentTemplates) {
        List<Template> result = new ArrayList<>();
        for (Template template : currentTemplates) {
            if (templatesExist(previousTemplates, template)) {
                result.add(template);
            }
        }
        return result;
    }

    /**
     * Checks whether template passed in parameter exist in a templates list
     * true if exists
     */
    private static boolean templatesExist(List<Template> listOfTemplate, Template template) {
        boolean result = false;
        for (Template t : listOfTemplate) {
            // Ids are compared as strings with equals, so a template with a null id in the list
            // throws.
            if (t.getId().equals(template.getId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * This method maps values from PageItem template to client side Template
     * @param templates
     * @return List<Template>
     */
    public static List<Template> convertPageItems(List<PageItem> templates) {
        List<Template> result = new ArrayList<>();
        if (null != templates) {
            for (PageItem template : templates) {
                Template localTemplate = createTemplate(template);
                result.add(localTemplate);
            }
        }
        return result;
    }

    private static Template createTemplate(PageItem template) {
        Template result = new Template();
        // The numeric id is stored as a decimal string, the form getTemplateById parses back with
        // Integer.parseInt.
        result.setId(Integer.toString(template.getId()));
        result.setName(template.getName());
        // PageItem has no separate label here, so the name doubles as the label.
        result.setLabel(template.getName());
        return result;
    }

    /**
     * Gets the template that corresponds to the parameter provided identifier
     * @param sessionId
     * @param templateId
     * @return template
     */
    public static PageItem getTemplateById(String sessionId, String templateId) {
        // Returns null when the lookup fails, when the list is null or empty, or when no id
        // matches. The two caught exceptions are logged, not rethrown.
        PageItem result = null;
        try {
            List<PageItem> templates = ServiceLocator.getTemplatesLocal().getAllTemplates(sessionId);
            if (templates != null && !templates.isEmpty()) {
                result = getTemplateById(templateId, templates);
            }
        } catch (CometException | InvalidSessionException e) {
            Logger.getLogger(TemplatesServerUtils.class.getName()).log(Level.SEVERE,
                    ((PubServerException) e).getMessage(), e);
        }
        return result;
    }

    private static PageItem getTemplateById(String templateId, List<PageItem> templates) {
        for (PageItem pageItem : templates) {
            // templateId is parsed on each pass. A non-numeric value throws NumberFormatException,
            // which the caller's catch does not handle. "042" matches id 42.
            if (Integer.parseInt(templateId) == pageItem.getId()) {
                return pageItem;
            }
        }
        return null;
    }

    /**
     * This method maps values from AMF templates to client side Template
     *
     * @param templates
     * @return List<Template>
     */
    public static List<Template> convertAMFTemplates(List<AMFTemplate> templates) {
        // Same mapping as convertTemplates.
        List<Template> result = new ArrayList<>();
        if (null != templates) {
            for (AMFTemplate template : templates) {
                Template localTemplate = createTemplate(template);
                result.add(localTemplate);
            }
        }
        return result;
    }

    /**
     * The page item is looked up in the cache first and otherwise obtained from the
     * remote service and stored in the cache
     * @param sessionId
     * @param templateId
     * @param cache
     * @return the page item, or null if none was found
     * @throws ServerException
     */
    public static PageItem getTemplateCached(String sessionId, int templateId,
            Map<Integer, PageItem> cache) throws ServerException {
        // The cache must be non-null and is read and written without locking, so the caller owns
        // its sharing. A null result is not cached, so an unknown id reaches the service on every
        // call.
        PageItem result = cache.get(templateId);
        if (result == null) {
            result = ServiceLocator.getPageItemsLocal().getPageItem(sessionId, templateId);
            if (result != null) {
                cache.put(templateId, result);
            }
        }
        return result;
    }
}
