/*
 * Builds the spreads shown in the briefing gallery for the documents selected in the planning
 * module, and announces loaded spreads on the event bus. Spreads come from the inherited data map
 * keyed by document id. Each selected document without spreads there is represented instead by a
 * placeholder spread carrying a message.
 */
package com.velvilia.content.client.components.planning.briefing.gallery;

import com.velvilia.content.client.components.documentsgrid.DocumentsModel;
import com.velvilia.content.client.components.spreadsgallery.SpreadsDataModule;
import com.velvilia.content.client.datamodules.events.SpreadsLoadedEvent;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.spreads.Page;
import com.velvilia.content.shared.spreads.Spread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BriefingSpreadsDataModule extends SpreadsDataModule {

    public BriefingSpreadsDataModule(String eventIdentifier) {
        super(eventIdentifier);
    }

    @Override
    protected List<Spread> getSelectedSpreads() {
        List<Spread> result = new ArrayList<Spread>();
        for (DocumentsModel document : Services.DATA_MODULES.getPlanningDataModule().getSelectedDocuments()) {
            Collection<? extends Spread> spreads = data.get(document.getId());
            if (spreads != null && !spreads.isEmpty()) {
                result.addAll(spreads);
            } else {
                Spread spread = new Spread();
                // The translated message has its {document} marker replaced by the document's
                // name.
                spread.setMessageForGallery(Services.getTranslations().breifingNoPossible().replace("{document}", document.getName()));
                // The placeholder gets one blank page so code that reads the first page of a
                // spread finds one.
                Page page = new Page();
                List<Page> pages = new ArrayList<Page>();
                pages.add(page);
                spread.setPages(pages);
                result.add(spread);
            }
        }
        return result;
    }

    @Override
    protected void spreadsLoaded(List<Spread> list) {
        // Fired with this module as source and the identifier given at construction.
        Services.getEventBus().fireEvent(new SpreadsLoadedEvent(list, eventIdentifier, false), this);
    }
}
