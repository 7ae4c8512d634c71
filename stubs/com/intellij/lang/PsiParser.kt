// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.lang

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

/** Builds the tree of type [root] from the tokens, adding the syntax errors to [errors]. */
fun interface PsiParser {
  fun parse(root: IElementType, tokens: List<PsiElement>, errors: MutableList<String>): PsiElement
}
