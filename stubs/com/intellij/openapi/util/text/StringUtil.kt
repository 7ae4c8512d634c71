// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun nullize(s: String?) = s?.ifEmpty { null }
}
