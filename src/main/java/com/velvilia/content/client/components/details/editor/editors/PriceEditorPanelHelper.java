/*
 * Builds the price form of an entity editor and moves values between that form and price data.
 * When a GUI definition arrives for the selected entity, onGuiLoaded wraps it in a
 * DetailsComponent on a new canvas in the editor panel. When editing, it pre-fills the form from
 * the Price, passes the Gui's window properties to the window and fires a render event. A missing
 * definition instead sets a flag and shows a warning. getData and validateData later read the same
 * DetailsComponent by field identifier, so both see only the form from the last successful load.
 */
package com.velvilia.content.client.components.details.editor.editors;

import com.velvilia.content.client.components.details.editor.EntityEditorData;
import com.velvilia.content.client.components.details.editor.EntityEditorPanel;
import com.velvilia.content.client.components.details.editor.EntityEditorWindow;
import com.velvilia.content.client.components.details.editor.events.EntityEditorComponentsRenderEvent;
import com.velvilia.content.client.dynamicgui.components.DetailsComponent;
import com.velvilia.content.client.dynamicgui.components.DynamicGuiComponent;
import com.velvilia.content.client.dynamicgui.components.HasObjectValue;
import com.velvilia.content.client.dynamicgui.components.ParameterType;
import com.velvilia.content.client.services.Services;
import com.velvilia.content.client.utils.CanvasUtils;
import com.velvilia.content.shared.dynamicgui.Details;
import com.velvilia.content.shared.dynamicgui.Gui;
import com.velvilia.content.shared.price.Price;
import com.velvilia.content.shared.templates.Template;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Relies on the shared editor helper for getEventIdentifier, getOperation, getPrice,
 * checkStrValue, getSequenceValue and onEntityChanged.
 */
public class PriceEditorPanelHelper extends AbstractEditorPanelHelper {

    /**
     * Form built from the last non-null Gui. It stays null until the first such load, and while it
     * is null getData leaves its result untouched and validateData skips every field check.
     */
    private DetailsComponent detailsComponent;
    /**
     * Canvas that holds detailsComponent inside the editor panel; each successful load replaces it
     * with a freshly created one.
     */
    private Canvas mainCanvas;
    /**
     * Set to true when the last load delivered no Gui, which makes validateData refuse at once; a
     * later successful load resets it to false.
     */
    private boolean entityHasNoConfig;

    /**
     * Window that receives the window properties of each loaded Gui.
     */
    private EntityEditorWindow window;

    public PriceEditorPanelHelper(final SelectItem entityType, EntityEditorPanel entityEditorPanel, String eventIdentifier,
                                  EntityEditorWindow.EntityEditorOperation operation, Price data, EntityEditorWindow window) {
        super(entityType, entityEditorPanel, eventIdentifier, operation, data);
        this.window = window;
    }

    @Override
    protected void onGuiLoaded(Gui gui, String entity, Map<ParameterType, Object> parameters) {
        // Runs before either branch, so the previous form's widgets are gone whether or not the
        // new entity has a GUI definition.
        CanvasUtils.deleteAllChildren(mainCanvas);

        if (gui != null) {
            Details detail = new Details();
            detail.setDetailsGui(gui);
            detail.setVisible(true);

            detail.setWidth("100%");
            detailsComponent = new DetailsComponent(detail, getEventIdentifier(), (Map) null);
            detailsComponent.setWidth100();
            detailsComponent.setHeight100();

            // Detaches the old canvas only if the panel still has it as a member, so repeated
            // loads replace the form instead of stacking a second one below it.
            if (mainCanvas != null && getEntityEditorPanel().hasMember(mainCanvas)) {
                getEntityEditorPanel().removeMember(mainCanvas);
            }

            // The new canvas is filled and added to the panel before any values are set, so
            // setFieldValues works on components that already belong to the panel.
            mainCanvas = createMainCanvas();
            mainCanvas.addChild(detailsComponent);
            getEntityEditorPanel().addMember(mainCanvas);

            // Only the EDIT_PRICE operation pre-fills fields from the Price; for any other
            // operation the form keeps whatever values the Gui builds.
            if(getOperation() == EntityEditorWindow.EntityEditorOperation.EDIT_PRICE) {
                setFieldValues(getPrice());
            }
            // Cleared here so that a successful load after one with no definition makes validation
            // possible again.
            entityHasNoConfig = false;
            setWindowProperties(window, gui.getWindowProperties());
            // Fired last, after the canvas is in the panel and edit values are set. It carries
            // this editor's event identifier so handlers can tell which editor finished rendering.
            Services.getEventBus().fireEvent(new EntityEditorComponentsRenderEvent(getEventIdentifier()));
        } else {
            // No GUI definition for this entity: the flag blocks validation, the old canvas is
            // taken off the panel, and the entity name replaces "%s" in the translated warning
            // (for an entity "product" the text shows "product" where "%s" stood).
            entityHasNoConfig = true;
            if (mainCanvas != null) {
                getEntityEditorPanel().removeChild(mainCanvas);
            }
            SC.warn(Services.getTranslations().entityHasNoConfig().replace("%s", entity));
        }
    }

    /**
     * Matches each editable component by its identifier against a fixed set of price property
     * names and writes the matching Price value into it. Components with other identifiers are
     * left as they are, and a null component list changes nothing. Each identifier is compared on
     * its own rather than in an else-chain, but a component only ever matches one name.
     */
    private void setFieldValues(Price price) {
        List<DynamicGuiComponent> components = detailsComponent.getEditableComponents();
        if (components != null) {
            for (DynamicGuiComponent dynamicGuiComponent : components) {
                if (dynamicGuiComponent.getComponent().getIdentifier().equals("amount")) {
                    dynamicGuiComponent.setValue(price.getAmount());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("currency")) {
                    dynamicGuiComponent.setValue(price.getCurrency());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("itemPrice")) {
                    dynamicGuiComponent.setValue(price.getItemPrice());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("label")) {
                    dynamicGuiComponent.setValue(price.getLabel());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("listPrice")) {
                    dynamicGuiComponent.setValue(price.getListPrice());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("oldItemPrice")) {
                    dynamicGuiComponent.setValue(price.getOldItemPrice());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("oldPrice")) {
                    dynamicGuiComponent.setValue(price.getOldPrice());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("packagingUnit")) {
                    dynamicGuiComponent.setValue(price.getPackagingUnit());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("price")) {
                    dynamicGuiComponent.setValue(price.getPrice());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("priceUnit")) {
                    dynamicGuiComponent.setValue(price.getPriceUnit());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("quantityOfPackingUnit")) {
                    dynamicGuiComponent.setValue(price.getQuantityOfPackingUnit());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("sequence")) {
                    // The sequence is written as its decimal text, so a sequence of 3 is shown as
                    // "3".
                    dynamicGuiComponent.setValue(Integer.toString(price.getSequence()));
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("template")) {
                    dynamicGuiComponent.setValue(price.getTemplate());
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("validFrom")) {
                    // Components that accept object values receive the Date itself; other
                    // components get the date's toString text, or an empty string when the date is
                    // null.
                    if(dynamicGuiComponent.hasObjectValue()) {
                        ((HasObjectValue) dynamicGuiComponent.getGuiComponent()).setValueAsObject(price.getValidFrom());
                    }else {
                        dynamicGuiComponent.setValue((price.getValidFrom() != null) ? price.getValidFrom().toString() : "");
                    }
                }
                if(dynamicGuiComponent.getComponent().getIdentifier().equals("validTo")) {
                    if(dynamicGuiComponent.hasObjectValue()) {
                        ((HasObjectValue) dynamicGuiComponent.getGuiComponent()).setValueAsObject(price.getValidTo());
                    }else {
                        dynamicGuiComponent.setValue((price.getValidTo() != null) ? price.getValidTo().toString() : "");
                    }
                }
            }
        }
    }

    /**
     * Entity has been changed, create price-fields
     *
     * @param entity The selected entity
     */
    public void createPricesFields(String entity) {
        onEntityChanged(entity);
    }

    /**
     * Copies each value present in the form's dynamic value map into result, using the same
     * identifiers that setFieldValues fills. A key missing from the map leaves the matching
     * property of result unchanged. Text fields are cast to String, validFrom and validTo to Date,
     * and template to Template.
     */
    public void getData(EntityEditorData result) {
        // Stays null when no form has been built, and then result is not touched at all.
        Map<String, DetailsComponent.DynamicValue> values = null;

        if (detailsComponent != null) {
            values = detailsComponent.getDynamicValues();
        }

        if (values != null) {
            DetailsComponent.DynamicValue value;

            value = values.get("amount");
            if(value != null) {
                result.setAmount((String) value.getValue());
            }
            value = values.get("currency");
            if(value != null) {
                result.setCurrency((String) value.getValue());
            }
            value = values.get("itemPrice");
            if(value != null) {
                result.setItemPrice((String) value.getValue());
            }
            value = values.get("label");
            if(value != null) {
                result.setLabel((String) value.getValue());
            }
            value = values.get("listPrice");
            if(value != null) {
                result.setListPrice((String) value.getValue());
            }
            value = values.get("oldItemPrice");
            if(value != null) {
                result.setOldItemPrice((String) value.getValue());
            }
            value = values.get("oldPrice");
            if(value != null) {
                result.setOldPrice((String) value.getValue());
            }
            value = values.get("packagingUnit");
            if(value != null) {
                result.setPackagingUnit((String) value.getValue());
            }
            value = values.get("price");
            if(value != null) {
                result.setPrice((String) value.getValue());
            }
            value = values.get("priceUnit");
            if(value != null) {
                result.setPriceUnit((String) value.getValue());
            }
            value = values.get("quantityOfPackingUnit");
            if(value != null) {
                result.setQuantityOfPackingUnit((String) value.getValue());
            }
            value = values.get("sequence");
            if(value != null) {
                // The sequence is stored twice: once as the raw text typed into the form, and once
                // as the value derived from it by getSequenceValue.
                result.setSequenceStr((String) value.getValue());
                result.setSequence(getSequenceValue(value));
            }
            value = values.get("validFrom");
            if(value != null) {
                result.setValidFrom((Date) value.getValue());
            }
            value = values.get("validTo");
            if(value != null) {
                result.setValidTo((Date) value.getValue());
            }
            value = values.get("template");
            if(value != null) {
                Template template = (Template) value.getValue();
                // Label and id are taken from the selected Template; when nothing is selected,
                // both properties on result keep their previous values.
                if(template != null) {
                    result.setTemplate(template.getLabel());
                    result.setTemplateId(template.getId());
                }
            }
        }
    }

    /**
     * First rejects the call with a warning if the last load had no GUI definition. Then it checks
     * the fields one at a time in a fixed order, each with its own translated message. The first
     * failing check ends the method with false, so later fields are never checked. When no form
     * exists, it returns true.
     */
    public boolean validateData(EntityEditorData data) {
        // Never changed below, so reaching the end means every check passed or there was no form
        // to check.
        boolean result = true;

        if (entityHasNoConfig) {
            SC.warn(Services.getTranslations().entityHasNoConfig());
            return false;
        }

        Map<String, DetailsComponent.DynamicValue> values = null;

        if (detailsComponent != null) {
            values = detailsComponent.getDynamicValues();
        }

        if (values != null) {
            boolean tmp;
            DetailsComponent.DynamicValue value;

            // The order of the checks matters: if both currency and label fail, validation stops
            // at currency and label is not examined.
            value = values.get("amount");
            tmp = checkStrValue(value, Services.getTranslations().amountCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("currency");
            tmp = checkStrValue(value, Services.getTranslations().currencyCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("itemPrice");
            tmp = checkStrValue(value, Services.getTranslations().itemPriceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("label");
            tmp = checkStrValue(value, Services.getTranslations().labelCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("listPrice");
            tmp = checkStrValue(value, Services.getTranslations().listPriceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("oldItemPrice");
            tmp = checkStrValue(value, Services.getTranslations().oldItemPriceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("oldPrice");
            tmp = checkStrValue(value, Services.getTranslations().oldPriceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("packagingUnit");
            tmp = checkStrValue(value, Services.getTranslations().packagingUnitCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("price");
            tmp = checkStrValue(value, Services.getTranslations().priceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("priceUnit");
            tmp = checkStrValue(value, Services.getTranslations().priceUnitCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("quantityOfPackingUnit");
            tmp = checkStrValue(value, Services.getTranslations().quantityOfPackingUnitCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("sequence");
            tmp = checkStrValue(value, Services.getTranslations().sequenceCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("validFrom");
            tmp = checkStrValue(value, Services.getTranslations().validFromCantBeEmpty());
            if(!tmp) {
                return false;
            }
            value = values.get("validTo");
            tmp = checkStrValue(value, Services.getTranslations().validToCantBeEmpty());
            if(!tmp) {
                return false;
            }
        }

        return result;
    }
}
