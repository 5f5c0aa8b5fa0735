package com.velvilia.content.client.components.planning.briefing.enums;

/**
 * There are only the four sides; no value stands for a corner.
 */
public enum KnobSide {

	/** Left side */
	LEFT,

	/** Right side */
	RIGHT,

	/** Top side */
	TOP,

	/** Bottom side */
	BOTTOM,
}
