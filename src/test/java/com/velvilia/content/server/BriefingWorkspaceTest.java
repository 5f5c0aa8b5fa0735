/*
 * Saves the briefing view settings of the demo session through saveUserProperties, then reads them
 * back twice: from the UserProperty inside getApplicationData and from getUserProperties. Each of
 * the five settings set here must come back unchanged.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.shared.userproperty.UserProperty;

import org.junit.Test;

/** The briefing view settings saved as the workspace come back in the next session's ApplicationData. */
public class BriefingWorkspaceTest {

    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void savedWorkspaceComesBackInApplicationData() throws Exception {
        // Only the five briefing settings are set; all other properties keep the values a new
        // UserProperty starts with.
        UserProperty property = new UserProperty();
        property.setBriefingPerspective(BriefingPerspectiveEnum.PRINT_PREVIEW);
        property.setBriefingZoomPercent(150);
        property.setDataViewType(DataViewType.IMAGE);
        property.setPageViewType(BriefingGalleryViewType.SPREAD);
        property.setTemplateLabelVisibility(TemplateLabelVisibility.HIDE);
        service.saveUserProperties("demo-session", property);

        // The same session as the save, so the stored values must be returned under it.
        UserProperty back = service.getApplicationData("demo-session", "en", "", "").getUserProperty();
        assertEquals(BriefingPerspectiveEnum.PRINT_PREVIEW, back.getBriefingPerspective());
        assertEquals(150, back.getBriefingZoomPercent());
        assertEquals(DataViewType.IMAGE, back.getDataViewType());
        assertEquals(BriefingGalleryViewType.SPREAD, back.getPageViewType());
        assertEquals(TemplateLabelVisibility.HIDE, back.getTemplateLabelVisibility());
        // The second read path: getUserProperties must agree with getApplicationData on the
        // perspective.
        assertEquals(BriefingPerspectiveEnum.PRINT_PREVIEW, service.getUserProperties("demo-session").getBriefingPerspective());
    }
}
