/* Stand-in (not the product's code): the context criteria (countries, languages ...) of a model. */
package com.werkii.planning.ejb.config;

import java.util.ArrayList;
import java.util.List;

public class ContextCriteria {

    private List<SingleCriteria> criterias = new ArrayList<>();

    public List<SingleCriteria> getCriterias() {
        return criterias;
    }

    public void setCriterias(List<SingleCriteria> criterias) {
        this.criterias = criterias;
    }
}
