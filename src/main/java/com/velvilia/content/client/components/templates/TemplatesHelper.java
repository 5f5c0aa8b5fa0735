/*
 * Finds the text to show for a planning's template, trying in order: the no-template translation,
 * the planning's own label, the label held by the templates data module, then the raw id.
 */
package com.velvilia.content.client.components.templates;

import com.velvilia.content.client.services.Services;
import com.velvilia.content.shared.planning.Planning;
import com.velvilia.content.shared.templates.Template;

/**
 * Helpers for the layout templates of plannings.
 */
public class TemplatesHelper {

	/**
	 * Id value meaning that no template is assigned; it is treated the same as null or empty.
	 */
	private static final String NO_TEMPLATE_ID = "0";

	private TemplatesHelper() {
	}

	/**
	 * @return the label of the planning's layout template, or the "no template assigned" text
	 */
	public static String getTemplateLabel(Planning planning) {
		if (planning == null) {
			return Services.getTranslations().noTemplateAssigned();
		}
		String templateId = planning.getTemplate();
		if (templateId == null || templateId.isEmpty() || NO_TEMPLATE_ID.equals(templateId)) {
			return Services.getTranslations().noTemplateAssigned();
		}
		if (planning.getTemplateLabel() != null && !planning.getTemplateLabel().isEmpty()) {
			return planning.getTemplateLabel();
		}
		// The lookup only runs when the planning has no label. If the module does not know the id,
		// for example "42", the id itself is returned.
		Template template = Services.DATA_MODULES.getTemplatesDataModule().getTemplateById(templateId);
		if (template != null && template.getLabel() != null) {
			return template.getLabel();
		}
		return templateId;
	}
}
