/*
 * Stand-in (not the product's code): the page items (placement templates) of the CometServer.
 */
package com.werkii.server.ejb.pageitems;

import com.velvilia.pubserver.comet3.entity.PageItem;
import com.werkii.server.exception.ServerException;

public interface PageItemsLocal {

    /** The page item of the id, or null if there is none. */
    PageItem getPageItem(String sessionId, int id) throws ServerException;
}
