// Stand-in for the host IDE's API.
package com.intellij.sql.util

import com.intellij.sql.psi.SqlCompositeElementType

object SqlTokenRegistry {
  private val types = HashMap<String, SqlCompositeElementType>()

  @JvmStatic
  @JvmOverloads
  fun getCompositeType(name: String, factory: (String) -> SqlCompositeElementType = ::SqlCompositeElementType) =
    types.getOrPut(name) { factory(name) }
}
