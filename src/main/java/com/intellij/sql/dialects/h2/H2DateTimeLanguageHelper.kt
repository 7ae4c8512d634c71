/*
 * Supplies lexing, parsing and validation for H2 date, time and timestamp literals embedded in SQL
 * strings. parseRoot dispatches on the literal kind to chained ParseContext steps; each && chain
 * stops at the first failed step. A missing delimiter is recovered by skipping ahead to the next
 * number. Validation lets hours pass and flags fractional seconds outside timestamp literals.
 */
package com.intellij.sql.dialects.h2

import com.intellij.lang.PsiParser
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.psi.util.elementType
import com.intellij.sql.SqlBundle
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper
import com.intellij.sql.dialects.dateTime.SqlDtToken
import com.intellij.sql.dialects.dateTime.psi.ParseContext
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType
import com.intellij.sql.dialects.dateTime.psi.parser
import com.intellij.sql.dialects.dateTime.psi.values.SqlTemporalValue

object H2DateTimeLanguageHelper : SqlDateTimeLanguageHelper() {
  /**
   * Either a colon or a dot separates hours, minutes and seconds, so 12.30.45 parses like
   * 12:30:45.
   */
  private val TIME_DELIMITERS = TokenSet.create(SqlDtToken.COLON, SqlDtToken.DOT)

  override fun createLexer(host: PsiLanguageInjectionHost): _H2DtLexer = _H2DtLexer(SqlDtToken.SIGNIFICANT_WHITE_SPACE)

  override fun createParser(host: PsiLanguageInjectionHost): PsiParser = parser(::parseRoot)

  override fun validateTemporalValue(temporal: SqlTemporalValue<*>): String? {
    return when {
      // Hour values bypass the base validation entirely.
      temporal is SqlTemporalValue.Hour -> null
      // parseTime creates no wrapping node, so the fraction's parent is the root literal. For a
      // TIME literal such as 10:00:00.5 the message is returned; inside a TIMESTAMP literal the
      // result is null.
      temporal is SqlTemporalValue.SecondFraction ->
        if (temporal.psi.parent?.elementType != SqlDtCompositeElementType.TIMESTAMP) SqlBundle.message("inspection.message.fractional.part.is.rounded.off.unless.its.a.timestamp.literal") else null
      else -> super.validateTemporalValue(temporal)
    }
  }

  // yyyy-MM-dd
  private fun parseDate(parser: ParseContext) =
    parser.maybe(SqlDtToken.MINUS)
    && parser.elem(SqlDtCompositeElementType.YEAR, "integer number") { tok(SqlDtToken.NUMBER) }
    && (parser.tok(SqlDtToken.MINUS) || parser.recoverUpTo(SqlDtToken.NUMBER, "'-'"))
    && parser.elem(SqlDtCompositeElementType.MONTH, "positive number") { tok(SqlDtToken.NUMBER) }
    && (parser.tok(SqlDtToken.MINUS) || parser.recoverUpTo(SqlDtToken.NUMBER, "'-'"))
    && parser.elem(SqlDtCompositeElementType.DAY_OF_MONTH, "positive number") { tok(SqlDtToken.NUMBER) }

  /**
   * When allowNegative is false the || short-circuits before maybe(MINUS), so no leading minus is
   * consumed. Times inside timestamps are therefore unsigned.
   */
  private fun parseTime(parser: ParseContext, allowNegative: Boolean) =
    (!allowNegative || parser.maybe(SqlDtToken.MINUS))
    && parser.elem(SqlDtCompositeElementType.HOUR, if (allowNegative) "integer number" else "positive number") { tok(SqlDtToken.NUMBER) }
    && (parser.tok(TIME_DELIMITERS) || parser.recoverUpTo(SqlDtToken.NUMBER, "':'"))
    && parser.elem(SqlDtCompositeElementType.MINUTE, "positive number") { tok(SqlDtToken.NUMBER) }
    && (parser.tok(TIME_DELIMITERS) || parser.recoverUpTo(SqlDtToken.NUMBER, "':'"))
    && parser.elem(SqlDtCompositeElementType.SECOND, "positive number") { tok(SqlDtToken.NUMBER) }
    && parser.maybe { tok(SqlDtToken.DOT) && maybe { elem(SqlDtCompositeElementType.SECOND_FRACTION) { tok(SqlDtToken.NUMBER) } } }

  /**
   * The time part is optional but must follow exactly one space; one further trailing space is
   * tolerated.
   */
  private fun parseTimestamp(parser: ParseContext) =
    parseDate(parser) && parser.maybe { singleSpace() && parseTime(parser, false) && maybe { singleSpace() } }

  /**
   * Any root kind other than date, time or timestamp fails to parse.
   */
  private fun parseRoot(parser: ParseContext, root: IElementType): Boolean {
    return when (root) {
      SqlDtCompositeElementType.DATE -> parseDate(parser)
      SqlDtCompositeElementType.TIME -> parseTime(parser, true)
      SqlDtCompositeElementType.TIMESTAMP -> parseTimestamp(parser)
      else -> false
    }
  }
}
