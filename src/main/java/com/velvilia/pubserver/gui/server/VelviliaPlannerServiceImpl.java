/*
 * GWT RPC servlet for the planner service, with each method handing work to a server-side
 * component. test gets the entity manager plugin through a JNDI lookup of the plugin manager and
 * asks it for sub-plannings. runScript calls a script plugin method by reflection. checkError
 * turns a numeric error code into a readable message. The servlet keeps no state between calls, so
 * collaborators are looked up again on every request.
 */
package com.velvilia.pubserver.gui.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.server.ServiceLocator;
import com.velvilia.pubserver.errorcode.ErrorCodeInfo;
import com.velvilia.pubserver.gui.client.services.VelviliaPlannerService;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.entitydata.Context;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.exception.ErrorCodeNotFoundException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The server side implementation of the RPC service.
 */
public class VelviliaPlannerServiceImpl extends RemoteServiceServlet implements VelviliaPlannerService
{

  private static final long serialVersionUID = 8145919783541794037L;

  @Override
  public void test(String sessionId, String documentId, String modelId, String range)
  {
    Context ctx = new Context();
    ctx.setDocumentId("abc");
    try
    {
      // getEntityManager returns null when the JNDI lookup fails, and this call uses that result
      // without a check; only EntityManagerException is caught and logged.
      getEntityManager(sessionId).getEntitySubPlanningsOfPlanning(sessionId,
          "dev01", "PLANNING", "11", "", new Context(), "", "");
    }
    catch (EntityManagerException e)
    {
      Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
    }
  }

  /**
   * Looks up the entity manager plugin for the given session.
   * 
   * @return the entity manager, or null if the plugin manager could not be looked up
   */
  public EntityManagerLocal getEntityManager(String sessionId)
  {
    EntityManagerLocal entityManager = null;
    try
    {
      InitialContext ctx = new InitialContext();
      // Portable global JNDI name of the plugin manager bean; the part after "!" selects its
      // PluginManagerLocal view.
      PluginManagerLocal pluginManager = (PluginManagerLocal) ctx
          .lookup("java:global/PubServerKernel/PluginManager!com.velvilia.pubserver.plugin.PluginManagerLocal");
      entityManager = (EntityManagerLocal) pluginManager.lookupPlugin("EntityManager", sessionId, EntityManagerLocal.class);
    }
    catch (NamingException e)
    {
      // The NamingException is logged at SEVERE and swallowed, so the method returns null; other
      // exceptions from lookupPlugin propagate to the caller.
      Logger.getLogger(getClass().getName()).log(Level.SEVERE, e.getMessage(), e);
    }
    return entityManager;
  }

  @Override
  public List<Object> runScript(String nrOfRecords)
  {
    Map<String, Object> param = new HashMap<String, Object>();
    // A non-numeric nrOfRecords throws NumberFormatException back to the RPC caller; the parsed
    // value is stored as a boxed Integer.
    param.put("nrOfRecords", Integer.parseInt(nrOfRecords));

    // The plugin method receives three positional arguments in this order: two strings, then the
    // parameter map.
    Object[] params = new Object[3];
    params[0] = "sessionId";
    params[1] = "test01";
    params[2] = param;

    List<Object> reqResult = (List<Object>) ReflectionAPIUtils.callPluginMethod(
        "com.velvilia.pubserver.plugins.ScriptManager", "runScript", params);
    return reqResult;
  }

  @Override
  public String checkError(String errorNr)
  {
    StringBuilder msg = new StringBuilder();
    try
    {
      // errorNr must parse as an int, otherwise NumberFormatException escapes, since only
      // ErrorCodeNotFoundException is caught.
      ErrorCodeInfo result = ServiceLocator.getErrorCodeMananagerLocal().decodeErrorCode(Integer.parseInt(errorNr));
      msg.append(result.getErrorMessage());
      msg.append(" in module " + result.getModuleName());
      msg.append(" of partner " + result.getPartnerName());
      // For example, message "Timeout", module M, partner P and contact C give "Timeout in module
      // M of partner P" followed by a new line and "Please contact with C".
      msg.append("\nPlease contact with " + result.getContactPerson());
      List<String> solutions = result.getSolution();
      // The solutions section is added only for a non-null, non-empty list, with each solution
      // followed by a new line.
      if (solutions != null && !solutions.isEmpty())
      {
        msg.append("\n Soultion(s): ");
        for (String solution : solutions)
          msg.append(solution + "\n");
      }
    }
    catch (ErrorCodeNotFoundException e)
    {
      // The builder is emptied so that the reply holds only the not-found message, which is logged
      // at WARNING rather than SEVERE.
      msg.setLength(0);
      msg.append(e.getMessage());
      Logger.getLogger(getClass().getName()).log(Level.WARNING, e.getMessage(), e);
    }

    return msg.toString();
  }

}
