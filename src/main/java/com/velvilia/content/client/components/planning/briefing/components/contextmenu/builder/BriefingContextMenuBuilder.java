/*
 * Builds a SmartGWT context menu from items collected by a fluent Builder. Each menuItem overload
 * null-checks the item and any click handler, may set an enabled flag or enable-if condition, and
 * appends the item. When a click handler is given, the overload also keeps the HandlerRegistration
 * it returns. build hands both lists to the private constructor, which adds the items to the menu
 * in insertion order. destroy later removes each kept registration before the menu itself is
 * destroyed.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu.builder;

import com.google.gwt.event.shared.HandlerRegistration;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;
import com.smartgwt.client.widgets.menu.events.ClickHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class BriefingContextMenuBuilder extends Menu {
    /**
     * This is the builder's own list instance, not a copy, so items added to the builder after
     * build land here but are never added to the menu, since addItem runs only in the constructor.
     */
    private final List<MenuItem> menuItems;
    /**
     * Holds registrations only for items added with a click handler; items from menuItems(array)
     * or the handler-less overloads contribute none.
     */
    private final List<HandlerRegistration> handlers;

    private BriefingContextMenuBuilder(final Builder builder) {
        setProperties();
        this.menuItems = builder.menuItems;
        this.handlers = builder.handlers;
        // The order of builder calls becomes the menu order.
        for (final MenuItem menuItem : menuItems) {
            addItem(menuItem);
        }
    }

    private void setProperties() {
        setShowShadow(true);
        setShadowDepth(10);
    }

    @Override
    public void destroy() {
        // Detaching the click handlers before super.destroy keeps them from outliving the menu
        // that owns their items.
        for (final HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        super.destroy();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<MenuItem> menuItems = new ArrayList<>();
        private List<HandlerRegistration> handlers = new ArrayList<>();

        private Builder() {
        }

        public Builder menuItem(final MenuItem menuItem) {
            Objects.requireNonNull(menuItem);
            this.menuItems.add(menuItem);
            return this;
        }

        /**
         * The enabled flag is written onto the passed MenuItem itself, so the caller's object is
         * changed.
         */
        public Builder menuItem(final MenuItem menuItem, final boolean isEnabled) {
            Objects.requireNonNull(menuItem);
            menuItem.setEnabled(isEnabled);
            this.menuItems.add(menuItem);
            return this;
        }

        public Builder menuItem(final MenuItem menuItem, final ClickHandler clickHandler) {
            Objects.requireNonNull(menuItem);
            Objects.requireNonNull(clickHandler);
            this.menuItems.add(menuItem);
            // The handler is attached here, at build time, not when the menu is shown; the
            // registration is kept so destroy can undo it.
            final HandlerRegistration handlerRegistration = menuItem.addClickHandler(clickHandler);
            this.handlers.add(handlerRegistration);
            return this;
        }

        public Builder menuItem(final MenuItem menuItem, final ClickHandler clickHandler, final boolean isEnabled) {
            Objects.requireNonNull(menuItem);
            Objects.requireNonNull(clickHandler);
            menuItem.setEnabled(isEnabled);
            this.menuItems.add(menuItem);
            final HandlerRegistration handlerRegistration = menuItem.addClickHandler(clickHandler);
            this.handlers.add(handlerRegistration);
            return this;
        }

        /**
         * Unlike the item and the handler, the condition is passed to setEnableIfCondition without
         * a null check.
         */
        public Builder menuItem(final MenuItem menuItem, final ClickHandler clickHandler,
                final MenuItemIfFunction menuItemIfFunction) {
            Objects.requireNonNull(menuItem);
            Objects.requireNonNull(clickHandler);
            menuItem.setEnableIfCondition(menuItemIfFunction);
            this.menuItems.add(menuItem);
            final HandlerRegistration handlerRegistration = menuItem.addClickHandler(clickHandler);
            this.handlers.add(handlerRegistration);
            return this;
        }

        public Builder menuItem(final MenuItem menuItem, final ClickHandler clickHandler,
                final boolean isEnabled, final MenuItemIfFunction menuItemIfFunction) {
            Objects.requireNonNull(menuItem);
            Objects.requireNonNull(clickHandler);
            // The static enabled flag is set before the enable-if condition, and both stay on the
            // item.
            menuItem.setEnabled(isEnabled);
            menuItem.setEnableIfCondition(menuItemIfFunction);
            this.menuItems.add(menuItem);
            final HandlerRegistration handlerRegistration = menuItem.addClickHandler(clickHandler);
            this.handlers.add(handlerRegistration);
            return this;
        }

        public Builder menuItems(final MenuItem[] customItems) {
            // Every entry is checked before any is added, so an array such as [a, null] throws and
            // leaves the builder unchanged.
            Objects.requireNonNull(customItems);
            final List<MenuItem> localMenuItems = Arrays.asList(customItems);
            for (final MenuItem menuItem : localMenuItems) {
                Objects.requireNonNull(menuItem);
            }
            this.menuItems.addAll(localMenuItems);
            return this;
        }

        /**
         * Each call makes a new menu that shares this builder's lists, so two menus built from one
         * builder hold the same item and registration lists.
         */
        public Menu build() {
            return new BriefingContextMenuBuilder(this);
        }
    }
}
