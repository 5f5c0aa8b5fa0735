/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvilia.pubserver.gui.client.utils;

public class VelviliaPlannerUtils
{

}
