/*
 * Two selection modes, single or multiple, shared by the list and link configs.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

public enum SelectionType {

	SINGLE, MULTIPLE;

}
