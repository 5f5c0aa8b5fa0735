package com.velvilia.content.client.components.planning.briefing.components.permissions;

import com.velvilia.content.client.components.planning.briefing.enums.RealGridMoveType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Permission for move real grid element.
 */
public class MovePermissions {
    
    /** No permission. */
    public  static final Set<RealGridMoveType> NO_PERMISSION = EnumSet.of(RealGridMoveType.NO);
    /** Move within the page. */
    public static final Set<RealGridMoveType> PAGE_PERMISSION = EnumSet.of(RealGridMoveType.PAGE);
    /** Move within the page and the document. */
    public static final Set<RealGridMoveType> DOCUMENT_PERMISSION = EnumSet.of(RealGridMoveType.PAGE, RealGridMoveType.DOCUMENT);
    /** Move within the page, the document, the subpublication and the publication. */
    public static final Set<RealGridMoveType> SUBPUBLICATION_PERMISSION = EnumSet.of(RealGridMoveType.PAGE, RealGridMoveType.DOCUMENT, RealGridMoveType.SUBPUBLICATION, RealGridMoveType.PUBLICATION);
    /** Move within the page, the document and the publication. */
    public static final Set<RealGridMoveType> PUBLICATION_PERMISSION = EnumSet.of(RealGridMoveType.PAGE, RealGridMoveType.DOCUMENT, RealGridMoveType.PUBLICATION);
    /** Default no permission. */
    private Set<RealGridMoveType> permissions = NO_PERMISSION;
    
    /**
     * The first argument is required so the list is never empty, because EnumSet.copyOf rejects an
     * empty list. A null varargs array is tolerated, but a null element throws
     * NullPointerException.
     */
    public void setPermissions(RealGridMoveType permission, RealGridMoveType... permissions) {
        List<RealGridMoveType> list = new ArrayList<RealGridMoveType>();
        list.add(permission);
        if (permissions != null) {
            list.addAll(Arrays.asList(permissions));
        }
        
        // Duplicates collapse in the set. The result is a new set, so the shared constants are
        // never modified here.
        this.permissions = EnumSet.copyOf(list);
    }
    
    /**
     * fromDocumentToDocument grants both PUBLICATION and SUBPUBLICATION. For example, (true, true,
     * true) yields the same members as SUBPUBLICATION_PERMISSION.
     */
    public void setPermissions(boolean fromPageToPage, boolean fromPageToDocument, boolean fromDocumentToDocument) {
        List<RealGridMoveType> list = new ArrayList<RealGridMoveType>();
        if (fromPageToPage) {
            list.add(RealGridMoveType.PAGE);
        }
        if (fromPageToDocument) {
            list.add(RealGridMoveType.DOCUMENT);
        }
        if (fromDocumentToDocument) {
            list.add(RealGridMoveType.PUBLICATION);
            list.add(RealGridMoveType.SUBPUBLICATION);
        }
        // NO is added when nothing is granted, because EnumSet.copyOf throws on an empty list.
        if (list.isEmpty()) {
            list.add(RealGridMoveType.NO);
        }
        
        this.permissions = EnumSet.copyOf(list);
    }
    
    /**
     * Checks if move type is in permission list.
     * @param gridMoveType move type
     * @return true if type is in permissions, else false
     */
    public boolean hasPermission(RealGridMoveType gridMoveType) {
        return this.permissions.contains(gridMoveType);
    }
    
    /**
     * Stores the given set as it is, so later changes to that set show up in hasPermission. A null
     * set makes hasPermission throw.
     */
    public void setPermissions(Set<RealGridMoveType> permissions) {
        this.permissions = permissions;
    }
}
