/*
 * Immutable parameter holder that bundles what a virtual-grid drawing step needs: a preview item,
 * a page, a page template, a template element, coordinates, a page index, a page count and a
 * single-page flag. Values are gathered through the fluent Builder and copied once into final
 * fields by the private constructor, so an instance cannot change after build(). Nothing is
 * validated along the way. Any setter left uncalled leaves its object field null, its int field 0
 * and the flag false.
 */
package com.velvilia.content.client.components.planning.briefing.controller;

import com.velvilia.content.client.components.planning.briefing.gallery.BriefingPreviewItem;
import com.velvilia.content.client.utils.ImagesUtils.Coordinates;
import com.velvilia.content.shared.pagetempates.PageTemplate;
import com.velvilia.content.shared.pagetempates.PageTemplateElement;
import com.velvilia.content.shared.spreads.Page;

public class VirtualGridDrawHelper {

	private final BriefingPreviewItem item;
	private final Page page;
	private final PageTemplate pageTemplate;
	private final PageTemplateElement pageTempleteElement;
	private final Coordinates coordinates;
	/**
	 * The index and the count are stored as given, with no relation enforced between them; for
	 * example, an index of 5 with a count of 2 builds without error.
	 */
	private final int pageIdx;
	private final int pageCount;
	private final boolean onlySelectedPage;
	/**
	 * The builder is mutable and each with-method returns it, so calls can be chained in any order
	 * before build(); calling a setter twice keeps only the last value.
	 */
	public static final class Builder {
	    private BriefingPreviewItem item;
	    private Page page;
	    private PageTemplate pageTemplate;
	    private PageTemplateElement pageTempleteElement;
	    private Coordinates coordinates;
	    private int pageIdx;
	    private int pageCount;
	    private boolean onlySelectedPage;

	    /**
	     * Private, so builder() is the only way for outside code to obtain a Builder.
	     */
	    private Builder() {
	    }

	    public Builder withItem(final BriefingPreviewItem item) {
	        this.item = item;
	        return this;
	    }

	    public Builder withPage(final Page page) {
	        this.page = page;
	        return this;
	    }

	    public Builder withPageTemplate(final PageTemplate pageTemplate) {
	        this.pageTemplate = pageTemplate;
	        return this;
	    }

	    public Builder withPageTempleteElement(final PageTemplateElement pageTempleteElement) {
	        this.pageTempleteElement = pageTempleteElement;
	        return this;
	    }

	    public Builder withCoordinates(final Coordinates coordinates) {
	        this.coordinates = coordinates;
	        return this;
	    }

	    public Builder withPageIdx(final int pageIdx) {
	        this.pageIdx = pageIdx;
	        return this;
	    }

	    public Builder withPageCount(final int pageCount) {
	        this.pageCount = pageCount;
	        return this;
	    }

	    public Builder withOnlySelectedPage(final boolean onlySelectedPage) {
	        this.onlySelectedPage = onlySelectedPage;
	        return this;
	    }

	    /**
	     * Each call creates a new helper from the builder's current values, so one builder can
	     * produce several helpers, and later setter calls do not affect helpers already built.
	     */
	    public VirtualGridDrawHelper build() {
	        return new VirtualGridDrawHelper(this);
	    }
	}

	/**
	 * Private, so instances come only from Builder.build(); the fields are copied one by one with
	 * no null or range checks.
	 */
	private VirtualGridDrawHelper(final Builder builder) {
		this.item = builder.item;
		this.page = builder.page;
		this.pageTemplate = builder.pageTemplate;
		this.pageTempleteElement = builder.pageTempleteElement;
		this.coordinates = builder.coordinates;
		this.pageIdx = builder.pageIdx;
		this.pageCount = builder.pageCount;
		this.onlySelectedPage = builder.onlySelectedPage;
	}

	public static Builder builder() {
	    return new Builder();
	}

	public BriefingPreviewItem getItem() {
		return item;
	}

	public Page getPage() {
		return page;
	}

	public PageTemplate getPageTemplate() {
		return pageTemplate;
	}

	public PageTemplateElement getPageTempleteElement() {
		return pageTempleteElement;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public int getPageIdx() {
		return pageIdx;
	}

	public int getPageCount() {
		return pageCount;
	}

	public boolean isOnlySelectedPage() {
		return onlySelectedPage;
	}

}
