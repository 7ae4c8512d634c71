// Does the host IDE's part: creates the H2 classes, runs each feature once on its own input and prints what comes back.
package example

import com.intellij.database.Dbms
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.dialects.base.SqlObjectBuilderImpl
import com.intellij.database.dialects.base.generator.*
import com.intellij.database.dialects.h2.*
import com.intellij.database.dialects.h2.generator.producers.*
import com.intellij.database.dialects.h2.model.*
import com.intellij.database.dialects.h2.types.H2TypeSystem
import com.intellij.database.model.*
import com.intellij.database.psi.DbDataSource
import com.intellij.database.types.DasType
import com.intellij.database.util.DdlBuilder
import com.intellij.psi.*
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.DATE
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.TIME
import com.intellij.sql.dialects.h2.H2Dialect
import com.intellij.sql.psi.*

fun main() {
  // Asks for 25 rows from offset 0 with no top-level ORDER BY; the anonymous DatabaseDialectEx has
  // no members and only fills the parameter. DmlAndTypesTest expects the text to end in FETCH
  // FIRST 25 ROWS ONLY.
  println("paging:    " + H2DmlHelper(Dbms.H2).appendLimit(null, DdlBuilder().append("SELECT * FROM ORDERS"), object : DatabaseDialectEx {}, 25, 0, false, false))
  // By DmlAndTypesTest, int8 becomes BIGINT, nvarchar2 becomes VARCHAR, double precision becomes
  // DOUBLE and geometry stays GEOMETRY.
  println("types:     " + listOf("int8", "nvarchar2", "double precision", "geometry").map { "$it -> ${H2TypeSystem(Dbms.H2).getNormalizedTypeName(it)}" })

  val dialect = H2Dialect.INSTANCE
  // The in-memory URL names the database sales. The file URL takes its database name from the last
  // path part and its schema from the SCHEMA property. DialectTest expects DATABASE shop (SCHEMA
  // APP) for it.
  for (url in listOf("jdbc:h2:mem:sales", "jdbc:h2:file:/data/shop;SCHEMA=APP")) println("imports:   $url -> ${dialect.getBaseImports(DbDataSource(url), null)}")
  // Collects every target the dialect reports during the resolve below.
  val processor = SqlScopeProcessor()
  // The qualifier doc is typed JSON. By DialectTest, the member name then resolves as a COLUMN; a
  // VARCHAR qualifier gives no target.
  dialect.processQualifiedResolve(processor, ResolveState(), SqlReference("name", SqlExpression("doc", DasType("JSON"))), DasType("JSON"))
  println("json:      doc.name -> " + processor.targets.map { "${it.kind} ${it.name}" })
  // The slash-separated date and minute 61 produce error messages. The fractional TIME second
  // produces a rounding warning. A valid literal produces an empty list.
  for ((root, text) in listOf(DATE to "'2024-02-29'", DATE to "'2024/02/29'", TIME to "'12:61:00'", TIME to "'12:30:45.5'")) {
    println("date/time: $root $text -> ${dialect.dateTimeHelper.check(SqlStringLiteralExpression(text), root)}")
  }

  // ObjectBuilderTest expects FOR to fill the Java class and method, and AS to fill the source.
  for ((keyword, literal) in listOf("FOR" to "'com.acme.Primes.next'", "AS" to "'String rev(String s) { return s; }'")) {
    val alias = H2Routine()
    // The keyword element gets the SQL_AS type only for AS. For FOR, its type is null.
    val statement = SqlCreateProcedureStatement(PsiElement(null, "CREATE ALIAS F "), PsiElement(SqlCommonKeywords.SQL_AS.takeIf { keyword == "AS" }, keyword),
                                                PsiElement(null, " "), SqlStringLiteralExpression(literal))
    H2ObjectBuilder().build(alias, statement, SqlObjectBuilderImpl.Context())
    // For FOR, com.acme.Primes.next gives class com.acme.Primes and method next with no source.
    // For AS, both class and method are null and the source holds the literal's content.
    println("alias:     ${statement.text} -> class ${alias.javaClass}, method ${alias.javaMethod}, source ${alias.source?.text}")
  }

  // One context collects the SQL text of every producer below, in call order.
  val context = ScriptingContext()
  // Appends create constant PUBLIC.PI value 3.14159, then the comment on constant statement.
  H2CreateConstant(context, H2Constant().apply { schema = "PUBLIC"; name = "PI"; value = "3.14159" }).apply { produceCreate(); produceComment(false, "circle ratio") }
  // Only the comment differs, so register returns the kind alter and appends a comment on alias F
  // statement.
  val commented = H2AlterRoutine(context, ElementAlteration(H2Routine().apply { name = "F" }, H2Routine().apply { name = "F"; comment = "new" }))
  // A changed Java class gives drop and create and appends no statement.
  val changed = H2AlterAggregate(context, ElementAlteration(H2Aggregate().apply { javaClass = "a.M" }, H2Aggregate().apply { javaClass = "a.N" }))
  println("ddl:       alias comment: ${commented.register(BaseAlterGenerator(), Operation("root"))?.kind}; aggregate class: ${changed.register(BaseAlterGenerator(), Operation("root"))?.kind}")
  context.statements.forEach { println("           $it") }

  val column = H2TableColumn()
  // Stores min 1, max 100 and increment 1 on the column; getSequenceIdentity reads the same triple
  // back.
  H2GeneratedModelUtil.setSequenceIdentity(column, SequenceIdentity(1, 100, 1))
  // ModelTest puts the named sequences S1 and S2 ahead of every surrogate-named one.
  val sequences = listOf(H2Sequence().apply { name = "S2" }, H2Sequence().apply { name = "SYSTEM_SEQUENCE_1"; isNameSurrogate = true }, H2Sequence().apply { name = "S1" })
  println("model:     identity ${H2GeneratedModelUtil.getSequenceIdentity(column)}, sequences ${sequences.sortedWith(H2GeneratedModelUtil::getDisplayOrder).map { it.name }}")
}
