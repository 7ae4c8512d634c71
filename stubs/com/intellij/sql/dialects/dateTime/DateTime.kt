// Stand-in for the host IDE's API.
package com.intellij.sql.dialects.dateTime

import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType
import com.intellij.sql.dialects.dateTime.psi.values.SqlTemporalValue
import com.intellij.sql.psi.SqlStringLiteralExpression

object SqlDtToken {
  val NUMBER = IElementType("NUMBER")
  val MINUS = IElementType("-")
  val COLON = IElementType(":")
  val DOT = IElementType(".")
  val SIGNIFICANT_WHITE_SPACE = IElementType("WHITE_SPACE")
  val BAD_CHARACTER = IElementType("BAD_CHARACTER")
}

abstract class SqlDateTimeLanguageHelper {
  abstract fun createLexer(host: PsiLanguageInjectionHost): Lexer
  abstract fun createParser(host: PsiLanguageInjectionHost): PsiParser

  open fun validateTemporalValue(temporal: SqlTemporalValue<*>): String? {
    val type = temporal.psi.type as SqlDtCompositeElementType
    val range = type.range ?: return null
    return if ((temporal.value as? Int)?.let { it in range } == true) null else "$type ${temporal.psi.text} is not in $range"
  }

  fun check(literal: SqlStringLiteralExpression, root: IElementType): List<String> {
    val errors = mutableListOf<String>()
    val tree = createParser(literal).parse(root, createLexer(literal).tokenize(literal.value), errors)
    tree.children.filter { it.type is SqlDtCompositeElementType }.mapNotNullTo(errors) {
      validateTemporalValue(when (it.type) {
        SqlDtCompositeElementType.HOUR -> SqlTemporalValue.Hour(it)
        SqlDtCompositeElementType.SECOND_FRACTION -> SqlTemporalValue.SecondFraction(it)
        else -> SqlTemporalValue(it, it.text.toIntOrNull())
      })
    }
    return errors
  }
}
