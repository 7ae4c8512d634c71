/*
 * Checks H2GeneratedModelUtil. It covers how a column's identity lives in an inline sequence
 * reference and the sort order of sequences. It also covers which sequences, indexes and roles
 * count as auto-created, and how the computed flag maps to the column kind.
 */
package h2

import com.intellij.database.dialects.h2.model.*
import com.intellij.database.dialects.h2.model.H2GeneratedModelUtil.*
import com.intellij.database.model.SequenceIdentity
import com.intellij.database.model.properties.ColumnKind
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ModelTest {
  @Test
  fun sequenceIdentity() {
    val column = H2TableColumn()
    // Null while the column has no sequence reference.
    fun sequence() = column.sequenceRefInfo?.targetOrInlineData as H2Sequence?
    assertNull(getSequenceIdentity(column))
    setSequenceIdentity(column, SequenceIdentity(1, 100, 1))
    // Cache size and cycling set here must survive the identity change below.
    sequence()!!.apply { cacheSize = 32; isCycled = true }
    setSequenceIdentity(column, SequenceIdentity(5, null, 5))
    val sequence = sequence()!!
    assertEquals(listOf(SequenceIdentity(5, null, 5), 32L, true), listOf(getSequenceIdentity(column), sequence.cacheSize, sequence.isCycled))
    // Setting an equal identity again keeps the very same sequence object.
    setSequenceIdentity(column, SequenceIdentity(5, null, 5))
    assertSame(sequence, sequence())
    // Null removes the reference altogether.
    setSequenceIdentity(column, null)
    assertNull(sequence())
  }

  @Test
  fun displayOrder() {
    fun seq(name: String, min: Long? = 1, max: Long? = 9, inc: Long = 1, change: H2Sequence.() -> Unit = {}) =
      H2Sequence().apply { this.name = name; isNameSurrogate = name.startsWith("SYS"); sequenceIdentity = SequenceIdentity(min, max, inc); change() }
    // Each entry differs from its neighbours in one property (min, max, comment, cache, cycling or
    // increment), and the list as written is the expected order.
    val order = listOf(seq("S1", 5), seq("S2", 0), seq("SYS_MIN", null), seq("SYS_MAX", max = null), seq("SYS_C1") { comment = "a" }, seq("SYS_C2") { comment = "b" },
                       seq("SYS_CACHE") { cacheSize = 5 }, seq("SYS_CYCLED") { isCycled = true }, seq("SYS_INC", inc = 2))
    // Sorting the reversed list must rebuild the original order.
    assertEquals(order.map { it.name }, order.reversed().sortedWith(::getDisplayOrder).map { it.name })
  }

  @Test
  fun autoCreatedAndComputed() {
    // Both sequences and indexes count as auto-created exactly when their name is a surrogate.
    assertEquals(listOf(true, true, false, false), listOf(true, false).flatMap { s ->
      listOf(getAutoCreated(H2Sequence().apply { isNameSurrogate = s }), getAutoCreated(H2Index().apply { isNameSurrogate = s })) })
    // Of these two names, only PUBLIC marks a role as auto-created.
    assertEquals(listOf(true, false), listOf("PUBLIC", "ADMIN").map { getAutoCreated(H2Role().apply { name = it }) })
    val column = H2TableColumn()
    // Computed gives GENERATED_VIRTUAL; clearing it gives NORMAL again.
    assertEquals(listOf(ColumnKind.GENERATED_VIRTUAL, true, ColumnKind.NORMAL, false), listOf(true, false).flatMap {
      setComputed(column, it)
      listOf(column.columnKind, isComputed(column)) })
  }
}
