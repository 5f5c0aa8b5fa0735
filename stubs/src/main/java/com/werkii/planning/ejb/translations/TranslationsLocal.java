/* Stand-in (not the product's code): the translations of the texts that settings and screens name by id. */
package com.werkii.planning.ejb.translations;

public interface TranslationsLocal {

    TranslationCache getTranslations();
}
