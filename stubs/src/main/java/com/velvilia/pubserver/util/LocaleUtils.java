/* Stand-in (not the product's code): the ISO country and language codes the server knows. */
package com.velvilia.pubserver.util;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    public static String[] getCountryCodes() {
        return Locale.getISOCountries();
    }

    public static String[] getLanguageCodes() {
        return Locale.getISOLanguages();
    }
}
