package com.velvilia.content.client.components.details.texts.contextdefinitions;

import com.velvilia.content.shared.contextdefinition.ContextDefinition;

/**
 * When context definition of producing text is changed user must be notified.
 *
 */
public interface ContextDefinitionChangedNotify {
    /**
     * Called when the context definition has changed.
     *
     * @param newDefinition newDefinition
     */
    public void definitionChanged(ContextDefinition newDefinition);
}
