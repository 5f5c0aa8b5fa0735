/*
 * Creates a one-column, full-width DynamicForm with hidden overflow and left alignment. Item
 * titles sit to the right of their fields with an empty prefix and suffix, so a title appears next
 * to its field without extra characters.
 */
package com.velvilia.content.client.components.planning.briefing.toolbar;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.types.TitleOrientation;
import com.smartgwt.client.widgets.form.DynamicForm;

public class ComponentsCreators {

    private ComponentsCreators() {
    }

    public static DynamicForm createFixedDynamicForm() {
        DynamicForm pageTemplateDynamicForm = new DynamicForm();
        pageTemplateDynamicForm.setWidth("100%");
        pageTemplateDynamicForm.setNumCols(1);
        pageTemplateDynamicForm.setColWidths(new Object[]{"100%"});
        pageTemplateDynamicForm.setOverflow(Overflow.HIDDEN);
        pageTemplateDynamicForm.setAlign(Alignment.LEFT);
        pageTemplateDynamicForm.setTitleSuffix("");
        pageTemplateDynamicForm.setTitlePrefix("");
        pageTemplateDynamicForm.setTitleOrientation(TitleOrientation.RIGHT);
        return pageTemplateDynamicForm;
    }

}
