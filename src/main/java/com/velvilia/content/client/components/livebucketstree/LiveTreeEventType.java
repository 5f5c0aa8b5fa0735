/*
 * Kinds of change a LiveTreeEvent can report to listeners.
 */
package com.velvilia.content.client.components.livebucketstree;

public enum LiveTreeEventType 
{
	DATA_LOADED, DATA_CHANGED, SORT_CHANGED;
}
