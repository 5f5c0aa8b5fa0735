/*
 * Stand-in (not the product's code): a page template (master page) of the publishing server, as the planning beans hand it out.
 */
package com.werkii.server.ejb.amf.input;

import java.io.Serializable;

public class PageTemplateAMF implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private String docName;
    private int active;
    private int autoOposite;
    private int autoSuccessor;
    private int barrier;
    private Double pageWidth;
    private Double pageHeight;
    private Double marginLeft;
    private Double marginTop;
    private Double marginRight;
    private Double marginBottom;
    private String masterpages;
    private int opositeID;
    private int ownerID;
    private int pageNum;
    private int pageType;
    private int successorID;
    private byte[] preview;
    private PageTemplateElementAMF[] templates;

    public PageTemplateAMF() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getAutoOposite() {
        return autoOposite;
    }

    public void setAutoOposite(int autoOposite) {
        this.autoOposite = autoOposite;
    }

    public int getAutoSuccessor() {
        return autoSuccessor;
    }

    public void setAutoSuccessor(int autoSuccessor) {
        this.autoSuccessor = autoSuccessor;
    }

    public int getBarrier() {
        return barrier;
    }

    public void setBarrier(int barrier) {
        this.barrier = barrier;
    }

    public Double getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(Double pageWidth) {
        this.pageWidth = pageWidth;
    }

    public Double getPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(Double pageHeight) {
        this.pageHeight = pageHeight;
    }

    public Double getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(Double marginLeft) {
        this.marginLeft = marginLeft;
    }

    public Double getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(Double marginTop) {
        this.marginTop = marginTop;
    }

    public Double getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(Double marginRight) {
        this.marginRight = marginRight;
    }

    public Double getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(Double marginBottom) {
        this.marginBottom = marginBottom;
    }

    public String getMasterpages() {
        return masterpages;
    }

    public void setMasterpages(String masterpages) {
        this.masterpages = masterpages;
    }

    public int getOpositeID() {
        return opositeID;
    }

    public void setOpositeID(int opositeID) {
        this.opositeID = opositeID;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getSuccessorID() {
        return successorID;
    }

    public void setSuccessorID(int successorID) {
        this.successorID = successorID;
    }

    public byte[] getPreview() {
        return preview;
    }

    public void setPreview(byte[] preview) {
        this.preview = preview;
    }

    public PageTemplateElementAMF[] getTemplates() {
        return templates;
    }

    public void setTemplates(PageTemplateElementAMF[] templates) {
        this.templates = templates;
    }
}
