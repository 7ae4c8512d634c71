// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.lexer

import com.intellij.psi.PsiElement

/** Splits a text into its tokens, leaves of the tree to be. */
interface Lexer {
  fun tokenize(text: String): List<PsiElement>
}
