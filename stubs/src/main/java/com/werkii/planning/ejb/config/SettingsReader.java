/*
 * Stand-in (not the product's code): reads the settings files that ship with the program.
 * A settings file lives on the classpath under configs/ (src/main/resources/configs/<name>, the name may
 * hold folders, e.g. panels/ChooseBuckets.xml). It is unmarshalled with JAXB into the settings class that
 * the caller asks for; its root element is that class's name with a small first letter (<panel>,
 * <bucketsTreeConfig>, <gui>, ...), the elements below are the class's properties. A name without a
 * file, or a file whose root names another kind of settings, reads as null.
 */
package com.werkii.planning.ejb.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

public final class SettingsReader {

    /** The settings folder on the classpath. */
    public static final String ROOT = "configs/";
    /** The folder of the settings that belong to an entity model (models/<model>/ and models/<model>/<client>/). */
    public static final String MODELS = "models/";

    private static final Logger LOG = Logger.getLogger(SettingsReader.class.getName());
    private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();

    private SettingsReader() {
    }

    /** The file of a settings name, or null if there is none (or the name leaves the settings folder). */
    public static URL find(String name) {
        if (name == null) {
            return null;
        }
        String path = name.replace('\\', '/').trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.isEmpty() || path.endsWith("/") || ("/" + path + "/").contains("/../")) {
            return null;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(ROOT + path);
        return url != null ? url : SettingsReader.class.getClassLoader().getResource(ROOT + path);
    }

    /** The settings of that name as type, or null if there is no such file or it holds other settings. */
    public static <T> T read(String name, Class<T> type) {
        URL url = find(name);
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            JAXBElement<T> element = context(type).createUnmarshaller().unmarshal(new StreamSource(in, url.toString()), type);
            String expected = rootName(type);
            if (!expected.equals(element.getName().getLocalPart())) {
                LOG.log(Level.FINE, "settings file {0} holds <{1}>, not <{2}>", new Object[] { name, element.getName().getLocalPart(), expected });
                return null;
            }
            return element.getValue();
        } catch (IOException | JAXBException e) {
            throw new DataBindingException("settings file " + ROOT + name + " can't be read as " + type.getSimpleName() + ": " + e, e);
        }
    }

    /** The first of the names that has settings of that type, or null. */
    public static <T> T readFirst(Class<T> type, List<String> names) {
        for (String name : names) {
            T result = read(name, type);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Settings that belong to an entity model and may differ per client; the most specific file wins:
     * models/<model>/<client>/<name>, models/<model>/<name>, <name>.
     */
    public static <T> T readForModel(String model, String client, String name, Class<T> type) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        List<String> names = new ArrayList<>();
        if (model != null && !model.isEmpty()) {
            if (client != null && !client.isEmpty()) {
                names.add(MODELS + model + "/" + client + "/" + name);
            }
            names.add(MODELS + model + "/" + name);
        }
        names.add(name);
        return readFirst(type, names);
    }

    /** The root element of a settings class: its simple name with a small first letter. */
    public static String rootName(Class<?> type) {
        String simple = type.getSimpleName();
        return Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
    }

    private static JAXBContext context(Class<?> type) throws JAXBException {
        JAXBContext context = CONTEXTS.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            CONTEXTS.put(type, context);
        }
        return context;
    }
}
