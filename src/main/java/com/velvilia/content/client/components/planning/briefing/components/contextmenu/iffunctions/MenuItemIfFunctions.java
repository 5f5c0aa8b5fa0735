/*
 * Decides whether briefing editor context menu items are enabled. Each factory wraps a static
 * check in a SmartGWT MenuItemIfFunction, so the check reads the current state when SmartGWT asks,
 * not when the function is built. That state is the BriefingSelectionService selection, the
 * Clipboard singleton and the perspective in BriefingController's config. Cut and copy need at
 * least one selected element, and edit product and metadata need exactly one. Paste needs a
 * non-empty clipboard whose content supports the given class. The print-perspective variants and
 * delete also require that the perspective is not PRINT_PREVIEW.
 */
package com.velvilia.content.client.components.planning.briefing.components.contextmenu.iffunctions;

import com.velvilia.content.client.components.planning.briefing.clipboard.Clipboard;
import com.velvilia.content.client.components.planning.briefing.components.RealGridElement;
import com.velvilia.content.client.components.planning.briefing.controller.BriefingController;
import com.velvilia.content.client.components.planning.briefing.enums.BriefingPerspectiveEnum;
import com.velvilia.content.client.components.planning.briefing.helpers.BriefingSelectionService;
import com.velvilia.content.client.components.planning.briefing.interfaces.ISelectable;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.MenuItemIfFunction;

import java.util.List;

/**
 * Class prepares the menu item functions and their behaviour in the context menu.
 */
public final class MenuItemIfFunctions {
    
    private MenuItemIfFunctions() {
    }
    
    /**
     * The menu arguments are ignored; the result depends only on the current selection.
     */
    public static MenuItemIfFunction isCutCopyEnabledIfFunction() {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isCutCopyEnabled();
            }
        };
    }
    
    /**
     * The class is captured when the function is built, and each later evaluation tests the
     * clipboard against that same class.
     */
    public static MenuItemIfFunction isPasteEnabledIfFunction(final Class<?> source) {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isPasteEnabled(source);
            }
        };
    }
    
    public static MenuItemIfFunction isEditProductEnabledIfFunction() {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isEditProductEnalbed();
            }
        };
    }
    
    /**
     * Both conditions must hold, so an empty clipboard disables paste whatever the target class
     * is.
     */
    public static boolean isPasteEnabled(final Class<?> target) {
        Clipboard clipboard = Clipboard.getInstance();
        return !clipboard.isEmpty() && clipboard.isInstanceOfSupportedType(target);
    }
    
    /**
     * True for one or more selected elements, false for an empty selection.
     */
    private static boolean isCutCopyEnabled() {
        return !BriefingSelectionService.getSelectedElements().isEmpty();
    }
    
    /**
     * Only a single selection enables this, so selecting zero or two elements both return false.
     */
    public static boolean isEditProductEnalbed() {
        return BriefingSelectionService.getSelectedElements().size() == 1;
    }
    
    /**
     * Uses the same exactly-one-element rule as edit product.
     */
    public static MenuItemIfFunction isMetaDataEnabled() {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isContentMetaDataMenuEnabled();
            }
        };
    }
    
    private static boolean isContentMetaDataMenuEnabled() {
        List<ISelectable> elements = BriefingSelectionService.getSelectedElements();
        return elements.size() == 1;
    }
    
    // ONLY for PrintPerspective
    public static MenuItemIfFunction isCutCopyEnabledIfFunctionForPrintPerspective() {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isCutCopyEnabledForPrintPerspective();
            }
        };
    }
    
    /**
     * When PRINT_PREVIEW is active, cut and copy stay disabled even if elements are selected.
     */
    private static boolean isCutCopyEnabledForPrintPerspective() {
        return !BriefingSelectionService.getSelectedElements().isEmpty() && BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective();
    }
    
    // ONLY for PrintPerspective
    public static MenuItemIfFunction isPasteEnabledIfFunctionForPrintPerspective(final Class<RealGridElement> source) {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return isPasteEnabledForPrintPerspective(source);
            }
        };
    }
    
    /**
     * Applies the same clipboard test as isPasteEnabled, plus the PRINT_PREVIEW exclusion.
     */
    public static boolean isPasteEnabledForPrintPerspective(final Class<?> target) {
        Clipboard clipboard = Clipboard.getInstance();
        return !clipboard.isEmpty() && clipboard.isInstanceOfSupportedType(target) && BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective();
    }
    
    /**
     * Delete ignores the selection entirely and depends only on the perspective.
     */
    public static MenuItemIfFunction isDeleteEnabled() {
        return new MenuItemIfFunction() {
            public boolean execute(Canvas target, Menu menu, MenuItem item) {
                return BriefingPerspectiveEnum.PRINT_PREVIEW != BriefingController.getConfig().getPerspective();
            }
        };
    }
}
