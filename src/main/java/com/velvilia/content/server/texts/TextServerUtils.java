/*
 * Converts client-side Text objects into server entity-data Text objects before they reach the
 * entity layer. Each converted text copies its content fields, turns the client context into a
 * server context, and is stamped with the session's user and the current time as updater, and also
 * as creator when the client marks it new.
 */
package com.velvilia.content.server.texts;

import com.velvilia.content.server.ServiceLocator;
import com.velvilia.content.shared.context.ContextUtils;
import com.velvilia.content.shared.text.Text;
import com.velvilia.pubserver.plugin.entitydata.ConnectorEntity;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TextServerUtils {

    /**
     * Converts from client Text to Server Text
     */
    public static List<com.velvilia.pubserver.plugin.entitydata.Text> convertTextsToServerText(
            String sessionId, String entityModelIdentifier, List<Text> inputList)
            throws EntityManagerException {
        // A null input list gives an empty list.
        List<com.velvilia.pubserver.plugin.entitydata.Text> result = new ArrayList<>();
        if (null != inputList) {
            for (Text localText : inputList) {
                // Each text supplies its own bucket id as the parent bucket.
                com.velvilia.pubserver.plugin.entitydata.Text text = createServerText(localText,
                        sessionId, entityModelIdentifier,
                        localText.getBucketId());
                result.add(text);
            }
        }
        return result;
    }

    /**
     * Creates a server Text object from a client Text.
     *
     * @param localText
     * @param sessionId
     * @param entityModelIdentifier
     * @param parentBucketId
     * @return the server Text
     * @throws EntityManagerException
     */
    public static com.velvilia.pubserver.plugin.entitydata.Text createServerText(Text localText,
            String sessionId, String entityModelIdentifier, String parentBucketId)
            throws EntityManagerException {
        com.velvilia.pubserver.plugin.entitydata.Text result
                = new com.velvilia.pubserver.plugin.entitydata.Text();
        // The client's entity identifier fills both the connector entity and the entity text id.
        ConnectorEntity connectorEntity = new ConnectorEntity(localText.getEntityIdentifier());
        result.setConnectorEntity(connectorEntity);
        result.setIdentifier(localText.getIdentifier());
        result.setBucketId(parentBucketId);
        result.setEntityTextId(localText.getEntityIdentifier());
        result.setText(localText.getText());
        // The user is looked up on every call, so converting a list of 5 texts makes 5 lookups.
        String user = ServiceLocator.getFacadeLocal().getUser(sessionId);
        // Creation fields are set only for new texts; the update fields below are set for every
        // text.
        if (localText.isNew()) {
            result.setCreatedOn(new Date());
            result.setCreatedBy(user);
        }
        result.setSequence(localText.getSequence());
        result.setTemplate(localText.getTemplate());
        result.setGroupIdentifier(localText.getGroupIdentifier());
        result.setUpdatedBy(user);
        // This takes a separate new Date from the creation stamp, so the two times may differ
        // slightly.
        result.setUpdatedOn(new Date());
        result.setVersion(localText.getVersion());

        result.setContext(ContextUtils.convertToServerContext(localText.getContext()));
        return result;
    }
}
