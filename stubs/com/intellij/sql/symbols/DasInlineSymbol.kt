// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.symbols

import com.intellij.database.symbols.DasSymbol
import com.intellij.sql.psi.SqlReference

/** A symbol named after the reference it stands at. */
abstract class DasInlineSymbol(ref: SqlReference, val isImplicit: Boolean) : DasSymbol {
  override val name = ref.name
}
