/*
 * The three kinds of change a BucketsTreeEvent can report.
 */
package com.velvilia.content.client.components.dataprovidertester.bucketstree.events;

public enum BucketsTreeEventType {
	DATA_LOADED, DATA_CHANGED, DATA_SELECTED;
}
