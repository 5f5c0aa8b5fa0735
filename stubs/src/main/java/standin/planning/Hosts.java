/*
 * Stand-in (not the product's code): turns the PlanningFacade stand-in's own data (Store) into the
 * host's entities that the beans hand out, and checks the session of a call.
 */
package standin.planning;

import com.werkii.server.entities.cometStandard.PucDocumentParam;
import com.werkii.server.entities.cometStandard.PucParam;
import com.werkii.server.entities.cometStandard.PucParamDropdownValue;
import com.werkii.server.entities.cometStandard.PucPublicationParam;
import com.werkii.server.exception.ServerException;
import standin.Sessions;

import java.util.Date;

public final class Hosts {

    private Hosts() {
    }

    /** The signed-in session, or ServerException where the id is unknown. */
    public static Sessions.Session session(String sessionId) throws ServerException {
        Sessions.Session session = Sessions.get(sessionId);
        if (session == null) {
            throw new ServerException("Invalid session: " + sessionId);
        }
        return session;
    }

    /** The session's user login, or "" where the session is unknown. */
    public static String user(String sessionId) {
        Sessions.Session session = Sessions.get(sessionId);
        return session == null ? "" : session.user;
    }

    public static PucParam param(String sessionId, Store.ParamDefinition p) {
        if (p == null) {
            return null;
        }
        return Beans.make(PucParam.class, "id", p.id, "identifier", p.identifier, "name", p.name, "type", p.type, "groupname", p.groupname,
                "helptext", p.helptext, "defaultTextValue", p.defaultTextValue, "defaultTextValue2", p.defaultTextValue2,
                "defaultTextValue3", p.defaultTextValue3, "defaultCheckbox", p.defaultCheckbox, "mountofTextfields", p.mountofTextfields,
                "sort", p.sort, "width", p.width, "height", p.height, "pucparamdropdownID", p.pucparamdropdownID,
                "pucparamDefaultDDValueID", p.pucparamDefaultDDValueID, "entityID", p.entityID, "entityModel", p.entityModel,
                "recordstringID", p.recordstringID, "deleted", p.deleted, "createdby", user(sessionId), "updatedby", user(sessionId));
    }

    public static PucParamDropdownValue dropdownValue(String sessionId, Store.DropdownValue v) {
        return Beans.make(PucParamDropdownValue.class, "id", v.id, "iValue", v.iValue, "iValue2", v.iValue2, "iValue3", v.iValue3,
                "sort", v.sort, "createdby", user(sessionId), "updatedby", user(sessionId));
    }

    public static PucDocumentParam documentParam(String sessionId, Store.ParamValue v) throws ServerException {
        PucDocumentParam result = Beans.make(PucDocumentParam.class, "documentId", Comet.document(sessionId, v.ownerId),
                "paramId", param(sessionId, Store.paramDefinition(v.paramId)));
        fill(result, v);
        return result;
    }

    public static PucPublicationParam publicationParam(String sessionId, Store.ParamValue v) throws ServerException {
        PucPublicationParam result = Beans.make(PucPublicationParam.class, "pucPublication", Comet.publication(sessionId, v.ownerId),
                "paramID", param(sessionId, Store.paramDefinition(v.paramId)));
        fill(result, v);
        return result;
    }

    private static void fill(Object bean, Store.ParamValue v) {
        Object[] values = { "id", v.id, "name", v.name, "groupname", v.groupname, "sort", v.sort, "identifier", v.identifier, "value", v.value,
                "value2", v.value2, "value3", v.value3, "paramDropDownValueID", v.paramDropDownValueID, "entityID", v.entityID,
                "entityModel", v.entityModel, "recordstringID", v.recordstringID, "createdby", v.createdby,
                "createdon", v.createdon == 0 ? null : new Date(v.createdon), "updatedby", v.updatedby,
                "updatedon", v.updatedon == 0 ? null : new Date(v.updatedon) };
        for (int i = 0; i < values.length; i += 2) {
            Beans.set(bean, (String) values[i], values[i + 1]);
        }
    }
}
