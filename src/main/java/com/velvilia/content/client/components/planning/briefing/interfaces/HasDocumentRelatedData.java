/*
 * Gives the spread and the page that an element is related to.
 */
package com.velvilia.content.client.components.planning.briefing.interfaces;

import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;

public interface HasDocumentRelatedData {

    Spread getSpread();

    Page getPage();

}
