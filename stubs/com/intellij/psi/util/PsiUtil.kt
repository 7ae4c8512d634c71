// Stand-in for the host IDE's API.
package com.intellij.psi.util

import com.intellij.psi.PsiElement

val PsiElement?.elementType get() = this?.type

object PsiTreeUtil {
  /**
   * Comments are not skipped here, unlike in IntelliJ's PsiTreeUtil.
   */
  fun skipWhitespacesAndCommentsBackward(element: PsiElement?): PsiElement? =
    element?.parent?.children?.takeWhile { it !== element }?.lastOrNull { it.text.isNotBlank() }

  @JvmStatic
  fun <T> getContextOfType(element: PsiElement?, type: Class<T>): T? =
    generateSequence(element) { it.parent }.filterIsInstance(type).firstOrNull()
}
