// Stand-in for the host IDE's API.
package com.intellij.sql.dialects.base

import com.intellij.database.Dbms
import com.intellij.database.model.*
import com.intellij.database.psi.DbDataSource
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasType
import com.intellij.database.util.TreePattern
import com.intellij.psi.*
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.BuiltinFunction
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper
import com.intellij.sql.psi.*

class TokensHelper(val holder: Class<*>)

abstract class SqlLanguageDialectBase(val id: String) {
  abstract val dbms: Dbms
  abstract val systemVariables: Set<String>
  abstract val dateTimeHelper: SqlDateTimeLanguageHelper

  val types: Map<String, BuiltinFunction.Type> by lazy { HashMap<String, BuiltinFunction.Type>().also(::addTypes) }

  protected abstract fun createTokensHelper(): TokensHelper
  protected fun createTokensHelper(holder: Class<*>) = TokensHelper(holder)
  protected open fun addTypes(myTypes: MutableMap<String, BuiltinFunction.Type>) {}
  abstract fun isOperatorSupported(tokenType: IElementType?): Boolean
  abstract fun supportsNaturalJoin(): Boolean
  abstract fun getBaseImports(dataSource: DbDataSource?, dsNames: Array<ObjectName>?): TreePattern
  open fun isTableAliasAllowedAt(element: PsiElement) = false
  open fun <T : MutableCollection<ObjectKind>> getParentDbTypes(result: T, type: ObjectKind) = result
  open fun processReservedEntitiesWithType(name: String?, place: PsiElement, resolve: Boolean, processor: SqlScopeProcessor) = true
  open fun processQualifiedResolve(processor: SqlScopeProcessor, state: ResolveState, ref: SqlReference, qualifierType: DasType) = true

  protected fun processReservedEntitiesWithTypeDual(name: String?, place: PsiElement, resolve: Boolean, processor: SqlScopeProcessor) =
    name != null && !name.equals("DUAL", true) ||
    processor.executeTarget(object : DasSymbol { override val name = "DUAL"; override val kind = ObjectKind.TABLE }, place, false, ResolveState())

  protected fun getDefaultNamespace(dataSource: DbDataSource?, db: ObjectName?) = dataSource?.namespaces?.firstOrNull { it.name == db?.name }
}
