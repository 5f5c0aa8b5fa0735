/*
 * Process-wide singleton that holds one copied or cut value, with a COPY/CUT status and an
 * entity-type tag. onCopy and onCut only store the value. The typed getters check the stored
 * value's exact class name, or for lists the class of the first element, and then read it through
 * retrieveObject. When the status is CUT, that read clears the value, so a cut is delivered once
 * and a copy can be read again and again. getValue and the disableCut paths read without consuming
 * anything.
 */
package com.velvilia.content.client.components.planning.briefing.clipboard;

import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.components.VirtualGridElement;
import com.velvilia.content.client.components.planning.briefing.components.bucketimagelist.BucketImageChild;
import com.velvilia.content.client.components.planning.briefing.components.bucketlabellist.LabelElement;
import com.velvilia.content.client.components.planning.briefing.interfaces.GridElements;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.velvilia.content.client.components.planning.briefing.interfaces.Pasting;
import com.velvilia.content.client.utils.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Clipboard {
    /**
     * Chooses how retrieveObject behaves: COPY keeps the value, CUT clears it after the first
     * retrieval.
     */
    public enum ClipboardStatus {
        COPY, CUT
    }

    /**
     * Tag set only by the two-argument onCopy/onCut overloads; the one-argument overloads leave
     * whatever tag was last set, initially OTHER.
     */
    public enum EntityTypeClipboard {

        REALGRIDELEMENT, OTHER
    }

    private static final Clipboard instance = new Clipboard();
    /**
     * Matched by exact class name in isInstanceOfSupportedType, so a subclass of one of these four
     * classes is not recognised.
     */
    private static final List<? extends Class<? extends Pasting>> supportedTypes = Arrays.asList(RealGridElement.class,
            LabelElement.class, VirtualGridElement.class, BucketImageChild.class);

    private Object object = null;
    private ClipboardStatus status = null;
    private EntityTypeClipboard entityTypeClipboard;

    // Singleton
    private Clipboard() {
        object = null;
        entityTypeClipboard = EntityTypeClipboard.OTHER;
    }

    public static Clipboard getInstance() {
        return instance;
    }

    public <T> void onCopy(T dataToCopy) {
        set(dataToCopy, ClipboardStatus.COPY);
    }

    public <T> void onCopy(T dataToCopy, EntityTypeClipboard entityType) {
        set(dataToCopy, ClipboardStatus.COPY, entityType);
    }

    public <T> void onCut(T dataToCut) {
        set(dataToCut, ClipboardStatus.CUT);
    }

    public <T> void onCut(T dataToCut, EntityTypeClipboard entityType) {
        set(dataToCut, ClipboardStatus.CUT, entityType);
    }

    public <T> List<T> getArrayList(Class<T> type) {
        return getList(ArrayList.class, type);
    }

    /**
     * Returns a new empty list unless the stored value is a non-empty list whose first element is
     * an ISelectable. With disableCut true it returns the stored list itself via getValue, so a
     * cut is not consumed. Otherwise retrieveObject is used and a CUT value is cleared.
     */
    public List<ISelectable> getISelectableList(boolean disableCut) {

        List<ISelectable> result = new ArrayList<ISelectable>();

        // The non-empty check is what keeps the get(0) in isISelectableList from failing on an
        // empty list.
        if (!this.isEmpty() && this.getValue() instanceof List && !this.isListEmpty()) {
            if (this.isISelectableList()) {
                if (disableCut) {
                    result = (List<ISelectable>) this.getValue();
                } else {
                    result = (List<ISelectable>) this.retrieveObject();
                }
            }
        }

        return result;
    }

    /**
     * Same rules as getISelectableList, but the first element must be a GridElements.
     */
    public List<GridElements> getGridElementsList(boolean disableCut) {

        List<GridElements> result = new ArrayList<GridElements>();

        if (!this.isEmpty() && this.getValue() instanceof List && !this.isListEmpty()) {
            if (this.isGridElementsList()) {
                if (disableCut) {
                    result = (List<GridElements>) this.getValue();
                } else {
                    result = (List<GridElements>) this.retrieveObject();
                }
            }
        }

        return result;
    }

    public List<ISelectable> getISelectableList() {
        return this.getISelectableList(false);
    }

    /**
     * Returns a fresh ArrayList copy, or null rather than an empty list when any check fails. The
     * stored list's class must equal typeOfList by name and its first element's class must equal
     * elementListType by name. For example, an ArrayList of RealGridElement matches
     * getArrayList(RealGridElement.class), while the same elements in another List class return
     * null.
     */
    public <T> List<T> getList(Class<?> typeOfList, Class<T> elementListType) {
        List<T> result = null;
        if (!this.isEmpty() && this.getValue() instanceof List<?> && this.isListOfType(typeOfList, elementListType)) {
            if (!this.isListEmpty()) {
                result = new ArrayList<T>();
                result.addAll((List<T>) this.retrieveObject());
            }
        }
        return result;
    }

    public Class<? extends Object> getType() {
        return this.isEmpty() ? null : this.getValue().getClass();
    }

    /**
     * Exact class-name match, with no subtype check; a CUT value is cleared by this read.
     */
    public <T> T retrieve(Class<T> type) {
        T result = null;
        if (!this.isEmpty() && this.compareClass(type, this.getValue().getClass())) {
            result = (T) this.retrieveObject();
        }
        return result;
    }

    public boolean isInstanceOfSupportedType(Object object) {
        boolean result = false;
        for (Class<?> supportedType : supportedTypes) {
            result = this.compareClass(supportedType, object.getClass());
            if (result) {
                break;
            }
        }
        return result;
    }

    public boolean isInstanceOfSupportedType(Class<?> c) {
        boolean result = false;
        for (Class<?> supportedType : supportedTypes) {
            result = this.compareClass(supportedType, c);
            if (result) {
                break;
            }
        }
        return result;
    }

    /**
     * Compares Class objects by getName strings, so two distinct Class objects with the same name
     * count as equal. The result stays false when Optional.isNull reports the arguments as null.
     */
    public static boolean compareClass(Class<?> class1, Class<?> class2) {
        boolean result = false;

        if (!Optional.isNull(class1, class2)) {
            String class1Name = class1.getName();
            String class2Name = class2.getName();

            result = class1Name.equals(class2Name);
        }

        return result;
    }

    /**
     * On an empty list only the list class is compared; callers in this class already reject empty
     * lists before reaching here.
     */
    private boolean isListOfType(Class<?> typeOfList, Class<?> elementListType) {
        boolean result = this.compareClass(typeOfList, this.getValue().getClass());
        if (result && !this.isListEmpty()) {
            result = this.compareClass(elementListType, this.getFirstObjectOfList().getClass());
        }
        return result;
    }

    private boolean isISelectableList() {
        return this.getValue() instanceof List
                && ((List<?>) this.getValue()).get(0) instanceof ISelectable;
    }

    private boolean isGridElementsList() {
        return this.getValue() instanceof List
                && ((List<?>) this.getValue()).get(0) instanceof GridElements;
    }

    private Object getFirstObjectOfList() {
        return ((List<?>) this.getValue()).get(0);
    }

    public boolean isListEmpty() {
        return ((List<?>) this.getValue()).isEmpty();
    }

    public Object getValue() {
        return object;
    }

    /**
     * After a CUT read the object becomes null but the status stays CUT, so isEmpty reports true
     * and every later getter returns its empty result.
     */
    public Object retrieveObject() {
        Object result = object;

        if (ClipboardStatus.CUT == status) {
            object = null;
        }

        return result;
    }

    private void set(Object object, ClipboardStatus clipboardStatus) {
        this.object = object;
        this.status = clipboardStatus;
    }

    private void set(Object object, ClipboardStatus clipboardStatus, EntityTypeClipboard entityTypeClipboard) {
        this.object = object;
        this.status = clipboardStatus;
        this.entityTypeClipboard = entityTypeClipboard;
    }

    /**
     * Status is null only before the first onCopy/onCut, because both set overloads always store a
     * non-null status; an empty list also counts as empty.
     */
    public boolean isEmpty() {
        return object == null || status == null || (object instanceof List && isListEmpty());
    }

    public ClipboardStatus getStatus() {
        return status;
    }

    public EntityTypeClipboard getEntityTypeClipboard() {
        return entityTypeClipboard;
    }
}
