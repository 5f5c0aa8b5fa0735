/*
 * Maps a precheck result from the planning library to the shared PrecheckResult, copying the
 * message and matching the status by enum constant.
 */
package com.velvilia.content.shared.precheck;

import com.velvilia.content.shared.precheck.PrecheckResult.PrecheckStatus;

public class PrecheckResultUtils {
	private PrecheckResultUtils (){
		
	}
	
	public static PrecheckResult convertPrecheckResult(com.werkii.planning.ejb.precheck.PrecheckResult precheckResult) {
		PrecheckResult result = new PrecheckResult();
		result.setMessage(precheckResult.getMessage() != null? precheckResult.getMessage() : "");
		// Statuses are compared by identity; one that matches none of the three, such as null,
		// leaves the result's status null. The argument itself must be non-null.
		if(precheckResult.getPrecheckStatus() == com.werkii.planning.ejb.precheck.PrecheckResult.PrecheckStatus.OK) {
			result.setPrecheckStatus(PrecheckStatus.OK);
		} else if(precheckResult.getPrecheckStatus() == com.werkii.planning.ejb.precheck.PrecheckResult.PrecheckStatus.ERROR) {
			result.setPrecheckStatus(PrecheckStatus.ERROR);
		} else if(precheckResult.getPrecheckStatus() == com.werkii.planning.ejb.precheck.PrecheckResult.PrecheckStatus.WARNING) {
			result.setPrecheckStatus(PrecheckStatus.WARNING);
		}
		return result;
	}
}
