package com.velvilia.content.server.userproperty;

import com.velvilia.content.client.components.planning.briefing.enums.BriefingGalleryViewType;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.components.planning.briefing.enums.TemplateLabelVisibility;
import com.velvilia.content.server.ContentLibServiceImpl;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.userproperty.UserProperty;
import com.werkii.server.ejb.connection.SessionInfo;
import com.werkii.server.entities.AdmUserProperty;
import com.werkii.server.exception.ServerException;

/**
 * This class performs the utility functions in order to convert or transform
 * object "userPropety" from the UserProperty to AdmUserProperty object models
 */
public class UserPropertyUtils {

    private static final String SEMICOLON = ";";

    private UserPropertyUtils() {
    }

    /**
     * Save user properties into DB
     */
    public static boolean saveProperties(String sessionId, UserProperty property)
            throws ServerException {
        // Always saved under login + ";BRIEFING", e.g. login "u1" gives "u1;BRIEFING".
        // getProperties must be called with key "BRIEFING" to read it back.
        String login = SessionInfo.requireNormalSession(sessionId,
                ContentLibServiceImpl.class.getName()).getLogin();
        // A null property is saved as an empty string, which reads back as a UserProperty with no
        // fields set.
        String admUserPropertyValue = convertToAdmProperty(property);
        return ServiceLocator.getUserPropertiesLocal().setUserProperty(sessionId,
                login + SEMICOLON + "BRIEFING", admUserPropertyValue);
    }

    /**
     * Get user properties from DB
     */
    public static UserProperty getProperties(String sessionId, String key) throws ServerException {
        // Null only when no row is stored; a stored but malformed value yields an empty
        // UserProperty instead.
        UserProperty result = null;
        AdmUserProperty property = ServiceLocator.getUserPropertiesLocal().getUserProperty(sessionId,
                SessionInfo.requireNormalSession(sessionId, ContentLibServiceImpl.class.getName())
                .getLogin() + SEMICOLON + key);
        if (null != property) {
            result = convertToProperty(property);
        }
        return result;
    }

    /**
     * Maps from UserProperty client object to database model
     * @param property
     * @return A string with delimited semicolon values
     */
    private static String convertToAdmProperty(UserProperty property) {
        StringBuilder sb = new StringBuilder();
        //If UserProperty is not null, then sets all values delimited by ";"
        //with a hierarchical order as follow: briefingPespective, briefingZoom, dataViewType,
        //pageViewType, templateLabelVisibility
        if (null != property) {
            // Each field ends with ";", so "BASIC;100;IMAGE;PAGE;SHOW;" is written. String.split
            // drops the trailing empty part, giving the 5 items convertToProperty expects. Null
            // perspective, data view or page view types throw here.
            sb.append(property.getBriefingPerspective().toString() + SEMICOLON);
            sb.append(property.getBriefingZoomPercent() + SEMICOLON);
            sb.append(property.getDataViewType().toString() + SEMICOLON);
            sb.append(property.getPageViewType().toString() + SEMICOLON);
            // No toString here, so a null visibility is written as "null" and reads back as null.
            sb.append(property.getTemplateLabelVisibility() + SEMICOLON);
        }
        return sb.toString();
    }

    /**
     * Maps from AdmUserProperty (db model) to UserProperty client object
     * @param admPropery
     * @return UserProperty
     */
    private static UserProperty convertToProperty(AdmUserProperty admPropery) {
        UserProperty result = new UserProperty();
        //checks if obtained object (AdmUserProperty) is not null and has the expected values
        if (null != admPropery && (null != admPropery.getValue()
                && !admPropery.getValue().isEmpty())) {
            String[] detailproperties = admPropery.getValue().split(SEMICOLON);
            // Any count other than 5 leaves the result blank, including a field that itself
            // contains ";".
            if (null != detailproperties && 5 == detailproperties.length) {
                //User property respects an hierarchical order: briefingPerspective, briefingZoom,
                //dataViewType, pageViewType, templateLabelVisibility
                result.setBriefingPerspective(parsePerspective(detailproperties[0]));
                // Not guarded: "BASIC;;IMAGE;PAGE;SHOW;" splits into 5 parts but throws
                // NumberFormatException here.
                result.setBriefingZoomPercent(Integer.parseInt(detailproperties[1]));
                result.setDataViewType(parseDataViewtype(detailproperties[2]));
                result.setPageViewType(parseGalleryViewtype(detailproperties[3]));
                result.setTemplateLabelVisibility(parseTemplateLabelVisibility(detailproperties[4]));
            }
        }
        return result;
    }

    /**
     * Parse from string to an enum BriefingPerspectiveEnum
     * @param perspective
     * @return BriefingPerspectiveEnum
     */
    private static BriefingPerspectiveEnum parsePerspective(String perspective) {
        // Matching is case-insensitive against the enum's toString; anything else, including a
        // constant without a branch here, reads back as null. The other parse methods follow the
        // same rule.
        if (checkNullEmpty(perspective)) {
            if (BriefingPerspectiveEnum.BASIC.toString().equalsIgnoreCase(perspective)) {
                return BriefingPerspectiveEnum.BASIC;
            } else {
                if (BriefingPerspectiveEnum.PRINT_PREVIEW.toString().equalsIgnoreCase(perspective)) {
                    return BriefingPerspectiveEnum.PRINT_PREVIEW;
                }
            }
        }
        return null;
    }

    /**
     * Parse from string to an enum DataViewType
     * @param dataViewTypeName
     * @return DataViewType
     */
    private static DataViewType parseDataViewtype(String dataViewTypeName) {
        if (checkNullEmpty(dataViewTypeName)) {
            if (DataViewType.IMAGE.toString().equalsIgnoreCase(dataViewTypeName)) {
                return DataViewType.IMAGE;
            } else {
                if (DataViewType.LABEL.toString().equalsIgnoreCase(dataViewTypeName)) {
                    return DataViewType.LABEL;
                } else {
                    if (DataViewType.PREVIEW.toString().equalsIgnoreCase(dataViewTypeName)) {
                        return DataViewType.PREVIEW;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parse from string to an enum BriefingGalleryViewType
     * @param galleryViewTypeName
     * @return BriefingGalleryViewType
     */
    private static BriefingGalleryViewType parseGalleryViewtype(String galleryViewTypeName) {
        if (checkNullEmpty(galleryViewTypeName)) {
            if (BriefingGalleryViewType.PAGE.toString().equalsIgnoreCase(galleryViewTypeName)) {
                return BriefingGalleryViewType.PAGE;
            } else {
                if (BriefingGalleryViewType.SPREAD.toString().equalsIgnoreCase(galleryViewTypeName)) {
                    return BriefingGalleryViewType.SPREAD;
                }
            }
        }
        return null;
    }

    /**
     * Parse from string to an enum TemplateLabelVisibility
     * @param templateLabelVisibilityName
     * @return TemplateLabelVisibility
     */
    private static TemplateLabelVisibility parseTemplateLabelVisibility(
            String templateLabelVisibilityName) {
        if (checkNullEmpty(templateLabelVisibilityName)) {
            if (TemplateLabelVisibility.HIDE.toString().equalsIgnoreCase(templateLabelVisibilityName)) {
                return TemplateLabelVisibility.HIDE;
            } else {
                if (TemplateLabelVisibility.SHOW.toString().equalsIgnoreCase(templateLabelVisibilityName)) {
                    return TemplateLabelVisibility.SHOW;
                }
            }
        }
        return null;
    }

    /**
     * Checks if string is null or empty
     * @param toCheck
     * @return boolean
     */
    private static boolean checkNullEmpty(String toCheck) {
        // Returns true only for a non-null, non-empty string.
        return (null != toCheck && !toCheck.isEmpty());
    }
}
