/*
 * Holds one page template as a serializable value object: page size, four margins, integer flags,
 * links to other templates by id, a list of PageTemplateElement children, template-level
 * ContentMetaData and a preview image. PageTemplatesUtils fills it field by field from a server
 * template, and a caller can then attach metadata through setContentMetaData as a separate step.
 * Only id takes part in equals and hashCode, so two instances with the same id count as the same
 * template whatever their other fields hold. Every reference field, including both lists and the
 * preview array, is stored and returned as the very object handed in, so callers share it.
 */
package com.velvilia.content.shared.pagetempates;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serializable: every non-transient field is written when an instance is serialized, so the stored
 * lists and whatever they contain must also be serializable for that to succeed.
 */
public class PageTemplate implements Serializable {

    /**
     * The serial utility number
     */
    private static final long serialVersionUID = 377957937017587368L;

    /**
     * The PageTemplate Id
     */
    private int id;

    /**
     * The PageTemplate ownerID
     */
    private int ownerID;

    /**
     * The PageTemplate Page width
     */
    private double pageWidth;

    /**
     * The PageTemplate Page height
     */
    private double pageHeight;

    /**
     * The PageTemplate Page num
     */
    private int pageNum;

    /**
     * The PageTemplate Margin left
     */
    private double marginLeft;

    /**
     * The PageTemplate Margin top
     */
    private double marginTop;

    /**
     * The PageTemplate Margin right
     */
    private double marginRight;

    /**
     * The PageTemplate Margin bottom
     */
    private double marginBottom;

    /**
     * The PageTemplate active
     */
    private int active;

    /**
     * The PageTemplate name
     */
    private String name;

    /**
     * The PageTemplate page type
     */
    private int pageType;

    /**
     * The PageTemplate barrier
     */
    private int barrier;

    /**
     * The PageTemplate opositeID
     */
    private int opositeID;

    /**
     * The PageTemplate successorID
     */
    private int successorID;

    /**
     * The PageTemplate masterpages
     */
    private String masterpages;

    /**
     * The PageTemplate autoOposite
     */
    private int autoOposite;

    /**
     * The PageTemplate autoSuccessor
     */
    private int autoSuccessor;

    /**
     * The PageTemplatesElements elements
     */
    private List<PageTemplateElement> pageTemplatesElements;

    /**
     * ContentMetaData associated with this PageTemplate
     */
    private List<ContentMetaData> contentMetaData;

    /**
     * The PageTemplate preview byte array
     */
    private byte[] preview;

    /**
     * The PageTemplate docName
     */
    private String docName;

    /**
     * The flag that indicates that the ContentMetaData of the
     * PageTemplateElements has been loaded or not
     */
    private boolean contentMetaDataOfElementsLoaded;

    /**
     * Getters & Setters
     */
    public int getId() {
        return id;
    }

    /**
     * The id is the only value equals and hashCode read, so changing it while the instance sits in
     * a HashSet or serves as a HashMap key leaves it filed under its old hash, where lookups no
     * longer find it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getOwnerID() {
        return ownerID;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public double isPageWidth() {
        return pageWidth;
    }

    /**
     * Values set by PageTemplatesUtils have already passed through floatValue, so this double
     * holds only float precision and may differ slightly from the server's number; the same holds
     * for page height and the four margins.
     */
    public void setPageWidth(double pageWidth) {
        this.pageWidth = pageWidth;
    }

    public double isPageHeight() {
        return pageHeight;
    }

    public void setPageHeight(double pageHeight) {
        this.pageHeight = pageHeight;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public double isMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(double marginLeft) {
        this.marginLeft = marginLeft;
    }

    public double isMarginTop() {
        return marginTop;
    }

    public void setMarginTop(double marginTop) {
        this.marginTop = marginTop;
    }

    public double isMarginRight() {
        return marginRight;
    }

    public void setMarginRight(double marginRight) {
        this.marginRight = marginRight;
    }

    public double isMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(double marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getBarrier() {
        return barrier;
    }

    public void setBarrier(int barrier) {
        this.barrier = barrier;
    }

    public int getOpositeID() {
        return opositeID;
    }

    /**
     * Refers to another template by its id only; the setter stores any int, and nothing in this
     * class checks that such a template exists.
     */
    public void setOpositeID(int opositeID) {
        this.opositeID = opositeID;
    }

    public int getSuccessorID() {
        return successorID;
    }

    public void setSuccessorID(int successorID) {
        this.successorID = successorID;
    }

    public String getMasterpages() {
        return masterpages;
    }

    public void setMasterpages(String masterpages) {
        this.masterpages = masterpages;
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

    public List<PageTemplateElement> getPageTemplatesElements() {
        return pageTemplatesElements;
    }

    /**
     * Stores the caller's list itself, not a copy. The converter in PageTemplatesUtils always
     * supplies a non-null list, empty when the server template had no elements.
     */
    public void setPageTemplateElements(List<PageTemplateElement> pageTemplatesElementss) {
        this.pageTemplatesElements = pageTemplatesElementss;
    }

    public byte[] getPreview() {
        return preview;
    }

    /**
     * Keeps the same array, so later writes to it by the caller change this template's preview
     * too.
     */
    public void setPreview(byte[] preview) {
        this.preview = preview;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * Exposes the serialization version constant; changing the constant makes previously
     * serialized instances fail to deserialize with InvalidClassException.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public boolean isContentMetaDataOfElementLoaded() {
        return contentMetaDataOfElementsLoaded;
    }

    /**
     * Defaults to false on a new instance, and PageTemplatesUtils never sets it, so it stays false
     * until some caller sets it explicitly.
     */
    public void setContentMetaDataOfElementsLoaded(boolean contentMetaDataOfElementsLoaded) {
        this.contentMetaDataOfElementsLoaded = contentMetaDataOfElementsLoaded;
    }

    public List<ContentMetaData> getContentMetaData() {
        return contentMetaData;
    }

    /**
     * Set by convertFromServerPageTemplatesAndContentMetaDataToPageTemplates; templates produced
     * by convertServerPageTemplates alone leave this list null.
     */
    public void setContentMetaData(List<ContentMetaData> contentMetaData) {
        this.contentMetaData = contentMetaData;
    }

    @Override
    public boolean equals(Object other) {
        // Identity check first as a shortcut; the instanceof test then returns false for null and
        // accepts subclasses of PageTemplate.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageTemplate)) {
            return false;
        }
        PageTemplate castOther = (PageTemplate) other;
        // Objects.equals boxes both int ids and compares them by value, so two templates with id 7
        // are equal even when name, size or elements differ.
        return Objects.equals(this.id, castOther.id);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the single id gives 31 + id, e.g. id 5 hashes to 36; this stays
        // consistent with equals because both read only id.
        return Objects.hash(this.id);
    }
}
