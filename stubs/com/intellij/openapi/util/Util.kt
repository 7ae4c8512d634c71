// Stand-in for the host IDE's API.
package com.intellij.openapi.util

/**
 * Unlike IntelliJ's TextRange, accepts a start after the end.
 */
data class TextRange(val startOffset: Int, val endOffset: Int) {
  fun shiftRight(delta: Int) = TextRange(startOffset + delta, endOffset + delta)

  companion object {
    val EMPTY_RANGE = TextRange(0, 0)
  }
}

object Comparing {
  @JvmStatic
  fun <T : Comparable<T>> compare(a: T?, b: T?): Int = nullsFirst(naturalOrder<T>()).compare(a, b)
}
