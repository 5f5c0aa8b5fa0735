/*
 * Contract for requesting spreads for document ids, optionally from cache, and for reading the
 * call status.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.velvilia.content.shared.servercallstatus.ServerCallStatus;

import java.util.List;

public interface SpreadLoader {

	void getSpreads(List<String> documentsIds, boolean useCachedData);

	ServerCallStatus getCallStatus();

}
