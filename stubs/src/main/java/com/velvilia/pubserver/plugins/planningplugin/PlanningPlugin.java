/*
 * Stand-in (not the product's code): the planning plug-in. Its configuration is the settings file that ships with the
 * program, planning/PlanningConfiguration.xml on the classpath (src/main/resources), read with JAXB. Its save methods
 * (named there as grouping save methods) save the groups the planning screen creates: buckets, cords and texts,
 * kept by the entity manager.
 */
package com.velvilia.pubserver.plugins.planningplugin;

import com.velvilia.pubserver.plugin.EntityManager;
import com.velvilia.pubserver.plugin.entitydata.Bucket;
import com.velvilia.pubserver.plugin.entitydata.Cord;
import com.velvilia.pubserver.plugin.entitydata.Text;
import com.velvilia.pubserver.plugin.exception.EntityManagerException;
import com.velvilia.pubserver.plugin.interfaces.EntityManagerLocal;
import com.velvilia.pubserver.plugins.planningplugin.configs.planning.PlanningConfiguration;

import java.net.URL;
import java.util.List;

import javax.xml.bind.JAXB;

public class PlanningPlugin {

    static final String CONFIGURATION = "planning/PlanningConfiguration.xml";

    private final EntityManagerLocal entityManager = new EntityManager();

    public PlanningPlugin() {
    }

    public PlanningConfiguration getPlanningConfiguration() {
        return JAXB.unmarshal(settings(CONFIGURATION), PlanningConfiguration.class);
    }

    /** Saves the buckets (of the document's planning); returns them as saved. */
    public List<Bucket> saveBuckets(String sessionId, String model, String searchStr, List<Bucket> buckets, String documentId)
            throws EntityManagerException {
        return entityManager.setEntityBuckets(sessionId, model, buckets);
    }

    /** Saves the cords (of the document's planning); returns them as saved. */
    public List<Cord> saveCords(String sessionId, String model, String searchStr, List<Cord> cords, String documentId) throws EntityManagerException {
        return entityManager.setEntityCords(sessionId, model, cords);
    }

    /** Saves the texts; returns them as saved. */
    public List<Text> saveTexts(String sessionId, String model, String searchStr, List<Text> texts) throws EntityManagerException {
        return entityManager.setEntityTexts(sessionId, model, texts);
    }

    /** The settings file on the classpath. */
    public static URL settings(String name) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(name);
        if (url == null) {
            url = PlanningPlugin.class.getClassLoader().getResource(name);
        }
        if (url == null) {
            throw new IllegalStateException("Settings file not found on the classpath: " + name);
        }
        return url;
    }
}
