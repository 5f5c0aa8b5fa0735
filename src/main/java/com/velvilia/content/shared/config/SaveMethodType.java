/*
 * Keys for the save-method map; content types BUCKET, CORD and TEXT map onto these.
 */
package com.velvilia.content.shared.config;

public enum SaveMethodType {
	SAVE_BUCKETS, SAVE_CORDS, SAVE_TEXTS
}
