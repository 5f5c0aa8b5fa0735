/*
 * Keeps one static, process-wide map from an identifier to a list of check results, and the export
 * servlet reads lists from it by the identifier in its request.
 */
package com.velvilia.content.server.configurationvalidation;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExportData {

	private static Map<String, List<ConfigCheckResult>> data = new LinkedHashMap<>();

	private ExportData() {
	}

	public static Map<String, List<ConfigCheckResult>> getData() {
		return data;
	}

	public static void setData(Map<String, List<ConfigCheckResult>> data) {
		ExportData.data = data;
	}

}
