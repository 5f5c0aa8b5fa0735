/* Stand-in (not the product's code): the filter of a parameters search (object type, object identifier, parameter identifier). */
package com.velvilia.pubserver.plannerapi.searchfilter;

import java.io.Serializable;

public class ParametersFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String objectType;
    private String objectIdentifier;
    private String parameterIdentifier;

    public ParametersFilter() {
    }

    public ParametersFilter setObjectType(String objectType) {
        this.objectType = objectType;
        return this;
    }

    public ParametersFilter setObjectIdentifier(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
        return this;
    }

    public ParametersFilter setParameterIdentifier(String parameterIdentifier) {
        this.parameterIdentifier = parameterIdentifier;
        return this;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getObjectIdentifier() {
        return objectIdentifier;
    }

    public String getParameterIdentifier() {
        return parameterIdentifier;
    }
}
