/*
 * Grid row for one document's state of a publication parameter, built from a DocParamStatus. It
 * stores the status text under the "status" attribute, uses the document name as the row name, and
 * blanks the three values when the status is "Not existing".
 */
package com.velvilia.content.client.components.parametersofdocuments.docparamsgrid;

import com.velvilia.content.client.components.parametersofdocuments.pubparamsgrid.PubParameterNode;
import com.velvilia.content.shared.parameters.DocParamStatus;
import com.velvilia.content.shared.parameters.PubDocParameter;

public class DocParamNode extends PubParameterNode {
 
    private DocParamNode(PubDocParameter param) {
        super(param);
    }

    public DocParamNode(DocParamStatus status) {
        super(status);
        setStatus(status.getStatus());
        setName(status.getDocument().getDocumentName());
        setValuesIfStatusNotExisting(status.getStatus());
    }

    /**
     * The match is an exact, case-sensitive string comparison; any other status, including null,
     * leaves the values untouched.
     */
    public void setValuesIfStatusNotExisting(String status) {
        if ("Not existing".equals(status)) {
            setValue1("");
            setValue2("");
            setValue3("");
        }
    }

    public void setStatus(String status) {
        setAttribute("status", status);
    }

    public String getStatus() {
        return getAttribute("status");
    }

}
