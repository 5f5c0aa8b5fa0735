/*
 * GWT event carrying a list of selected buckets and an identifier string to handlers registered
 * under TYPE, with dispatch forwarding to onBucketsTreeSelectionChangedEvent. The list is stored
 * by reference, so later changes to the caller's list show through the getters.
 */
package com.velvilia.content.client.events;

import com.google.gwt.event.shared.GwtEvent;
import com.velvilia.content.shared.bucket.Bucket;

import java.util.List;

public class BucketsTreeSelectionChangedEvent extends GwtEvent<BucketsTreeSelectionChangedHandler> {

    public static final Type<BucketsTreeSelectionChangedHandler> TYPE 
            = new Type<BucketsTreeSelectionChangedHandler>();

    private List<Bucket> selectedBuckets;
    private String eventIdentifier;
    
    public BucketsTreeSelectionChangedEvent(List<Bucket> selectedBucket, String eventIdentifier) {
        
        this.selectedBuckets = selectedBucket;
        this.eventIdentifier = eventIdentifier;
    }

    @Override
    public Type<BucketsTreeSelectionChangedHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(BucketsTreeSelectionChangedHandler handler) {
        handler.onBucketsTreeSelectionChangedEvent(this);
    }
    
    /**
     * Takes the last element of the list as the current selection, so [A, B, C] gives C. A null or
     * empty list gives null.
     */
    public Bucket getSelectedBucket() {
        
        Bucket result = null;
        if (selectedBuckets != null && !selectedBuckets.isEmpty()) {
            
            result = selectedBuckets.get(selectedBuckets.size() - 1);
        }
        
        return result;
    }
    
    public String getEventIdentifier() {
        
        return eventIdentifier;
    }
    
    public List<Bucket> getSelectedBuckets() {
        
        return selectedBuckets;
    }
}
