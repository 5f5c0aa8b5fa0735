package com.velvilia.content.server.serverutils;

import com.sksamuel.diffpatch.DiffMatchPatch;

/**
 * Text comparison (diff_main with its Diff and Operation) of the diff-match-patch library.
 */
public class TextDiffMatchPathUtils extends DiffMatchPatch {
}
