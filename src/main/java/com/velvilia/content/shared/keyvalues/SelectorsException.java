/*
 * Checked exception without a message; KeyValuesUtils attaches the underlying failure as its
 * cause.
 */
package com.velvilia.content.shared.keyvalues;

public class SelectorsException extends Exception {

	private static final long serialVersionUID = 5722611379737968833L;

}
