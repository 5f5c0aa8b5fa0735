/*
 * Matches buckets against delete statuses by identifier and entity identifier, and keeps those
 * whose matching status has code zero.
 */
package com.velvilia.content.shared.deleteinfo;

import com.velvilia.content.shared.bucket.Bucket;

import java.util.ArrayList;
import java.util.List;

public class DeleteInfoUtils {

	private DeleteInfoUtils() {
	}

	/**
	 * Keeps the input order; a bucket with no matching status is left out.
	 */
	public static List<Bucket> getDeletedBuckets(final List<Bucket> buckets, final List<DeleteInfo> statuses) {
		final List<Bucket> result = new ArrayList<>();

		for (final Bucket bucket : buckets) {
			if (isDeleted(bucket.getIdentifier(), bucket.getEntityIdentifier(), statuses)) {
				result.add(bucket);
			}
		}

		return result;
	}

	public static boolean isDeleted(final String identifier, final String entityId, final List<DeleteInfo> statuses) {
		boolean result = false;

		for (final DeleteInfo deleteInfo : statuses) {
			// The first status matching both ids decides the answer, so later duplicates are
			// ignored; with no match the result stays false.
			if (deleteInfo.getIdentifier().equals(identifier) && deleteInfo.getEntityIdentifier().equals(entityId)) {
				result = deleteInfo.getStatusCode() == 0;
				break;
			}
		}

		return result;
	}
}
