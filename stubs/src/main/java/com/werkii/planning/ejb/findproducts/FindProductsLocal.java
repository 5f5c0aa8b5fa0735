/* Stand-in (not the product's code): The local interface of product find statements of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.findproducts;

import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.werkii.server.exception.ServerException;

import java.util.List;

public interface FindProductsLocal {

    List<Bucket> execBucketsFindStatement(String sessionId, String statementId, String value1, String value2, String value3, String value4,
            String documentId) throws ServerException;
}
