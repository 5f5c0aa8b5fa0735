/*
 * Turns one row's data into a grid record with fixed attributes for the document name, publication
 * label, sort, id and the Publication object itself. It adds one attribute per parameter, keyed by
 * the parameter's identifier. These identifiers match the parameter column names from
 * ParametersGridFields, so these attributes are what the cells hold. refreshData copies the
 * parameter objects into the attributes again.
 */
package com.velvilia.content.client.components.parametersofdocuments.massiveparameterschange;

import com.velvilia.content.shared.parameters.PubDocParameter;
import com.velvilia.content.shared.publication.Publication;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.List;

public class ParametersModel extends ListGridRecord {

    private List<PubDocParameter> parameters;

    public List<PubDocParameter> getParameters() {
        return parameters;
    }

    public ParametersModel(String name, Publication publication, Integer sort, String id, List<PubDocParameter> parameters) {
        this.parameters = parameters;
        setAttribute("document", name);
        // publication must be non-null; the object is also stored under "pub", where
        // PublicationComparingModel reads it.
        setAttribute("publication", publication.getLabel());
        setAttribute("sort", sort);
        setAttribute("recordId", id);
        setAttribute("pub", publication);

        resetParameters(parameters);
    }

    private void resetParameters(List<PubDocParameter> parameters) {
        if (parameters != null) {
            for (PubDocParameter parameter : parameters) {
                // Drop-downs store their drop-down value and unknown types store value2, so the
                // cell text depends on the parameter type.
                switch (parameter.getParameter().getType()) {
                case 1: // text fields
                    setAttribute(parameter.getIdentifier(), parameter.getValue());
                    break;
                case 2: // drop-down
                    setAttribute(parameter.getIdentifier(), parameter.getParamDropDownValue());
                    break;
                case 3: // checkbox
                    setAttribute(parameter.getIdentifier(), parameter.getValue());
                    break;
                default:
                    setAttribute(parameter.getIdentifier(), parameter.getValue2());
                    break;
                }

            }
        }
    }

    public void refreshData() {
        resetParameters(parameters);
    }

    public PubDocParameter getPubDocParameterByIdentifier(String identifier) {
        // Expects a non-null parameter list; returns the first match, or null when no identifier
        // matches.
        for (PubDocParameter parameter : parameters) {
            if (parameter.getIdentifier().equals(identifier)) {
                return parameter;
            }
        }

        return null;
    }
}
