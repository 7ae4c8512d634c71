// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.util

import com.intellij.sql.psi.SqlCompositeElementType

/** One composite element type a name, made by the first caller's factory. */
object SqlTokenRegistry {
  private val types = HashMap<String, SqlCompositeElementType>()

  @JvmStatic
  @JvmOverloads
  fun getCompositeType(name: String, factory: (String) -> SqlCompositeElementType = ::SqlCompositeElementType) =
    types.getOrPut(name) { factory(name) }
}
