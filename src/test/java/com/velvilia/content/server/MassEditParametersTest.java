/*
 * Checks the mass edit of document parameters. getDocumentsParams loads the parameters of
 * documents 101 and 102, and a season drop-down value that neither holds is picked. That value is
 * written to both through updateDocumentsParams, then each document is read back with
 * getPucDocumentParam. CopyPublicationParametersTest.find locates the season parameter in each
 * list.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.PubDocParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** One drop-down value, other than the ones they have, set on the season of two documents at once. */
public class MassEditParametersTest {

    private static final String S = "demo-session";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void oneDropDownValueIsSavedForSeveralDocuments() throws Exception {
        Map<String, String> documents = new HashMap<String, String>();
        documents.put("101", "document");
        documents.put("102", "document");
        // Each id is sent with the type document; the result is keyed by DocumentInfo, one entry
        // per document.
        Map<DocumentInfo, List<PubDocParameter>> params = service.getDocumentsParams(S, documents, false);
        assertEquals(2, params.size());

        List<String> current = new ArrayList<String>();
        for (List<PubDocParameter> p : params.values()) {
            current.add(CopyPublicationParametersTest.find(p, "season").getParamDropDownValue());
        }
        // The drop-down id comes from whichever document the map iterates first, so both documents
        // must use the same drop-down.
        int dropDown = CopyPublicationParametersTest.find(params.values().iterator().next(), "season").getParameter().getPucparamdropdownID();
        ParamDropDownValue chosen = null;
        // Keeps the last value whose iValue neither document holds. If every value is held, chosen
        // stays null and the loop below throws a NullPointerException.
        for (ParamDropDownValue value : service.getPucParamDropDownValue(S, dropDown)) {
            if (!current.contains(value.getiValue())) {
                chosen = value;
            }
        }

        List<ListOfParamsToUpdate> updates = new ArrayList<ListOfParamsToUpdate>();
        for (Map.Entry<DocumentInfo, List<PubDocParameter>> e : params.entrySet()) {
            PubDocParameter season = CopyPublicationParametersTest.find(e.getValue(), "season");
            // Both the shown value and its id are set, and only the season parameter goes into
            // each document's update.
            season.setParamDropDownValue(chosen.getiValue());
            season.setParamDropDownValueID(chosen.getId());
            ListOfParamsToUpdate update = new ListOfParamsToUpdate();
            update.setDocumentId(e.getKey().getDocumentId());
            update.setParams(new ArrayList<PubDocParameter>(Collections.singletonList(season)));
            updates.add(update);
        }
        service.updateDocumentsParams(S, updates);

        // Each document, read back by id, must now show the chosen value.
        for (String id : documents.keySet()) {
            assertEquals(chosen.getiValue(), CopyPublicationParametersTest.find(service.getPucDocumentParam(S, id), "season").getParamDropDownValue());
        }
    }
}
