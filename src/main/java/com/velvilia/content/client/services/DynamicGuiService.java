/*
 * Declares the GWT RPC contract for fetching dynamic GUI configurations by name; the server
 * servlet implements it and the client calls it through DynamicGuiServiceAsync.
 */
package com.velvilia.content.client.services;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Panel;
import com.velvilia.content.shared.exceptions.ApplicationException;

/**
 * Service delivering the configurations of the dynamic GUI (panels, wizards, grids).
 */
@RemoteServiceRelativePath("dynamicgui")
public interface DynamicGuiService extends RemoteService
{
    public Panel getPanelConfig(String sessionId, String configName, String language) throws ApplicationException;

    public Gui getWizardConfig(String sessionId, String configName, String locale) throws ApplicationException;

    /**
     * Unlike the other two calls, takes no session id, so the grid configuration is requested only
     * by name and locale.
     */
    public Grid getGridConfig(String configName, String locale) throws ApplicationException;
}
