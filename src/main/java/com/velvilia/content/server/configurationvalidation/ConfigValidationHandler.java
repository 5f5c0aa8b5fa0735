/*
 * Applies each plugin rule to each parameter string by calling the rule's plugin method
 * reflectively. For every call that returns a non-null CheckResult, it appends a converted result
 * to the caller's list. Results come grouped by rule, then in parameter order. A null or empty
 * parameter or rule list adds nothing.
 */
package com.velvilia.content.server.configurationvalidation;

import com.velvilia.content.shared.checkresult.ConfigCheckResult;
import com.velvilia.content.shared.checkresult.ConfigCheckResultUtils;
import com.velvilia.content.shared.plugin.PluginMethod;
import com.velvilia.pubserver.check.CheckResult;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;

import java.util.List;

public class ConfigValidationHandler {
	public void check(List<ConfigCheckResult> result, List<String> params, List<PluginMethod> rules, String objectType) {
		if (params != null && !params.isEmpty() && rules != null && !rules.isEmpty()) {
			for (PluginMethod rule : rules) {
				for (String param : params) {
					final Object[] callParams = new Object[]{param};
					final CheckResult checkResult = (CheckResult) ReflectionAPIUtils.callPluginMethod(rule.getPluginMappedName(),
							rule.getMethodName(),
							callParams);
					if (checkResult != null) {
						final ConfigCheckResult configCheckResult = ConfigCheckResultUtils.convert(checkResult, objectType, rule.getLabel(), param);
						result.add(configCheckResult);
					}
				}
			}
		}
	}

}
