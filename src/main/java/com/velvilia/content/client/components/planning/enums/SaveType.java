/*
 * Two save modes, SELECTED and ALL; no behaviour is attached here.
 */
package com.velvilia.content.client.components.planning.enums;

public enum SaveType {
    SELECTED, ALL;
}
