package com.velvilia.content.server.dynamicgui;

import com.werkii.planning.ejb.translations.TranslationCache;

import java.util.Map;

/**
 * Translates the translation ids that the GUI configurations name.
 */
public class GuiTranslations {

    private GuiTranslations() {
    }

    /**
     * @return the translation of the id in the language, or the id itself where there is none
     */
    public static String translate(String language, String translationId) {
        if (translationId == null || translationId.isEmpty()) {
            return translationId;
        }
        Map<String, String> translations = TranslationCache.loadTranslations(language);
        String result = translations != null ? translations.get(translationId) : null;
        return result != null ? result : translationId;
    }
}
