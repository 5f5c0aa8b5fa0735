/*
 * Combines selection, content access, refreshing, pasting and document data, and adds access to
 * the real grid element.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;

public interface GridElements extends ISelectable, GridContent, Refreshable, Pasting, HasDocumentRelatedData {

    RealGridElement getRealGridElement();

}
