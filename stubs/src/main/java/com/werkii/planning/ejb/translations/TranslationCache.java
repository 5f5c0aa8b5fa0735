/*
 * Stand-in (not the product's code): the translations, read from the settings file configs/Translations.xml:
 *   <translations>
 *     <translation><id>some.id</id><language>en</language><text>Some text</text></translation>
 *     ...
 *   </translations>
 * A language is matched by its code ("de_DE" also finds "de"); an id without a text in that language
 * takes the English one. The file ships with the program and is read once.
 */
package com.werkii.planning.ejb.translations;

import com.werkii.planning.ejb.config.SettingsReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TranslationCache {

    /** The translations settings file. */
    public static final String FILE = "Translations.xml";
    private static final String FALLBACK = "en";

    /** language -> id -> text, read on first use */
    private static Map<String, Map<String, String>> all;

    private final Map<String, Map<String, String>> texts;

    public TranslationCache() {
        texts = all();
    }

    private static synchronized Map<String, Map<String, String>> all() {
        if (all == null) {
            Map<String, Map<String, String>> read = new HashMap<>();
            Translations file = SettingsReader.read(FILE, Translations.class);
            if (file != null) {
                for (Translation t : file.getTranslation()) {
                    if (t.getId() != null && t.getLanguage() != null && t.getText() != null) {
                        read.computeIfAbsent(t.getLanguage().trim().toLowerCase(), k -> new LinkedHashMap<>()).put(t.getId().trim(), t.getText());
                    }
                }
            }
            all = read;
        }
        return all;
    }

    /** The text of an id in a language, or null if there is none. */
    public String getTranslation(String id, String language) {
        return id == null ? null : forLanguage(language).get(id.trim());
    }

    /** All texts of a language, by id (a fresh map: the caller keeps it). */
    public static Map<String, String> loadTranslations(String language) {
        return new TranslationCache().forLanguage(language);
    }

    private Map<String, String> forLanguage(String language) {
        Map<String, String> result = new HashMap<>();
        Map<String, String> fallback = texts.get(FALLBACK);
        if (fallback != null) {
            result.putAll(fallback);
        }
        Map<String, String> own = language == null ? null : texts.get(language.trim().toLowerCase());
        if (own == null && language != null) {
            String base = language.trim().toLowerCase().split("[_-]")[0];
            own = texts.get(base);
        }
        if (own != null) {
            result.putAll(own);
        }
        return result;
    }

    /** The root of the translations settings file. */
    public static class Translations {
        private List<Translation> translation = new ArrayList<>();

        public List<Translation> getTranslation() {
            return translation;
        }

        public void setTranslation(List<Translation> translation) {
            this.translation = translation;
        }
    }

    /** One text of an id in one language. */
    public static class Translation {
        private String id;
        private String language;
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
