/* Stand-in (not the product's code): what a data provider test call returns: the records, their class and their HTML rendering. */
package com.werkii.planning.ejb.dataprovider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataProviderResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Object> resultList = new ArrayList<>();
    private Class<?> resultType;
    private List<String> stringHtmlList = new ArrayList<>();

    public DataProviderResult() {
    }

    public DataProviderResult(List<Object> resultList, Class<?> resultType, List<String> stringHtmlList) {
        this.resultList = resultList;
        this.resultType = resultType;
        this.stringHtmlList = stringHtmlList;
    }

    public List<Object> getResultList() {
        return resultList;
    }

    public Class<?> getResultType() {
        return resultType;
    }

    public List<String> getStringHtmlList() {
        return stringHtmlList;
    }
}
