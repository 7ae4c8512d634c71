// Stand-in for the host IDE's API.
package com.intellij.util

inline fun <reified T> Any?.asSafely(): T? = this as? T

object ArrayUtil {
  @JvmStatic
  fun <T> getFirstElement(array: Array<out T>?): T? = array?.firstOrNull()
}

object ObjectUtils {
  @JvmStatic
  fun <T> chooseNotNull(a: T?, b: T?) = a ?: b
}
