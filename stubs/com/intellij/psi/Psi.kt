// Stand-in for the host IDE's API.
package com.intellij.psi

import com.intellij.openapi.util.TextRange
import com.intellij.psi.tree.IElementType

open class PsiElement(val type: IElementType?, leafText: String, vararg kids: PsiElement) {
  var parent: PsiElement? = null
  val children: List<PsiElement> = kids.onEach { it.parent = this }.toList()
  val text: String = leafText + children.joinToString("") { it.text }
  val textRange: TextRange
    get() {
      val start = parent?.let { p -> p.textRange.startOffset + p.children.takeWhile { it !== this }.sumOf { it.text.length } } ?: 0
      return TextRange(start, start + text.length)
    }
}

interface PsiLanguageInjectionHost

/**
 * Holds nothing in this stub, while the platform's ResolveState carries keyed values through a
 * resolve.
 */
class ResolveState
