// Stand-in for the host IDE's API.
package com.intellij.lexer

import com.intellij.psi.PsiElement

interface Lexer {
  fun tokenize(text: String): List<PsiElement>
}
