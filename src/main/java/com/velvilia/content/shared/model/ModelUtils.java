/*
 * Maps planning model results to the serializable Model bean, copying the client and model
 * identifiers and labels one field at a time.
 */
package com.velvilia.content.shared.model;

import com.werkii.planning.ejb.model.ModelResult;

import java.util.ArrayList;
import java.util.List;

public class ModelUtils {
	
	/**
	 * A null input list gives an empty list; otherwise there is one Model per result, in input
	 * order.
	 */
	public static List<Model> convertToModelResult(List<ModelResult> models) {
		List<Model> result = new ArrayList<Model>();
		if (null != models) {
			for (ModelResult prop : models) {
				Model model = createModel(prop);
				result.add(model);
			}
		}

		return result;
	}
	
	private static Model createModel(ModelResult model) {
		Model result = new Model();
		result.setClientIdentifier(model.getClientIdentifier());
		result.setClientlabel(model.getClientlabel());
		result.setModelIdentifier(model.getModelIdentifier());
		result.setModelLabel(model.getModelLabel());
		return result;
	}
}
