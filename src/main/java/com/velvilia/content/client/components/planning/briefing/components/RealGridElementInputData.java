/*
 * Mutable parameter object that gathers what is needed to build a real grid element. It holds the
 * event identifier, coordinates, background palette index, planning, label visibility, view type,
 * page and spread. Each setter returns this, so all values can be set in one chained expression.
 * Nothing is validated or defaulted: unset objects read as null, the index as 0 and label
 * visibility as false.
 */
package com.velvilia.content.client.components.planning.briefing.components;

import com.velvilia.content.client.components.planning.briefing.enums.DataViewType;
import com.velvilia.content.client.utils.ImagesUtils;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;

public class RealGridElementInputData {
    private String eventIdentifier;
    private ImagesUtils.Coordinates coordinates;
    private int templateBgColorIndex;
    private Planning realGridPlanning;
    private boolean templateLabelVisible;
    private DataViewType dataViewType;
    private Page page;
    private Spread spread;

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public RealGridElementInputData setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
        return this;
    }

    public ImagesUtils.Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Stores the reference as given; any copying is left to the consumer, as GridElementBase does
     * in its constructor.
     */
    public RealGridElementInputData setCoordinates(ImagesUtils.Coordinates coordinates) {
        this.coordinates = coordinates;
        return this;
    }

    public int getTemplateBgColorIndex() {
        return templateBgColorIndex;
    }

    /**
     * Palette index; 0 is both a valid index and the value when the setter is never called.
     */
    public RealGridElementInputData setTemplateBgColorIndex(int templateBgColorIndex) {
        this.templateBgColorIndex = templateBgColorIndex;
        return this;
    }

    public Planning getRealGridPlanning() {
        return realGridPlanning;
    }

    public RealGridElementInputData setRealGridPlanning(Planning realGridPlanning) {
        this.realGridPlanning = realGridPlanning;
        return this;
    }

    public boolean isTemplateLabelVisible() {
        return templateLabelVisible;
    }

    /**
     * Defaults to false when not set.
     */
    public RealGridElementInputData setTemplateLabelVisible(boolean templateLabelVisible) {
        this.templateLabelVisible = templateLabelVisible;
        return this;
    }

    public DataViewType getDataViewType() {
        return dataViewType;
    }

    public RealGridElementInputData setDataViewType(DataViewType dataViewType) {
        this.dataViewType = dataViewType;
        return this;
    }

    public Page getPage() {
        return page;
    }

    public RealGridElementInputData setPage(Page page) {
        this.page = page;
        return this;
    }

    public Spread getSpread() {
        return spread;
    }

    public RealGridElementInputData setSpread(Spread spread) {
        this.spread = spread;
        return this;
    }
}
