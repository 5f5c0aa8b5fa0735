/*
 * Describes one element placed on a page template: its name, identifiers, type and layout
 * settings, its team, the spread and page it sits on, and its position and size. Most settings are
 * kept as Strings exactly as the server sent them and are passed through without parsing; only
 * width, height, left and top are numbers, which PageTemplatesUtils works out from the element's
 * bounding box. The class defines no equals or hashCode, so two instances are equal only when they
 * are the same object, and List.equals over elements falls back to that identity.
 */
package com.velvilia.content.shared.pagetempates;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable: serializing a PageTemplate serializes each of its elements as well, including the
 * contentMetaData list when one is set, so that list's contents must be serializable too.
 */
public class PageTemplateElement implements Serializable {

    /**
     * The serial utility number
     */
    private static final long serialVersionUID = 1150366721510260000L;

    /**
     * The PageTemplateElement Name
     */
    private String name;

    /**
     * The PageTemplateElement uID
     */
    private String uID;

    /**
     * The PageTemplateElement active
     */
    private String active;

    /**
     * The PageTemplateElement sequ
     */
    private String sequ;

    /**
     * The PageTemplateElement colorIndex
     */
    private String colorIndex;

    /**
     * The PageTemplateElement type
     */
    private String type;

    /**
     * The PageTemplateElement autoLink
     */
    private String autoLink;

    /**
     * The PageTemplateElement verticalJust
     */
    private String verticalJust;

    /**
     * The PageTemplateElement minimumVJ
     */
    private String minimumVJ;

    /**
     * The PageTemplateElement stylesVJ
     */
    private String stylesVJ;

    /**
     * The PageTemplateElement minimumVJEnabled
     */
    private String minimumVJEnabled;

    /**
     * The PageTemplateElement stylesVJEnabled
     */
    private String stylesVJEnabled;

    /**
     * The PageTemplateElement hasMoreObjects
     */
    private String hasMoreObjects;

    /**
     * The PageTemplateElement hasMoreFrames
     */
    private String hasMoreFrames;

    /**
     * The PageTemplateElement buildDirection
     */
    private String buildDirection;

    /**
     * The PageTemplateElement minDistX
     */
    private String minDistX;

    /**
     * The PageTemplateElement minDistY
     */
    private String minDistY;

    /**
     * The PageTemplateElement justificationEnabled
     */
    private String justificationEnabled;

    /**
     * The PageTemplateElement justificationX
     */
    private String justificationX;

    /**
     * The PageTemplateElement justificationY
     */
    private String justificationY;

    /**
     * The PageTemplateElement justificationScript
     */
    private String justificationScript;

    /**
     * The PageTemplateElement details (id)
     */
    private int id1;

    /**
     * The PageTemplateElement details (id)
     */
    private int id2;

    /**
     * The PageTemplateElement details (id)
     */
    private int id3;

    /**
     * The PageTemplateElement details (stringID)
     */
    private String stringID;

    /**
     * The PageTemplateElement details (teamID)
     */
    private String teamID;

    /**
     * The PageTemplateElement details (label)
     */
    private String label;

    /**
     * The width of this element
     */
    private double width;

    /**
     * The height of this element
     */
    private double height;

    /**
     * the name of team which this elem belongs
     */
    private String teamName;

    /**
     * Held, like page below, as the server's String value; nothing in this package parses or
     * checks it.
     */
    private String spread;

    private String page;

    /**
     * An Integer, unlike id1 to id3, so it can hold null; unboxing a null value to int throws
     * NullPointerException, so callers must check before treating it as a number.
     */
    private Integer panelstatementid;

    /**
     * The left of this element
     */
    private double left;

    /**
     * The top of this element
     */
    private double top;

    /**
     * MetaData of this PageTemplateElement
     */
    private List<ContentMetaData> contentMetaData;

    /**
     * Getters & Setters
     */
    public double getWidth() {
        // Derived in PageTemplatesUtils as bounding-box right minus left, e.g. left 10 and right
        // 110 give 100. The subtraction is not clamped, so right 5 and left 10 give -5, and an
        // element built from a null server entry reports 0.
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        // Derived as bounding-box bottom minus top, mirroring width with bottom in place of right,
        // e.g. top 20 and bottom 70 give 50.
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * teamName and teamID are copied independently from the server element, so nothing here keeps
     * the two in step.
     */
    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Integer getPanelstatementid() {
        return panelstatementid;
    }

    public void setPanelstatementid(Integer panelstatementid) {
        this.panelstatementid = panelstatementid;
    }

    /**
     * Exposes the serialization version constant; changing it makes previously serialized elements
     * unreadable, failing with InvalidClassException.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    /**
     * A String here, while PageTemplate keeps its active flag as an int; the converter copies the
     * server value without parsing it, so callers compare the text as is.
     */
    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(String colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAutoLink() {
        return autoLink;
    }

    public void setAutoLink(String autoLink) {
        this.autoLink = autoLink;
    }

    public String getVerticalJust() {
        return verticalJust;
    }

    public void setVerticalJust(String verticalJust) {
        this.verticalJust = verticalJust;
    }

    public String getMinimumVJ() {
        return minimumVJ;
    }

    public void setMinimumVJ(String minimumVJ) {
        this.minimumVJ = minimumVJ;
    }

    public String getStylesVJ() {
        return stylesVJ;
    }

    public void setStylesVJ(String stylesVJ) {
        this.stylesVJ = stylesVJ;
    }

    public String getMinimumVJEnabled() {
        return minimumVJEnabled;
    }

    public void setMinimumVJEnabled(String minimumVJEnabled) {
        this.minimumVJEnabled = minimumVJEnabled;
    }

    public String getStylesVJEnabled() {
        return stylesVJEnabled;
    }

    public void setStylesVJEnabled(String stylesVJEnabled) {
        this.stylesVJEnabled = stylesVJEnabled;
    }

    public String getHasMoreObjects() {
        return hasMoreObjects;
    }

    public void setHasMoreObjects(String hasMoreObjects) {
        this.hasMoreObjects = hasMoreObjects;
    }

    public String getHasMoreFrames() {
        return hasMoreFrames;
    }

    public void setHasMoreFrames(String hasMoreFrames) {
        this.hasMoreFrames = hasMoreFrames;
    }

    public String getBuildDirection() {
        return buildDirection;
    }

    public void setBuildDirection(String buildDirection) {
        this.buildDirection = buildDirection;
    }

    /**
     * Stored as a String even though left and top are doubles; a caller that needs a number must
     * parse it itself and handle a null or non-numeric value.
     */
    public String getMinDistX() {
        return minDistX;
    }

    public void setMinDistX(String minDistX) {
        this.minDistX = minDistX;
    }

    public String getMinDistY() {
        return minDistY;
    }

    public void setMinDistY(String minDistY) {
        this.minDistY = minDistY;
    }

    public String getJustificationEnabled() {
        return justificationEnabled;
    }

    public void setJustificationEnabled(String justificationEnabled) {
        this.justificationEnabled = justificationEnabled;
    }

    public String getJustificationX() {
        return justificationX;
    }

    public void setJustificationX(String justificationX) {
        this.justificationX = justificationX;
    }

    public String getJustificationY() {
        return justificationY;
    }

    public void setJustificationY(String justificationY) {
        this.justificationY = justificationY;
    }

    public String getJustificationScript() {
        return justificationScript;
    }

    public void setJustificationScript(String justificationScript) {
        this.justificationScript = justificationScript;
    }

    /**
     * id1, id2 and id3 are primitive ints, so they can never be null, and an element built from a
     * null server entry reports 0 for each.
     */
    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public int getId3() {
        return id3;
    }

    public void setId3(int id3) {
        this.id3 = id3;
    }

    public String getStringID() {
        return stringID;
    }

    public void setStringID(String stringID) {
        this.stringID = stringID;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Set from the bounding box's left coordinate, the same value subtracted from right to get
     * width, so left plus width gives back the right edge, e.g. 10 + 100 = 110.
     */
    public void setLeft(double left) {
        this.left = left;
    }

    public double getLeft() {
        return left;
    }

    /**
     * Set from the bounding box's top coordinate, so top plus height gives back the bottom edge,
     * e.g. 20 + 50 = 70.
     */
    public void setTop(double top) {
        this.top = top;
    }

    public double getTop() {
        return top;
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    /**
     * Stores the caller's list itself, not a copy. Nothing in this package fills it, so it stays
     * null on converted elements until a caller sets it.
     */
    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }
}
