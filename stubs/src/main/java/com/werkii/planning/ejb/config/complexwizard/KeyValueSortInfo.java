/* Stand-in (not the product's code): the sort order of a key value in a complex wizard. */
package com.werkii.planning.ejb.config.complexwizard;

public class KeyValueSortInfo extends LinkedKeyValueInfo {
}
