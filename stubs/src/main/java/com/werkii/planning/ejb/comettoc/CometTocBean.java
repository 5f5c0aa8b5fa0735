/* Stand-in (not the product's code): the Comet table of contents: the products placed in the documents; deleted entries are marked deleted. */
package com.werkii.planning.ejb.comettoc;

import com.velvilia.pubserver.comet.bridge.toc.CometTocEntry;
import com.velvilia.pubserver.exception.PubServerException;
import standin.planning.Store;

import java.util.List;

public class CometTocBean implements CometTocLocal {

    /** Each entry names a product placement by its document and record (string id, else numeric ids); unknown entries are an error. */
    @Override
    public synchronized void deleteCometTocEntries(List<CometTocEntry> entries) throws PubServerException {
        if (entries == null) {
            return;
        }
        for (CometTocEntry entry : entries) {
            String document = !Store.isEmpty(entry.getPublicationPlannerDocumentId()) ? entry.getPublicationPlannerDocumentId() : entry.getDocument();
            boolean found = false;
            for (Store.ProductSelection p : Store.PRODUCT_SELECTIONS) {
                boolean sameRecord = !Store.isEmpty(entry.getRecordStringId()) ? entry.getRecordStringId().equals(p.recordStringid)
                        : p.recordId == entry.getRecordId() && p.recordId2 == entry.getRecordId2() && p.recordId3 == entry.getRecordId3();
                if (!p.deleted && sameRecord && (Store.isEmpty(document) || document.equals(p.documentId))) {
                    p.deleted = true;
                    found = true;
                }
            }
            if (!found) {
                throw new PubServerException("No table of contents entry for record " + entry.getRecordStringId() + " in document " + document);
            }
        }
    }
}
