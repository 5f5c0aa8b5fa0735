/* Stand-in (not the product's code): the context criteria (language, country, assortment, well) an entity's records are kept in, from the stand-in data. */
package com.werkii.planning.ejb.context;

import com.velvilia.pubserver.entity.ContextDefinition;
import standin.planning.Store;

import java.util.ArrayList;
import java.util.List;

public class ContextCriteriaBean implements ContextCriteriaLocal {

    @Override
    public List<ContextDefinition> getContextCriteriaForEntity(String model, String entityIdentifier) {
        List<ContextDefinition> result = new ArrayList<>();
        for (Store.ContextDef c : Store.CONTEXT_CRITERIA) {
            if ((Store.isEmpty(c.model) || c.model.equals(model)) && (Store.isEmpty(c.entityIdentifier) || c.entityIdentifier.equals(entityIdentifier))) {
                ContextDefinition definition = new ContextDefinition();
                definition.setLanguage(c.language);
                definition.setCountry(c.country);
                definition.setAssortment(c.assortment);
                definition.setWell(c.well);
                definition.setStaticLanguage(c.staticLanguage);
                definition.setStaticCountry(c.staticCountry);
                definition.setStaticAssortment(c.staticAssortment);
                definition.setStaticWell(c.staticWell);
                result.add(definition);
            }
        }
        return result;
    }
}
