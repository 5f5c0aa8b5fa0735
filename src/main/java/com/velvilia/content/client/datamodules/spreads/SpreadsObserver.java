/*
 * Callback that receives a map from document id to that document's spreads each time spreads are
 * reported.
 */
package com.velvilia.content.client.datamodules.spreads;

import com.velvilia.content.shared.spreads.Spread;

import java.util.List;
import java.util.Map;

public interface SpreadsObserver {
	void updateSpreads(Map<String,List<Spread>> spreadsForDocuments);

}
