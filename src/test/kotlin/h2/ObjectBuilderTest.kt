/*
 * Feeds hand-built PSI trees to H2ObjectBuilder and checks what it writes into model objects. For
 * CREATE ALIAS, that is the Java class and method or the inline source; for aggregates, the class;
 * for views, the statement text. Statements that also implement SqlStubbedElement carry a green
 * stub whose model object supplies properties. getCompactDefinition is checked for the range it
 * reports per object kind.
 */
package h2

import com.intellij.database.dialects.base.SqlObjectBuilderImpl
import com.intellij.database.dialects.h2.H2ObjectBuilder
import com.intellij.database.dialects.h2.model.*
import com.intellij.database.model.*
import com.intellij.database.model.basic.*
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.CompositeText.Kind.DECOMPILED_TEXT
import com.intellij.database.util.ObjectPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.sql.psi.*
import com.intellij.sql.psi.impl.SqlStringTokenElement
import com.intellij.sql.psi.stubs.SqlStubbedElement
import com.intellij.sql.psi.stubs.elementStubs.SqlDefinitionStub
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ObjectBuilderTest {
  private val builder = H2ObjectBuilder()
  private fun literal(text: String) = SqlStringLiteralExpression("'$text'")
  /**
   * A quoted-identifier token that can take the literal's place after FOR.
   */
  private fun delimited(text: String) = SqlStringTokenElement(SqlTokens.SQL_IDENT_DELIMITED, "\"$text\"")
  /**
   * Children are the prefix, keyword, space and body. The body starts at offset 15+3+1 = 19 for
   * FOR.
   */
  private fun create(body: PsiElement, keyword: String = "FOR") =
    SqlCreateProcedureStatement(PsiElement(null, "CREATE ALIAS F "), PsiElement(SqlCommonKeywords.SQL_AS.takeIf { keyword == "AS" }, keyword), PsiElement(null, " "), body)
  /**
   * Builds into the receiver and returns it, so a chain can read the result.
   */
  private fun <T : BasicModElement> T.builtFrom(source: DasObject) = also { builder.build(it, source, SqlObjectBuilderImpl.Context()) }
  /**
   * Class, method and source text, in one list for a single comparison.
   */
  private fun H2Routine.parts() = listOf(javaClass, javaMethod, source?.text)

  @Test
  fun aliasForAndAs() {
    // The reference splits at its last dot into class and method.
    assertEquals(listOf("com.acme.Primes", "next", null), H2Routine().builtFrom(create(literal("com.acme.Primes.next"))).parts())
    // A delimited identifier gives the same result as the string literal.
    assertEquals(listOf("com.acme.Primes", "next", null), H2Routine().builtFrom(create(delimited("com.acme.Primes.next"))).parts())
    val code = "String rev(String s) { return new StringBuilder(s).reverse().toString(); }"
    // With AS, class and method stay null and the literal's content becomes the source.
    assertEquals(listOf(null, null, code), H2Routine().builtFrom(create(literal(code), "AS")).parts())
  }

  @Test
  fun stubbedAggregateAndView() {
    fun stubbed(javaClass: String?) = object : SqlCreateProcedureStatement(literal("int f() { return 1; }")), SqlStubbedElement {
      override val greenStub = SqlDefinitionStub(H2Routine().apply { this.javaClass = javaClass; javaMethod = "m" })
    }
    // With a stub, class and method come from the stub's routine, and the statement's code is not
    // copied while a class is set.
    assertEquals(listOf("a.B", "m", null), H2Routine().builtFrom(stubbed("a.B")).parts())
    // With no class in the stub, the source is taken from the statement's literal, while the
    // method still comes from the stub.
    assertEquals(listOf(null, "m", "int f() { return 1; }"), H2Routine().builtFrom(stubbed(null)).parts())
    assertEquals("com.acme.Median", H2Aggregate().builtFrom(create(literal("com.acme.Median"))).javaClass)
    val median = H2Aggregate().apply { javaClass = "a.Median" }
    val stubbedMedian = object : SqlCreateProcedureStatement(literal("x")), SqlStubbedElement { override val greenStub = SqlDefinitionStub(median) }
    // A bare aggregate and one behind a stub both hand over their class.
    assertEquals(listOf("a.Median", "a.Median"), listOf(median, stubbedMedian).map { H2Aggregate().builtFrom(it).javaClass })
    val view = SqlCreateViewStatement(PsiElement(null, "CREATE VIEW V AS "), PsiElement(null, "SELECT 1"))
    // A view's source is its whole statement text.
    assertEquals(CompositeText("CREATE VIEW V AS SELECT 1", DECOMPILED_TEXT), BasicModView().builtFrom(view).source)
    // The query follows the 17-character prefix CREATE VIEW V AS; SELECT 1 adds 8, so the range
    // ends at 25.
    assertEquals(TextRange(17, 25), builder.getCompactDefinition(ObjectPath(ObjectKind.VIEW), CompositeText(view.text, DECOMPILED_TEXT), view))
  }

  @Test
  fun compactDefinition() {
    // The text is the same for every case; only the kind and the PSI definition vary.
    fun range(kind: ObjectKind, def: PsiObject) = builder.getCompactDefinition(ObjectPath(kind), CompositeText("CREATE ALIAS F FOR 'a.b'", DECOMPILED_TEXT), def)
    // The body sits at 19..24, and the range keeps just a.b inside the quotes, 20..23.
    assertEquals(listOf(TextRange(20, 23), TextRange(20, 23)), listOf(literal("a.b"), delimited("a.b")).map { range(ObjectKind.ROUTINE, create(it)) })
    // Triggers and object types get an empty range, while TABLE gets the whole 24-character text.
    assertEquals(listOf(TextRange.EMPTY_RANGE, TextRange.EMPTY_RANGE, TextRange(0, 24)),
                 listOf(ObjectKind.TRIGGER, ObjectKind.OBJECT_TYPE, ObjectKind.TABLE).map { range(it, create(literal("a.b"))) })
  }
}
