/*
 * Fluent value holder that gathers everything MetaDataNode needs to build one node. Each setter
 * stores its argument and returns this, so a node can be described in one chained expression.
 * Nothing is checked: unset fields stay null or 0, and the node copies them unchanged.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.entities.ModelEntity;

public class MetaDataNodeParams {

    private String id;
    /**
     * Passed to the node's setParentNodeId, linking the new node under its parent in the tree.
     */
    private String parentID;
    private String key;
    private String value;
    /**
     * Stored on the node as the TRANSLATED_VALUE attribute, next to the untranslated value.
     */
    private String translatedValue;
    private String identifier;
    private ContentMetaData object;
    /**
     * Required whenever the node is built through MetaDataNode's params constructor, which reads
     * the icon name from it.
     */
    private ModelEntity modelEntity;
    /**
     * Defaults to 0 when not set and becomes the node's sequence attribute.
     */
    private int sequence;
    /**
     * Handed to the node by reference and held there as a field, not as an attribute.
     */
    private Editor editor;

    public String getId() {
        return id;
    }

    public MetaDataNodeParams setId(String id) {
        this.id = id;
        return this;
    }

    public String getParentID() {
        return parentID;
    }

    public MetaDataNodeParams setParentID(String parentID) {
        this.parentID = parentID;
        return this;
    }

    public String getKey() {
        return key;
    }

    public MetaDataNodeParams setKey(String key) {
        this.key = key;
        return this;
    }

    public String getValue() {
        return value;
    }

    public MetaDataNodeParams setValue(String value) {
        this.value = value;
        return this;
    }

    public String getIdentifier() {
        return identifier;
    }

    public MetaDataNodeParams setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public ContentMetaData getObject() {
        return object;
    }

    public MetaDataNodeParams setObject(ContentMetaData object) {
        this.object = object;
        return this;
    }

    public ModelEntity getModelEntity() {
        return modelEntity;
    }

    public MetaDataNodeParams setModelEntity(ModelEntity modelEntity) {
        this.modelEntity = modelEntity;
        return this;
    }

    public int getSequence() {
        return sequence;
    }

    public MetaDataNodeParams setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public String getTranslatedValue() {
        return translatedValue;
    }

    public MetaDataNodeParams setTranslatedValue(String translatedValue) {
        this.translatedValue = translatedValue;
        return this;
    }

    public MetaDataNodeParams setEditor(Editor editor) {
        this.editor = editor;
        return this;
    }

    public Editor getEditor() {
        return editor;
    }
}
