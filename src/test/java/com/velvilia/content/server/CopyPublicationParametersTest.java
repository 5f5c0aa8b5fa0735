/*
 * Follows the season parameter from publication 3 to its document 103 through three statuses. It
 * starts as Not existing and becomes Not synchron once an empty document parameter is created. It
 * ends as Synchron after updateDocumentsParams copies the publication's value and drop-down
 * selection. statusOf103 and find pick the document and parameter out of the lists the service
 * returns.
 */
package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.PubDocParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** A publication parameter (inherited from the parent) is created on a document that lacks it, then copied to it. */
public class CopyPublicationParametersTest {

    private static final String S = "demo-session";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void missingDocumentParameterIsCreatedThenUpdatedToThePublicationValue() throws Exception {
        PubDocParameter season = find(service.getPucPublicationParam(S, "3", true), "season");
        DocParamStatus status = statusOf103(season);
        assertEquals("Not existing", status.getStatus());

        // "Create non existing document parameters": an empty value first
        service.insertUpdatePucDocumentParam(S, -1, season.getParameter().getId(), "103", season.getName(), season.getGroupname(),
                season.getSort(), season.getIdentifier(), "", "", "", 0);
        // The parameter was created with an empty value, so it now exists but differs from the
        // publication, hence Not synchron.
        status = statusOf103(season);
        assertEquals("Not synchron", status.getStatus());

        // "Update document parameter": the publication's values onto the document's parameter
        status.setValue(season.getValue());
        // The value, the drop-down value and its id are all copied. The status object is itself a
        // PubDocParameter and is sent as the parameter to update.
        status.setParamDropDownValue(season.getParamDropDownValue());
        status.setParamDropDownValueID(season.getParamDropDownValueID());
        ListOfParamsToUpdate update = new ListOfParamsToUpdate();
        update.setDocumentId("103");
        update.setParams(new ArrayList<PubDocParameter>(Collections.singletonList((PubDocParameter) status)));
        service.updateDocumentsParams(S, new ArrayList<ListOfParamsToUpdate>(Collections.singletonList(update)));

        status = statusOf103(season);
        assertEquals("Synchron", status.getStatus());
        // The document's own parameter list now holds the publication's drop-down value.
        assertEquals(season.getParamDropDownValue(), find(service.getPucDocumentParam(S, "103"), "season").getParamDropDownValue());
    }

    /**
     * Returns the status entry of document 103 among those the service lists for the publication
     * parameter, and fails the test if 103 is missing.
     */
    private DocParamStatus statusOf103(PubDocParameter publicationParam) throws Exception {
        for (DocParamStatus status : service.getStatusOfDocumentsParam(S, "3", false, publicationParam)) {
            if ("103".equals(status.getDocument().getDocumentId())) {
                return status;
            }
        }
        throw new AssertionError("document 103 has no status");
    }

    /**
     * Searches the list in order by identifier; the first match wins, and a missing parameter
     * fails the test.
     */
    static PubDocParameter find(List<PubDocParameter> params, String identifier) {
        for (PubDocParameter p : params) {
            if (identifier.equals(p.getIdentifier())) {
                return p;
            }
        }
        throw new AssertionError("no parameter " + identifier);
    }
}
