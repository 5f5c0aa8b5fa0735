package com.velvilia.content.server;

import static org.junit.Assert.assertEquals;

import com.velvilia.content.shared.documents.DocumentInfo;
import com.velvilia.content.shared.parameters.ListOfParamsToUpdate;
import com.velvilia.content.shared.parameters.ParamDropDownValue;
import com.velvilia.content.shared.parameters.ParametersConfigClient;
import com.velvilia.content.shared.parameters.PubDocParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J52: the mass editor's groups from its settings file, then one drop-down value set on the season of two documents. */
public class J52MassEditParametersTest {

    private static final String S = "demo-session";
    private final ContentLibServiceImpl service = new ContentLibServiceImpl();

    @Test
    public void groupsComeFromTheSettingsAndADropDownValueIsSavedForSeveralDocuments() throws Exception {
        ParametersConfigClient config = service.getParametersConfig(S, "ParametersConfig.xml");
        assertEquals("General", config.getGroups().get(0).getTranslation());
        assertEquals("Season", config.getGroups().get(0).getConfigs().get(1).getTitle());

        Map<String, String> documents = new HashMap<String, String>();
        documents.put("101", "document");
        documents.put("102", "document");
        Map<DocumentInfo, List<PubDocParameter>> params = service.getDocumentsParams(S, documents, false);
        assertEquals(2, params.size());

        List<ListOfParamsToUpdate> updates = new ArrayList<ListOfParamsToUpdate>();
        for (Map.Entry<DocumentInfo, List<PubDocParameter>> e : params.entrySet()) {
            PubDocParameter season = J51CopyPublicationParametersTest.find(e.getValue(), "season");
            ParamDropDownValue winter = service.getPucParamDropDownValue(S, season.getParameter().getPucparamdropdownID())[3];
            season.setParamDropDownValue(winter.getiValue());
            season.setParamDropDownValueID(winter.getId());
            ListOfParamsToUpdate update = new ListOfParamsToUpdate();
            update.setDocumentId(e.getKey().getDocumentId());
            update.setParams(new ArrayList<PubDocParameter>(java.util.Collections.singletonList(season)));
            updates.add(update);
        }
        assertEquals(2, service.updateDocumentsParams(S, updates).size());

        for (String id : documents.keySet()) {
            assertEquals("Winter", J51CopyPublicationParametersTest.find(service.getPucDocumentParam(S, id), "season").getParamDropDownValue());
        }
    }
}
