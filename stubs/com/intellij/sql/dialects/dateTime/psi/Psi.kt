// Stand-in for the host IDE's API.
package com.intellij.sql.dialects.dateTime.psi

import com.intellij.lang.PsiParser
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.*

class SqlDtCompositeElementType(name: String, val range: IntRange? = null) : IElementType(name) {
  companion object {
    val DATE = SqlDtCompositeElementType("DATE")
    val TIME = SqlDtCompositeElementType("TIME")
    val TIMESTAMP = SqlDtCompositeElementType("TIMESTAMP")
    val YEAR = SqlDtCompositeElementType("year")
    val MONTH = SqlDtCompositeElementType("month", 1..12)
    val DAY_OF_MONTH = SqlDtCompositeElementType("day", 1..31)
    val HOUR = SqlDtCompositeElementType("hour", 0..23)
    val MINUTE = SqlDtCompositeElementType("minute", 0..59)
    val SECOND = SqlDtCompositeElementType("second", 0..59)
    val SECOND_FRACTION = SqlDtCompositeElementType("fraction")
  }
}

class ParseContext(private val tokens: List<PsiElement>, val errors: MutableList<String>) {
  var pos = 0
  var nodes = mutableListOf<PsiElement>()

  fun tok(type: IElementType) = tok(TokenSet.create(type))

  fun tok(types: TokenSet) = (pos < tokens.size && tokens[pos].type in types).also { if (it) nodes += tokens[pos++] }

  fun maybe(type: IElementType) = tok(type) || true

  fun maybe(block: ParseContext.() -> Boolean): Boolean {
    val (p, n, e) = Triple(pos, nodes.size, errors.size)
    if (!block()) {
      pos = p
      nodes.subList(n, nodes.size).clear()
      errors.subList(e, errors.size).clear()
    }
    return true
  }

  fun elem(type: IElementType, expected: String? = null, block: ParseContext.() -> Boolean): Boolean {
    val outer = nodes
    nodes = mutableListOf()
    val ok = block()
    outer += if (ok) listOf(PsiElement(type, "", *nodes.toTypedArray())) else nodes
    nodes = outer
    if (!ok && expected != null) errors += "$expected expected"
    return ok
  }

  fun recoverUpTo(type: IElementType, expected: String): Boolean {
    errors += "$expected expected"
    while (pos < tokens.size && tokens[pos].type != type) nodes += tokens[pos++]
    return pos < tokens.size
  }

  fun singleSpace() = pos < tokens.size && tokens[pos].text == " " && tok(tokens[pos].type!!)
}

fun parser(parse: (ParseContext, IElementType) -> Boolean) = PsiParser { root, tokens, errors ->
  val context = ParseContext(tokens, errors)
  parse(context, root)
  if (context.pos < tokens.size) errors += "unexpected '${tokens[context.pos].text}'"
  PsiElement(root, "", *context.nodes.toTypedArray())
}
