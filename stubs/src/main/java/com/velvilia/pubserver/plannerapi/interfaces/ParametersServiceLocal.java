/* Stand-in (not the product's code): the planner API's parameters service (parameter values of publications etc.). */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;

import java.util.List;

public interface ParametersServiceLocal {

    List<Parameter> getParameters(ParametersFilter filter) throws ServiceException;
}
