/*
 * Callback that receives a loaded BriefingConfig or a load failure.
 */
package com.velvilia.content.client.components.planning.briefing.config;

public interface BriefingConfigHandler {

   void onConfigLoaded(BriefingConfig config);

   void onConfigLoadFailed();
}
