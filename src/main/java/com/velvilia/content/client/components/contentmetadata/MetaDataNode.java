/*
 * Tree node for the metadata tree that keeps its data as record attributes under fixed names: key,
 * value, TRANSLATED_VALUE, object, entityClass, identifier, sequence and entityIdentifier. Readers
 * must use the same names, while the editor is held in a plain field. The params constructor
 * copies a MetaDataNodeParams into those attributes and then picks the icon. The icon depends on
 * isEntity and on the model entity's icon name, and setEntity recomputes it whenever the flag
 * changes.
 */
package com.velvilia.content.client.components.contentmetadata;

import com.velvilia.content.client.components.livetree.LiveTreeNode;
import com.velvilia.content.client.utils.ClientUtils;
import com.velvilia.content.shared.contentmetadata.ContentMetaData;
import com.velvilia.content.shared.editors.Editor;
import com.velvilia.content.shared.entities.ModelEntity;

/**
 * The MetaDataNode represents a node in the tree
 */
public class MetaDataNode extends LiveTreeNode {

    /**
     * Icon for a node that is an entity
     */
    private static final String DEFAULT_MODEL_ICON = "2020.gif";
    /**
     * Default icon for a data node whose model entity has no icon of its own
     */
    private static final String DEFAULT_DATA_ICON = "2027.gif";

    /**
     * Starts false, so the params constructor always picks a data icon; only setEntity switches a
     * node to the entity icon.
     */
    private boolean isEntity = false;

    /**
     * Kept as a Java field rather than an attribute, so it is not among the record's attributes.
     */
    private Editor editor;


    /**
     * Leaves every attribute unset and assigns no icon.
     */
    public MetaDataNode() {
        super();
    }

    public MetaDataNode(MetaDataNodeParams params) {
        super();
        setParentNodeId(params.getParentID());
        setNodeId(params.getId());
        setKey(params.getKey());
        setValue(params.getValue());
        setTranslatedValue(params.getTranslatedValue());
        setContentMetaDataObject(params.getObject());
        setModelEntity(params.getModelEntity());
        setIdentifier(params.getIdentifier());
        setSequence(params.getSequence());
        editor = params.getEditor();
        // Runs last and while isEntity is still false, so the params must carry a non-null model
        // entity, whose icon name is read here.
        setIcons(params.getModelEntity());
    }

    public void setTranslatedValue(String translatedValue) {
        setAttribute("TRANSLATED_VALUE", translatedValue);
    }

    private void setIdentifier(String identifier) {
        this.setAttribute("identifier", identifier);
    }

    private void setIcons(ModelEntity modelEntity) {
        // Icons are served from the entity_icons folder of the Globals endpoint on the current
        // protocol and server; only the file name varies.
        String path = ClientUtils.getProtocolAndServer() + "/PubServerKernel/Globals?img=/entity_icons/";
        String icon = isEntity ? DEFAULT_MODEL_ICON : DEFAULT_DATA_ICON;
        // A data node uses the model entity's own icon when its name still has text after
        // trimming; for example, a blank name such as "  " falls back to DEFAULT_DATA_ICON. Entity
        // nodes never read the model entity, so it may be null for them.
        if (!isEntity && modelEntity.getIconName() != null && !modelEntity.getIconName().trim().isEmpty()) {
            icon = modelEntity.getIconName();
        }
        setIcon(path + icon);
    }

    public boolean isEntity() {
        return isEntity;
    }

    public void setEntity(boolean entity) {
        isEntity = entity;
        // The icon is rebuilt from the stored model entity, so switching the flag to false needs
        // that entity to be non-null.
        setIcons(getModelEntity());
    }

    public void setContentMetaDataObject(ContentMetaData object) {
        this.setAttribute("object", object);
    }

    public ContentMetaData getContentMetaDataObject() {
        return (ContentMetaData) this.getAttributeAsObject("object");
    }

    public void setValue(String value) {
        this.setAttribute("value", value);
    }

    public void setKey(String key) {
        this.setAttribute("key", key);
    }

    public String getKey() {
        return this.getAttributeAsString("key");
    }

    public String getValue() {
        return this.getAttributeAsString("value");
    }

    /**
     * Stored under the attribute name entityClass, not modelEntity, and getModelEntity must read
     * the same name.
     */
    public void setModelEntity(ModelEntity modelEntity) {
        this.setAttribute("entityClass", modelEntity);
    }

    public ModelEntity getModelEntity() {
        return (ModelEntity) this.getAttributeAsObject("entityClass");
    }

    /**
     * Not filled by the params constructor; it stays unset until setEntityIdentifier is called.
     */
    public String getEntityIdentifier() {
        return this.getAttributeAsString("entityIdentifier");
    }

    public void setEntityIdentifier(String identifier) {
        this.setAttribute("entityIdentifier", identifier);
    }

    public boolean isRootNode() {
        // A node counts as root when its parentNodeId attribute is the string 0. Comparing from
        // the literal side also returns false when the attribute is missing.
        return "0".equals(this.getAttribute("parentNodeId"));
    }

    public void setSequence(int sequence) {
        this.setAttribute("sequence", sequence);
    }

    public int getSequence() {
        return this.getAttributeAsInt("sequence");
    }

    public Editor getEditor() {
        return editor;
    }

    public void setEditor(Editor editor) {
        this.editor = editor;
    }
}
