// Stand-in for the host IDE's API.
package com.intellij.sql.psi.impl

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

class SqlStringTokenElement(type: IElementType, text: String) : PsiElement(type, text) {
  val tokenText = text.substring(1, text.length - 1)
  val rangeInElement = TextRange(1, text.length - 1)
}
