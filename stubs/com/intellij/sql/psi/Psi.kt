// Stand-in for the host IDE's API.
package com.intellij.sql.psi

import com.intellij.database.model.*
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasType
import com.intellij.openapi.util.TextRange
import com.intellij.psi.*
import com.intellij.psi.tree.IElementType
import com.intellij.sql.util.SqlTokenRegistry

open class SqlExpression(text: String, val dasType: DasType) : PsiElement(null, text)

class SqlReference(val name: String, val qualifier: PsiElement? = null) : PsiElement(null, name)

class SqlStringLiteralExpression(text: String) : PsiElement(null, text), PsiLanguageInjectionHost {
  val value = text.substring(1, text.length - 1).replace("''", "'")

  fun createLiteralTextEscaper() = Escaper(TextRange(1, text.length - 1))

  class Escaper(val relevantTextRange: TextRange)
}

open class SqlCreateProcedureStatement(vararg kids: PsiElement) : PsiElement(null, "", *kids), DasObject, PsiObject

/** CREATE VIEW ... AS query, the query being its last child. */
class SqlCreateViewStatement(vararg kids: PsiElement) : PsiElement(null, "", *kids), DasObject, PsiObject

class SqlUpdateStatement(vararg kids: PsiElement) : PsiElement(null, "", *kids)

class SqlScopeProcessor {
  val targets = mutableListOf<DasSymbol>()

  fun executeTarget(target: DasSymbol, context: PsiElement?, explicit: Boolean, state: ResolveState) = targets.add(target)
}

object SqlTokens {
  @JvmField val SQL_OP_PLUS = IElementType("+")
  @JvmField val SQL_OP_MINUS = IElementType("-")
  @JvmField val SQL_OP_MUL = IElementType("*")
  @JvmField val SQL_OP_DIV = IElementType("/")
  @JvmField val SQL_OP_NEQ = IElementType("<>")
  @JvmField val SQL_OP_NEQ2 = IElementType("!=")
  @JvmField val SQL_OP_LE = IElementType("<=")
  @JvmField val SQL_OP_LT = IElementType("<")
  @JvmField val SQL_OP_GE = IElementType(">=")
  @JvmField val SQL_OP_EQ = IElementType("=")
  @JvmField val SQL_OP_GT = IElementType(">")
  @JvmField val SQL_OP_CONCAT = IElementType("||")
  @JvmField val SQL_OP_MODULO = IElementType("%")
  @JvmField val SQL_AND = IElementType("AND")
  @JvmField val SQL_NOT = IElementType("NOT")
  @JvmField val SQL_OR = IElementType("OR")
  @JvmField val SQL_IS = IElementType("IS")
  @JvmField val SQL_LIKE = IElementType("LIKE")
  @JvmField val SQL_COLLATE = IElementType("COLLATE")
  @JvmField val SQL_IN = IElementType("IN")
  @JvmField val SQL_IDENT_DELIMITED = IElementType("DELIMITED_IDENTIFIER")
}

object SqlCommonKeywords {
  val SQL_AS = IElementType("AS")
}

open class SqlCompositeElementType(name: String) : IElementType(name)

class SqlReferenceElementType(name: String, val kind: ObjectKind) : SqlCompositeElementType(name)

object SqlCompositeElementTypes {
  @JvmField val SQL_TABLE_REFERENCE = getCompositeRefType("SQL_TABLE_REFERENCE", ObjectKind.TABLE, true)
  @JvmField val SQL_SAVEPOINT_REFERENCE = getCompositeRefType("SQL_SAVEPOINT_REFERENCE", ObjectKind.SAVEPOINT, true)

  @JvmStatic
  fun getCompositeRefType(name: String, kind: ObjectKind, qualified: Boolean) =
    SqlTokenRegistry.getCompositeType(name) { SqlReferenceElementType(it, kind) } as SqlReferenceElementType
}
