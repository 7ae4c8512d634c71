// Stand-in for the host IDE's API.
package com.intellij.database.dialects.base.types

import com.intellij.database.Dbms
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.*
import com.intellij.psi.PsiElement
import com.intellij.sql.psi.*

open class DasTypeSystemImpl(val dbms: Dbms) {
  open fun getNormalizedTypeName(name: String) = name.trim().uppercase()

  open fun getDefaultTypeName(cat: DasTypeCategory): String? = null

  open fun getDasType(ref: SqlReference?, resolved: PsiElement?, symbol: DasSymbol?) = (resolved as? SqlExpression)?.dasType ?: DasType("UNKNOWN")
}
