// Stand-in for the host IDE's API.
package com.intellij.lang

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

fun interface PsiParser {
  fun parse(root: IElementType, tokens: List<PsiElement>, errors: MutableList<String>): PsiElement
}
