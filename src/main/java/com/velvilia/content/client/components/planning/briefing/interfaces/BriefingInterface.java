/*
 * Contract for a briefing view: switching perspective, showing template names, receiving
 * plannings, a page template and document metadata, preparing its actions menu, and resizing and
 * repainting.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.planning.Planning;
import com.werkii.server.ejb.indesignserver.proxy.DocumentMetadata;

import java.util.List;

public interface BriefingInterface {

    void setPerspective(BriefingPerspectiveEnum perspective);

    void showTemplateNames(boolean show);

    void showTemplateNamesForSubPlanning(boolean show);

    void setPlanning(List<Planning> plannings);

    void setPageTemplate(PageTemplate pageTemplate);

    void prepareActionsMenu();

    void setDocumentMetadata(DocumentMetadata documentMetadata);

    void setSize(int width, int height);

    void repaint();

}
