/* Stand-in (not the product's code): The local interface of texts of the PlanningFacade application, as the project calls it. */
package com.werkii.planning.ejb.texts;

import com.velvilia.pubserver.entity.DeleteEntityStatus;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.werkii.server.exception.InvalidSessionException;

import java.util.List;

public interface TextsLocal {

    List<DeleteEntityStatus> deleteEntityTexts(String sessionId, String model, List<Text> texts) throws EntityManagerException, InvalidSessionException;

    List<Text> getTexts(String sessionId, String model, String entityIdentifier, String searchStr);
}
