/* Stand-in (not the product's code): The local interface of data providers of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.dataprovider;

import com.velvilia.pubserver.dataprovider.DataProvider;
import com.velvilia.pubserver.plugin.exception.DataProviderException;

import java.util.List;
import java.util.Map;

public interface DataProviderLocal {

    DataProviderResult dataProviderGetTester(String sessionId, String dataProvider, String model, String entityIdentifier, String resultEntityIdentifier,
            String recordIdentifier, String recordGroupIdentifier, String searchStr, String assortment, String country, String language, String well)
            throws DataProviderException;

    Object get(String sessionId, String dataProvider, String model, String entityIdentifier, String resultEntityIdentifier, String recordIdentifier,
            String recordGroupIdentifier, String searchStr, String assortment, String country, String language, String well, String publicationId,
            String targetGroup, String market, String documentId, Map<String, Object> constants) throws DataProviderException;

    List<DataProvider> getDataProvidersForAllClients();

    List<DataProvider> getDataProvidersForClient(String client);
}
