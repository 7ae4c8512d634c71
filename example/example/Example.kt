// Does the host IDE's part: creates the H2 classes, runs each job once on its own input and prints what comes back.
package example

import com.intellij.database.Dbms
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.dialects.base.SqlObjectBuilderImpl
import com.intellij.database.dialects.base.generator.BaseAlterGenerator
import com.intellij.database.dialects.base.generator.Operation
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.h2.H2DmlHelper
import com.intellij.database.dialects.h2.H2ObjectBuilder
import com.intellij.database.dialects.h2.generator.producers.H2AlterAggregate
import com.intellij.database.dialects.h2.generator.producers.H2AlterRoutine
import com.intellij.database.dialects.h2.generator.producers.H2CreateConstant
import com.intellij.database.dialects.h2.model.H2Aggregate
import com.intellij.database.dialects.h2.model.H2Constant
import com.intellij.database.dialects.h2.model.H2GeneratedModelUtil
import com.intellij.database.dialects.h2.model.H2Routine
import com.intellij.database.dialects.h2.model.H2Sequence
import com.intellij.database.dialects.h2.model.H2TableColumn
import com.intellij.database.dialects.h2.types.H2TypeSystem
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.SequenceIdentity
import com.intellij.database.psi.DbDataSource
import com.intellij.database.types.DasType
import com.intellij.database.util.DdlBuilder
import com.intellij.psi.PsiElement
import com.intellij.psi.ResolveState
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.DATE
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.TIME
import com.intellij.sql.dialects.h2.H2Dialect
import com.intellij.sql.psi.SqlCommonKeywords
import com.intellij.sql.psi.SqlCreateProcedureStatement
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlReference
import com.intellij.sql.psi.SqlScopeProcessor
import com.intellij.sql.psi.SqlStringLiteralExpression

fun main() {
  println("paging:    " + H2DmlHelper(Dbms.H2).appendLimit(null, DdlBuilder().append("SELECT * FROM ORDERS"), object : DatabaseDialectEx {}, 25, 0, false, false))

  val types = H2TypeSystem(Dbms.H2)
  println("types:     " + listOf("int8", "nvarchar2", "double precision", "geometry").map { "$it -> ${types.getNormalizedTypeName(it)}" })

  val dialect = H2Dialect.INSTANCE
  for (url in listOf("jdbc:h2:mem:sales", "jdbc:h2:file:/data/shop;SCHEMA=APP")) println("imports:   $url -> ${dialect.getBaseImports(DbDataSource(url), null)}")
  val processor = SqlScopeProcessor()
  dialect.processQualifiedResolve(processor, ResolveState(), SqlReference("name", SqlExpression("doc", DasType("JSON"))), DasType("JSON"))
  println("json:      doc.name -> " + processor.targets.map { "${it.kind} ${it.name}" })

  for ((root, text) in listOf(DATE to "'2024-02-29'", DATE to "'2024/02/29'", TIME to "'12:61:00'", TIME to "'12:30:45.5'")) {
    println("date/time: $root $text -> ${dialect.dateTimeHelper.check(SqlStringLiteralExpression(text), root)}")
  }

  val builder = H2ObjectBuilder()
  for ((keyword, literal) in listOf(null to "'com.acme.Primes.next'", SqlCommonKeywords.SQL_AS to "'String rev(String s) { return s; }'")) {
    val alias = H2Routine()
    val statement = SqlCreateProcedureStatement(PsiElement(null, "CREATE ALIAS F "), PsiElement(keyword, if (keyword == null) "FOR" else "AS"), PsiElement(null, " "), SqlStringLiteralExpression(literal))
    builder.build(alias, statement, SqlObjectBuilderImpl.Context())
    println("alias:     ${statement.text} -> class ${alias.javaClass}, method ${alias.javaMethod}, source ${alias.source?.text}")
  }

  val context = ScriptingContext()
  val constant = H2Constant().apply { schema = "PUBLIC"; name = "PI"; value = "3.14159" }
  H2CreateConstant(context, constant).apply { produceCreate(); produceComment(false, "circle ratio") }
  val alias = H2Routine().apply { name = "F"; javaClass = "a.B"; javaMethod = "f" }
  val commented = H2Routine().apply { name = "F"; javaClass = "a.B"; javaMethod = "f"; comment = "new" }
  val operation = H2AlterRoutine(context, ElementAlteration(alias, commented)).register(BaseAlterGenerator(), Operation("root"))
  val changed = H2AlterAggregate(context, ElementAlteration(H2Aggregate().apply { javaClass = "a.M" }, H2Aggregate().apply { javaClass = "a.N" }))
  println("ddl:       ${context.statements}; alias comment: ${operation?.kind}; aggregate class: ${changed.register(BaseAlterGenerator(), Operation("root"))?.kind}")

  val column = H2TableColumn()
  H2GeneratedModelUtil.setSequenceIdentity(column, SequenceIdentity(1, 100, 1))
  val sequences = listOf(H2Sequence().apply { name = "S2" }, H2Sequence().apply { name = "SYSTEM_SEQUENCE_1"; isNameSurrogate = true }, H2Sequence().apply { name = "S1" })
  println("model:     identity ${H2GeneratedModelUtil.getSequenceIdentity(column)}, sequences ${sequences.sortedWith(H2GeneratedModelUtil::getDisplayOrder).map { it.name }}")
}
