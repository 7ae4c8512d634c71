package com.intellij.sql.dialects.h2

import com.intellij.lexer.Lexer
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.dateTime.SqlDtToken

/** Lexes the text of an H2 date/time literal: digit runs, '-', ':', '.', spaces, anything else a bad character. */
class _H2DtLexer(private val whitespace: IElementType) : Lexer {
  override fun tokenize(text: String) = Regex("\\d+| +|[\\s\\S]").findAll(text).map {
    PsiElement(when (it.value[0]) {
      in '0'..'9' -> SqlDtToken.NUMBER
      ' ' -> whitespace
      '-' -> SqlDtToken.MINUS
      ':' -> SqlDtToken.COLON
      '.' -> SqlDtToken.DOT
      else -> SqlDtToken.BAD_CHARACTER
    }, it.value)
  }.toList()
}
