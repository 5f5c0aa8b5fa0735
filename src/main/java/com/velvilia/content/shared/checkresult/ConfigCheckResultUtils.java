package com.velvilia.content.shared.checkresult;

import com.velvilia.pubserver.check.CheckResult;

/**
 * Utility class for the ConfigCheckResult object.
 * It provides ConfigCheckResult class transformation methods which are used by the system.
 */
public class ConfigCheckResultUtils {

	/**
	 * This method provides ConfigCheckResult class from CheckResult plugin class.
	 * 
	 * @param ccr Check result that is to be transformed by this method.
	 * @param objectType Represents object type like Project, Layout etc.
	 * @param ruleName Name of the check rule.
	 * @param objectIdentifier Identifier of the object.
	 * @return Config check result.
	 */
	public static ConfigCheckResult convert(CheckResult ccr, String objectType, String ruleName, String objectIdentifier) {
		// The ccr argument must not be null, since its getters are called before any check.
		ConfigCheckResult cc = new ConfigCheckResult();
		cc.setDescription(ccr.getStatusDescription());
		cc.setObjectType(objectType);
		cc.setPath(ccr.getPath());
		cc.setPluginMappedName(ccr.getPluginMappedName());
		cc.setRuleName(ruleName);
		cc.setObjectIdentifier(objectIdentifier);
		// UNKNOWN is kept only when the plugin result carries no status.
		ConfigCheckResult.Status status = ConfigCheckResult.Status.UNKNOWN;
		if(ccr.getStatus() != null){
			String tmpStatus = ccr.getStatus().toString();
			// The toString() text must match a ConfigCheckResult.Status constant name exactly, or
			// valueOf throws IllegalArgumentException.
			status = ConfigCheckResult.Status.valueOf(tmpStatus);
		} 
		cc.setStatus(status);
		return cc;
	}
	
}
