/*
 * Exercises H2Dialect's resolve hooks and tables. It covers the base imports derived from a JDBC
 * URL and an optional model namespace, member resolution on JSON values and the DUAL pseudo-table.
 * It also covers operator and keyword support, the tree position where a table alias is allowed,
 * and registered element types. Resolve results are collected with SqlScopeProcessor and compared
 * as kind-and-name strings.
 */
package h2

import com.intellij.database.model.*
import com.intellij.database.psi.DbDataSource
import com.intellij.database.types.DasType
import com.intellij.psi.*
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.h2.*
import com.intellij.sql.psi.*
import com.intellij.sql.util.SqlTokenRegistry
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DialectTest {
  private val dialect = H2Dialect.INSTANCE

  @Test
  fun baseImports() {
    // Namespaces reach the data source only when a URL is given; a null URL passes a null data
    // source.
    fun imports(url: String?, vararg model: DasNamespace) = dialect.getBaseImports(url?.let { DbDataSource(it, *model) }, null).toString()
    assertEquals("DATABASE sales (SCHEMA public)", imports("jdbc:h2:mem:sales"))
    assertEquals("DATABASE shop (SCHEMA APP)", imports("jdbc:h2:file:/data/shop;SCHEMA=APP"))
    // For a tcp URL, the database is the last path part, crm. The schema is public unless a SCHEMA
    // property is set.
    assertEquals("DATABASE crm (SCHEMA public)", imports("jdbc:h2:tcp://localhost/~/crm"))
    // Without a data source, the database becomes the wildcard.
    assertEquals("DATABASE * (SCHEMA public)", imports(null))
    assertEquals("DATABASE sales (SCHEMA public)", imports("jdbc:h2:mem:sales", DasNamespace("sales", ObjectKind.DATABASE)))
    // A SCHEMA-kind namespace replaces the database pattern with that schema alone.
    assertEquals("SCHEMA sales", imports("jdbc:h2:mem:sales", DasNamespace("sales", ObjectKind.SCHEMA)))
  }

  @Test
  fun jsonResolveAndDual() {
    fun targets(run: (SqlScopeProcessor) -> Unit) = SqlScopeProcessor().also(run).targets.map { "${it.kind} ${it.name}" }
    // Only a JSON-typed qualifier yields a member COLUMN.
    assertEquals(listOf("COLUMN name"), targets { dialect.processQualifiedResolve(it, ResolveState(), SqlReference("name"), DasType("JSON")) })
    assertEquals(listOf<String>(), targets { dialect.processQualifiedResolve(it, ResolveState(), SqlReference("name"), DasType("VARCHAR")) })
    // The lowercase name dual still yields TABLE DUAL.
    assertEquals(listOf("TABLE DUAL"), targets { dialect.processReservedEntitiesWithType("dual", PsiElement(null, "dual"), true, it) })
  }

  @Test
  fun operatorsVariablesAndTypes() {
    // Reads every IElementType constant of SqlTokens by reflection, except the delimited
    // identifier.
    val tokens = SqlTokens::class.java.fields.mapNotNull { it.get(null) as? IElementType } - SqlTokens.SQL_IDENT_DELIMITED
    assertTrue((tokens + H2OptionalKeywords.H2_REGEXP).all(dialect::isOperatorSupported))
    // Null and the delimited identifier are both rejected.
    assertFalse(dialect.isOperatorSupported(null) || dialect.isOperatorSupported(SqlTokens.SQL_IDENT_DELIMITED))
    assertTrue(dialect.systemVariables.containsAll(listOf("CURRENT_DATE", "CURRENT_USER")) && dialect.types.keys.containsAll(listOf("UUID", "JSON")))
    assertEquals(setOf(ObjectKind.COLUMN), dialect.getParentDbTypes(mutableSetOf(), ObjectKind.COLUMN))
    assertTrue(dialect.supportsNaturalJoin())
    val alias = PsiElement(null, "o")
    // Whether an alias is allowed depends on its parent: this element has none yet.
    assertFalse(dialect.isTableAliasAllowedAt(alias))
    // Constructing the statement makes the alias its child, which is what flips the next check.
    SqlUpdateStatement(PsiElement(null, "UPDATE T "), alias)
    assertTrue(dialect.isTableAliasAllowedAt(alias))
    assertSame(H2DateTimeLanguageHelper, dialect.dateTimeHelper)
  }

  @Test
  fun elementTypes() {
    val constant = H2ElementTypes.All.H2_CREATE_CONSTANT_STATEMENT
    // Each type must come back from the registry as the same instance under its own name.
    for (type in listOf(constant, H2ElementTypes.All.H2_RENAME_STATEMENT, H2ElementTypes.All.H2_ON_UPDATE_CLAUSE)) assertSame(type, SqlTokenRegistry.getCompositeType(type.name))
    assertSame(H2ElementTypes.All.H2_CONSTANT_REFERENCE, constant.refType)
    assertEquals(ObjectKind.CONSTANT, constant.refType.kind)
  }
}
