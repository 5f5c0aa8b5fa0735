/*
 * Exposes the LocaleUtils country and language code arrays as lists; Arrays.asList gives
 * fixed-size lists, so add or remove throws UnsupportedOperationException.
 */
package com.velvilia.content.shared.countries;

import com.velvilia.pubserver.util.LocaleUtils;

import java.util.Arrays;
import java.util.List;

public class CountriesUtils {
	
	public static List<String> getCountries () {
		String[] countryCodes = LocaleUtils.getCountryCodes();
		List<String> result = Arrays.asList(countryCodes);
		return result;
	}
	
	public static List<String> getLanguages () {
		String[] languageCodes = LocaleUtils.getLanguageCodes();
		List<String> result = Arrays.asList(languageCodes);
		return result;
	}

}
