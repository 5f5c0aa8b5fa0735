/* Stand-in (not the product's code): serves the translations settings (see TranslationCache). */
package com.werkii.planning.ejb.translations;

public class TranslationsBean implements TranslationsLocal {

    @Override
    public TranslationCache getTranslations() {
        return new TranslationCache();
    }
}
