// Stand-in for the host IDE's API.
package com.intellij.sql.symbols

import com.intellij.database.symbols.DasSymbol
import com.intellij.sql.psi.SqlReference

abstract class DasInlineSymbol(ref: SqlReference, implicit: Boolean) : DasSymbol {
  override val name = ref.name
}
