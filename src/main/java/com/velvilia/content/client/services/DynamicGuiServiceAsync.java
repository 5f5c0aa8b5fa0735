/*
 * Callback twin of DynamicGuiService used by the client: each method keeps the synchronous name
 * and parameters, drops the return value and adds a callback that receives either the result or
 * the thrown ApplicationException.
 */
package com.velvilia.content.client.services;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Panel;

/**
 * Asynchronous counterpart of {@link DynamicGuiService}.
 */
public interface DynamicGuiServiceAsync
{
    public void getPanelConfig(String sessionId, String configName, String language, AsyncCallback<Panel> callback);

    public void getWizardConfig(String sessionId, String configName, String locale, AsyncCallback<Gui> callback);

    public void getGridConfig(String configName, String locale, AsyncCallback<Grid> callback);
}
