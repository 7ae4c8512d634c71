/*
 * Checks H2's paging clause and current-timestamp expression, the mapping of type names and
 * categories, and the type given to a member reference on a JSON value.
 */
package h2

import com.intellij.database.Dbms
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.dialects.h2.H2DmlHelper
import com.intellij.database.dialects.h2.types.H2TypeSystem
import com.intellij.database.types.*
import com.intellij.database.util.DdlBuilder
import com.intellij.sql.psi.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DmlAndTypesTest {
  private val types = H2TypeSystem(Dbms.H2)

  @Test
  fun appendLimit() {
    val helper = H2DmlHelper(Dbms.H2)
    fun limited(limit: Int) = helper.appendLimit(null, DdlBuilder().append("SELECT 1"), object : DatabaseDialectEx {}, limit, 0, false, false).toString()
    // A limit of 0 or -1 adds no clause.
    assertEquals(listOf("SELECT 1 FETCH FIRST 25 ROWS ONLY", "SELECT 1", "SELECT 1"), listOf(25, 0, -1).map(::limited))
    assertEquals("NOW()", helper.currentTimestampExpression)
  }

  @Test
  fun typeNames() {
    // The surrounding spaces are trimmed before lookup, and datetime maps to TIMESTAMP.
    assertEquals(listOf("BIGINT", "VARCHAR", "DOUBLE", "TIMESTAMP", "GEOMETRY"),
                 listOf("int8", " nvarchar2 ", "double precision", "datetime", "geometry").map(types::getNormalizedTypeName))
    // A category with no default name gives null.
    assertEquals(listOf("decimal", "datetime", null), listOf(DasTypeCategory.REAL, DasTypeCategory.DATE_TIME, DasTypeCategory.UNKNOWN).map(types::getDefaultTypeName))
  }

  @Test
  fun jsonMemberType() {
    val json = DasType("json")
    // A member of a JSON expression is typed JSON, even with nothing resolved.
    assertEquals(json, types.getDasType(SqlReference("a", SqlExpression("doc", json)), null, null))
    val resolved = SqlExpression("a", DasType("INTEGER"))
    // Off JSON, the type comes from the resolved element, here INTEGER.
    assertEquals(resolved.dasType, types.getDasType(SqlReference("a", SqlExpression("doc", DasType("VARCHAR"))), resolved, null))
  }
}
