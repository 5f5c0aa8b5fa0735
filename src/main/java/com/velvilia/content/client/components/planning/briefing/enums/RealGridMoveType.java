package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * The RealGridMoveType Enum represents the type of move a {@link RealGridElement} was subjected to. Since the move can
 * be subjected to the following elements:Page, Document, Subpublication, Publication, thus the enums represent each
 * possibile movement.
 *
 * */
public enum RealGridMoveType {

	/**
	 * Ranks rise from NO at 0 to PUBLICATION at 4. compare and getHighestRank look only at the
	 * rank, not at the order of declaration.
	 */
	NO("no", 0),

	PAGE("Page", 1),

	DOCUMENT("Document", 2),

	SUBPUBLICATION("Sub publication", 3),

	PUBLICATION("Publication", 4),

	;

	/**
	 * This is the text that fromString matches, ignoring case.
	 */
	private String value;

	private int rank;

	RealGridMoveType(final String value, final int rank) {

		this.value = value;

		this.rank = rank;

	}

	public String getValue() {
		return value;
	}

	public int getRank() {
		return rank;
	}

	/**
	 * Unknown text or null returns null rather than NO, so callers must check the result.
	 */
	public static RealGridMoveType fromString(final String text) {

		RealGridMoveType moveType = null;

		if ("no".equalsIgnoreCase(text)) {

			moveType = NO;

		} else if ("Page".equalsIgnoreCase(text)) {

			moveType = PAGE;

		} else if ("Document".equalsIgnoreCase(text)) {

			moveType = DOCUMENT;

		} else if ("Sub publication".equalsIgnoreCase(text)) {

			moveType = SUBPUBLICATION;

		} else if ("Publication".equalsIgnoreCase(text)) {

			moveType = PUBLICATION;

		}

		return moveType;

	}

	/**
	 * We use this comparing helper in order to compare the {@link RealGridMoveType} rank.
	 *
	 * */
	public int compare(final RealGridMoveType m1, final RealGridMoveType m2) {

		// The receiver is ignored; only the two arguments matter. For example, compare(PAGE,
		// DOCUMENT) gives -1, because rank 1 is less than rank 2. A null argument throws.
		if (m1.getRank() > m2.getRank()) {

			return 1;

		}

		if (m1.getRank() == m2.getRank()) {

			return 0;

		}

		return -1;

	}

	/**
	 * @return The highest rank
	 */
	public static int getHighestRank() {

		// The search starts at 0, so the result is never negative. With the current constants it
		// returns 4.
		int rank = 0;

		for (final RealGridMoveType m : RealGridMoveType.values()) {

			if (rank < m.getRank()) {

				rank = m.getRank();

			}

		}

		return rank;

	}

	/**
	 * @return The {@link RealGridMoveType} with the highest rank. This can be used to determine to which type of element
	 *         it was dropped in the drag and drop process.
	 */
	public static RealGridMoveType getHighestRankMove() {

		RealGridMoveType move = RealGridMoveType.NO;

		final int rank = getHighestRank();

		for (final RealGridMoveType m : RealGridMoveType.values()) {

			// The first constant with the top rank wins, so ties resolve in declaration order.
			// With the current constants this returns PUBLICATION.
			if (m.getRank() == rank) {
				move = m;
				break;
			}

		}

		return move;

	}

}
