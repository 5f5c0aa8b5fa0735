/*
 * Contract for a page-based component that reports, sets and removes its page selection and
 * exposes its selected image and pages.
 */
package com.velvilia.content.client.components.planning.briefing.gallery;

import com.velvilia.content.shared.spreads.Page;
import com.smartgwt.client.widgets.Img;

import java.util.List;

public interface IPageSelection {
    
    boolean isSelected();
    
    void setSelection(boolean selected, Page page, boolean keepOthers);
    
    void removeSelection();
    
    Img getSelectedImage();
    
    List<Page> getSelectedPages();
}
