// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.dialects.base.types

import com.intellij.database.Dbms
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeCategory
import com.intellij.psi.PsiElement
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlReference

open class DasTypeSystemImpl(val dbms: Dbms) {
  open fun getNormalizedTypeName(name: String) = name.trim().uppercase()

  open fun getDefaultTypeName(cat: DasTypeCategory): String? = null

  /** The type of the element the reference resolved to, else an unknown type. */
  open fun getDasType(ref: SqlReference?, resolved: PsiElement?, symbol: DasSymbol?) = (resolved as? SqlExpression)?.dasType ?: DasType("UNKNOWN")
}
