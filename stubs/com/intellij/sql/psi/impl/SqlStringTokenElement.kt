// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.psi.impl

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

/** A quoted token, such as a delimited identifier "a.b". */
class SqlStringTokenElement(type: IElementType, text: String) : PsiElement(type, text) {
  val tokenText = text.substring(1, text.length - 1)
  val rangeInElement = TextRange(1, text.length - 1)
}
