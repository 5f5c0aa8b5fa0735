/*
 * Stand-in (not the product's code): one frame (element) of a page template.
 */
package com.werkii.server.ejb.amf.input;

import java.io.Serializable;

public class PageTemplateElementAMF implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String label;
    private String type;
    private String active;
    private String autoLink;
    private String buildDirection;
    private String colorIndex;
    private String hasMoreFrames;
    private String hasMoreObjects;
    private int id1;
    private int id2;
    private int id3;
    private String stringID;
    private String justificationEnabled;
    private String justificationScript;
    private String justificationX;
    private String justificationY;
    private String minDistX;
    private String minDistY;
    private String minimumVJ;
    private String minimumVJEnabled;
    private String stylesVJ;
    private String stylesVJEnabled;
    private String verticalJust;
    private String page;
    private String spread;
    private Integer panelstatementid;
    private String sequ;
    private String teamID;
    private String teamName;
    private String uID;
    private BboxAMF bbox;

    public PageTemplateElementAMF() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getAutoLink() {
        return autoLink;
    }

    public void setAutoLink(String autoLink) {
        this.autoLink = autoLink;
    }

    public String getBuildDirection() {
        return buildDirection;
    }

    public void setBuildDirection(String buildDirection) {
        this.buildDirection = buildDirection;
    }

    public String getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(String colorIndex) {
        this.colorIndex = colorIndex;
    }

    public String getHasMoreFrames() {
        return hasMoreFrames;
    }

    public void setHasMoreFrames(String hasMoreFrames) {
        this.hasMoreFrames = hasMoreFrames;
    }

    public String getHasMoreObjects() {
        return hasMoreObjects;
    }

    public void setHasMoreObjects(String hasMoreObjects) {
        this.hasMoreObjects = hasMoreObjects;
    }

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

    public String getJustificationEnabled() {
        return justificationEnabled;
    }

    public void setJustificationEnabled(String justificationEnabled) {
        this.justificationEnabled = justificationEnabled;
    }

    public String getJustificationScript() {
        return justificationScript;
    }

    public void setJustificationScript(String justificationScript) {
        this.justificationScript = justificationScript;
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

    public String getMinimumVJ() {
        return minimumVJ;
    }

    public void setMinimumVJ(String minimumVJ) {
        this.minimumVJ = minimumVJ;
    }

    public String getMinimumVJEnabled() {
        return minimumVJEnabled;
    }

    public void setMinimumVJEnabled(String minimumVJEnabled) {
        this.minimumVJEnabled = minimumVJEnabled;
    }

    public String getStylesVJ() {
        return stylesVJ;
    }

    public void setStylesVJ(String stylesVJ) {
        this.stylesVJ = stylesVJ;
    }

    public String getStylesVJEnabled() {
        return stylesVJEnabled;
    }

    public void setStylesVJEnabled(String stylesVJEnabled) {
        this.stylesVJEnabled = stylesVJEnabled;
    }

    public String getVerticalJust() {
        return verticalJust;
    }

    public void setVerticalJust(String verticalJust) {
        this.verticalJust = verticalJust;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSpread() {
        return spread;
    }

    public void setSpread(String spread) {
        this.spread = spread;
    }

    public Integer getPanelstatementid() {
        return panelstatementid;
    }

    public void setPanelstatementid(Integer panelstatementid) {
        this.panelstatementid = panelstatementid;
    }

    public String getSequ() {
        return sequ;
    }

    public void setSequ(String sequ) {
        this.sequ = sequ;
    }

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getuID() {
        return uID;
    }

    public void setuID(String uID) {
        this.uID = uID;
    }

    public BboxAMF getBbox() {
        return bbox;
    }

    public void setBbox(BboxAMF bbox) {
        this.bbox = bbox;
    }
}
