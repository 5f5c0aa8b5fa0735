/*
 * Collects the style-name strings as compile-time constants so callers share one spelling of each
 * name. The private constructor stops anyone from creating an instance, so the fields are only
 * ever read statically.
 */
package com.velvilia.content.shared.constants;

/**
 * All the styles names used by this application
 */
public class StylesNames {
	/**
	 * Only the string values matter to callers. Renaming a field leaves the applied style
	 * unchanged, but editing a value changes it wherever that constant is used.
	 */
	private StylesNames() {};

	public static final String CUSTOM_COMBO_BOX = "customComboBox";
	public static final String AP_FORM_TOP_LABEL = "apFormTopLabel";
	public static final String FIELD_WITHOUT_FORM = "fieldWithoutForm";
	public static final String LABEL_HIDE_STYLE="notShowLabel";
	/**
	 * SELECTED_NOTE and UNSELECTED_NOTE form a pair that can be swapped to show whether a note is
	 * selected.
	 */
	public static final String SELECTED_NOTE="selectedNoteIcon";
	public static final String UNSELECTED_NOTE="unSelectedNoteIcon";
	public static final String BORDER_SHADOW="borderWithShadow";
	public static final String NO_PADDING="noPadding";
	public static final String SPREAD_TILE_PAGE_NUMBER = "spreadTilePageNumber";
	public static final String NOTE_COUNT_LABEL = "notesCountLabel";
	/**
	 * The value ends in "Alternative" rather than "Reversed", so search by the string value rather
	 * than the field name.
	 */
	public static final String NOTE_COUNT_LABEL_REVERSED = "notesCountLabelAlternative";
	/**
	 * The constants from here through DYNAMICGUI_TEXTFIELD share the "dynamicGui" prefix, one name
	 * for each widget kind.
	 */
	public static final String DYNAMICGUI_BUTTON = "dynamicGuiButton";
	public static final String DYNAMICGUI_CHECKBOX = "dynamicGuiCheckbox";
	public static final String DYNAMICGUI_COMBOBOX = "dynamicGuiCombobox";
	public static final String DYNAMICGUI_MULTICOMBOBOX = "dynamicGuiMultiCombobox";
	public static final String DYNAMICGUI_LISTGRID = "dynamicGuiListGrid";
	public static final String DYNAMICGUI_TABSET = "dynamicGuiTabset";
	public static final String DYNAMICGUI_TEXTAREA = "dynamicGuiTextarea";
	public static final String DYNAMICGUI_TEXTFIELD = "dynamicGuiTextfield";
	public static final String GRAY_BACKGROUND="grayBackground";
	public static final String COMBOBOX_PICKER_ICON_STYLE="comboBoxPickerIconStyle";
	public static final String PERSONALIZED_HEADER_2 = "personalizedHeader2";
	public static final String PLANNING_COUNT_LABEL = "planningCountLabel";
	public static final String PLANNING_IMG_COUNT_LABEL = "planningImgCountLabel";

}
