/*
 * Serves dynamic GUI configurations over GWT RPC through a DynamicGuiHelper per language: a locale
 * is cut to its language code, the cached helper for that code is fetched or created, and panel
 * and wizard names are validated before reading.
 */
package com.velvilia.content.server.dynamicgui;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.velvilia.content.client.services.DynamicGuiService;
import com.velvilia.content.server.exceptions.ServerExceptionsUtils;
import com.velvilia.content.shared.dynamicgui.Grid;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.dynamicgui.Panel;
import com.velvilia.content.shared.exceptions.ApplicationException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The dynamic GUI service: panel, wizard and grid configurations converted for the client.
 */
public class DynamicGuiServiceImpl extends RemoteServiceServlet implements DynamicGuiService {

    private static final long serialVersionUID = 1L;

    /**
     * Shared by every request thread; holds one helper per language key.
     */
    private static final Map<String, DynamicGuiHelper> HELPERS = new ConcurrentHashMap<>();

    /**
     * @return the helper that converts configurations into the language
     */
    public static DynamicGuiHelper getHelper(String language) {
        String key = language != null ? language : "";
        // computeIfAbsent on a ConcurrentHashMap builds the helper at most once per key, even
        // under concurrent requests; a null language is stored under "".
        return HELPERS.computeIfAbsent(key, DynamicGuiHelper::new);
    }

    private static String language(String locale) {
        // Keeps the first two characters, e.g. "de_DE" gives "de"; null and codes of two or fewer
        // characters pass unchanged.
        return locale != null && locale.length() > 2 ? locale.substring(0, 2) : locale;
    }

    @Override
    public Panel getPanelConfig(String sessionId, String configName, String language) throws ApplicationException {
        try {
            DynamicGuiHelper helper = getHelper(language(language));
            helper.validateConfigName(configName);
            return helper.getPanelConfig(sessionId, configName);
        } catch (ApplicationException e) {
            // Application errors reach the client as thrown; any other exception is converted with
            // English messages.
            throw e;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    @Override
    public Gui getWizardConfig(String sessionId, String configName, String locale) throws ApplicationException {
        try {
            DynamicGuiHelper helper = getHelper(language(locale));
            helper.validateConfigName(configName);
            return helper.getWizardConfig(sessionId, configName);
        } catch (ApplicationException e) {
            throw e;
        } catch (Exception e) {
            throw ServerExceptionsUtils.createException(e, "en");
        }
    }

    @Override
    public Grid getGridConfig(String configName, String locale) throws ApplicationException {
        // Calls the helper directly, without the name validation or exception conversion of the
        // other two methods.
        return getHelper(language(locale)).getGridConfig(configName);
    }
}
