/*
 * LinkedKeyValueInfo subtype that adds no state, giving sort info its own type.
 */
package com.velvilia.content.shared.dynamicgui.complexwizard;

public class KeyValueSortInfo extends LinkedKeyValueInfo {

	private static final long serialVersionUID = 662332361915709387L;

}
