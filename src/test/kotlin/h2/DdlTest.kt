/*
 * Drives H2's DDL producers against a shared ScriptingContext. It checks both the SQL text they
 * append and the kind of Operation an alteration registers. Each alteration pairs a base object
 * with a changed copy. The kind tells whether the change is made in place (alter), needs drop and
 * create, or is empty (null).
 */
package h2

import com.intellij.database.dialects.base.generator.*
import com.intellij.database.dialects.h2.generator.producers.*
import com.intellij.database.dialects.h2.model.*
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.CompositeText.Kind.DECOMPILED_TEXT
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DdlTest {
  /**
   * Under JUnit 5's default per-method lifecycle, each test gets a fresh instance, so statements
   * don't carry over between tests.
   */
  private val context = ScriptingContext()

  @Test
  fun createConstant() {
    H2CreateConstant(context, H2Constant().apply { schema = "PUBLIC"; name = "PI"; value = "3.14159" }).apply { produceCreate(); produceComment(false, "circle ratio") }
    assertEquals(listOf("create constant PUBLIC.PI value 3.14159", "comment on constant PUBLIC.PI is 'circle ratio'"), context.statements)
  }

  @Test
  fun alterAliasAndAggregate() {
    // Every alias starts from the same class, method and source, and change applies on top of
    // that.
    fun alias(change: H2Routine.() -> Unit = {}) = H2Routine().apply { name = "F"; javaClass = "a.B"; javaMethod = "f"; source = CompositeText("0", DECOMPILED_TEXT); change() }
    fun alter(change: H2Routine.() -> Unit) = H2AlterRoutine(context, ElementAlteration(alias(), alias(change))).register(BaseAlterGenerator(), Operation("root"))?.kind
    // No change and a source removed on one side both register nothing, so a missing source counts
    // as unchanged.
    assertNull(alter {} ?: alter { source = null })
    assertEquals("alter", alter { comment = "it's new" })
    val changes = listOf<H2Routine.() -> Unit>({ javaClass = "a.C" }, { javaMethod = "g" }, { name = "G" }, { source = CompositeText("1", DECOMPILED_TEXT) })
    // A new class, method, name or source each needs drop and create.
    assertEquals(listOf("drop and create"), changes.map(::alter).distinct())

    fun aggregate(javaClass: String, comment: String?) = H2Aggregate().apply { name = "M"; this.javaClass = javaClass; this.comment = comment }
    fun alter(javaClass: String, comment: String?) =
      H2AlterAggregate(context, ElementAlteration(aggregate("a.M", null), aggregate(javaClass, comment))).register(BaseAlterGenerator(), Operation("root"))?.kind
    // A changed comment alone is altered in place; a changed class forces drop and create.
    assertEquals(listOf("alter", "drop and create"), listOf(alter("a.M", "median"), alter("a.N", null)))
    // Only the two in-place alters write SQL, and the quote in it's comes out doubled.
    assertEquals(listOf("comment on alias F is 'it''s new'", "comment on aggregate M is 'median'"), context.statements)
  }
}
