/*
 * Stand-in (not the product's code): the parameters service bean (java:global/PlannerRESTService/ParametersService).
 * The parameters come from the stand-in data file, section "objectParameters"
 * ({objectType, objectIdentifier, identifier, value}).
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;

import java.util.ArrayList;
import java.util.List;

import standin.Data;

public class ParametersService implements ParametersServiceLocal {

    private final List<Parameter> parameters = Data.list("objectParameters", Parameter.class);

    public ParametersService() {
    }

    @Override
    public List<Parameter> getParameters(ParametersFilter filter) throws ServiceException {
        if (filter == null) {
            throw new ServiceException("A parameters search needs a filter");
        }
        List<Parameter> result = new ArrayList<>();
        for (Parameter parameter : parameters) {
            if (matches(filter.getObjectType(), parameter.getObjectType()) && matches(filter.getObjectIdentifier(), parameter.getObjectIdentifier())
                    && matches(filter.getParameterIdentifier(), parameter.getIdentifier())) {
                result.add(parameter);
            }
        }
        return result;
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }
}
