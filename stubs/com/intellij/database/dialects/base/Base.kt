// Stand-in for the host IDE's API.
package com.intellij.database.dialects.base

import com.intellij.database.Dbms
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.model.*
import com.intellij.database.model.basic.*
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.util.*
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlCreateViewStatement

abstract class BaseDmlHelper(val dbms: Dbms) {
  abstract val currentTimestampExpression: String

  abstract fun appendLimit(table: DasObject?, builder: DdlBuilder, dialect: DatabaseDialectEx, limit: Int, offset: Int,
                           atBeginning: Boolean, hasTopLevelOrderBy: Boolean): DdlBuilder

  protected fun fetchFirst(builder: DdlBuilder, limit: Int) = builder.append(" FETCH FIRST $limit ROWS ONLY")
}

abstract class SqlObjectBuilderImpl {
  class Context

  open fun build(obj: BasicModElement, source: DasObject, context: Context) {
    if (obj is BasicModView) buildViewSource(obj, source, context)
  }

  open fun getCompactDefinition(path: ObjectPath, text: CompositeText, def: PsiObject?): TextRange? = TextRange(0, text.text.length)

  abstract fun buildViewSource(obj: BasicModView, source: DasObject, context: Context)

  protected fun buildRoutine(obj: BasicModRoutine, source: DasObject, context: Context) {}

  protected fun getViewQueryRange(def: PsiObject?) = (def as? SqlCreateViewStatement)?.children?.lastOrNull()?.textRange

  protected fun BasicModElement.assignSources(context: Context, text: () -> CompositeText?) {
    source = text()
  }

  protected fun String.asComposite(kind: CompositeText.Kind) = CompositeText(this, kind)

  protected fun SqlCreateViewStatement.wholeStatement() = text

  protected fun PsiElement.findChild(predicate: (PsiElement) -> Boolean) = children.firstOrNull(predicate)

  protected fun PsiElement.findChild(type: IElementType) = findChild { it.type == type }
}
