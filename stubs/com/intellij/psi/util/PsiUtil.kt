// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

val PsiElement?.elementType get() = this?.type

object PsiTreeUtil {
  /** The nearest sibling before [element] that is not blank. */
  fun skipWhitespacesAndCommentsBackward(element: PsiElement?): PsiElement? =
    element?.parent?.children?.takeWhile { it !== element }?.lastOrNull { it.text.isNotBlank() }

  @JvmStatic
  fun <T> getContextOfType(element: PsiElement?, type: Class<T>): T? =
    generateSequence(element) { it.parent }.filterIsInstance(type).firstOrNull()
}
