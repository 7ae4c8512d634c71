// Stand-in for the host IDE's API.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic
  fun nullize(s: String?) = s?.ifEmpty { null }
}
