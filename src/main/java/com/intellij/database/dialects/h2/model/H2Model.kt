/*
 * Model objects for H2 schema elements, whose mutable fields start unset (null, zero, false,
 * NORMAL or UNKNOWN) until filled in. A column reaches its identity sequence through an inline
 * reference, which the column's metadata registers under the key sequenceRef and ties to the
 * sequence's metadata.
 */
package com.intellij.database.dialects.h2.model

import com.intellij.database.model.SequenceIdentity
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicModElement
import com.intellij.database.model.basic.BasicModRoutine
import com.intellij.database.model.meta.BasicMetaObject
import com.intellij.database.model.meta.BasicMetaReference
import com.intellij.database.model.properties.ColumnKind
import com.intellij.database.model.properties.references.BasicInlineObjectReference

/** An H2 alias: a Java method, or Java source. */
class H2Routine : BasicModRoutine() {
  var javaClass: String? = null
  var javaMethod: String? = null
}

/** An H2 user-defined aggregate, implemented by a Java class. */
class H2Aggregate : BasicModRoutine() {
  var javaClass: String? = null
}

class H2Constant : BasicModElement() {
  var value: String? = null
}

class H2Sequence : BasicModElement() {
  var sequenceIdentity = SequenceIdentity.UNKNOWN
  var isCycled = false
  var cacheSize = 0L

  companion object {
    /**
     * Exposed as a static field, so Java code can read the metadata directly.
     */
    @JvmField
    val META = BasicMetaObject(::H2Sequence)
  }
}

/** A table column; its identity sequence is held inline. */
class H2TableColumn : BasicModElement() {
  var columnKind = ColumnKind.NORMAL
  var sequenceRef: BasicInlineObjectReference? = null
  /**
   * Reads sequenceRef afresh each time, so it is null while no sequence is linked.
   */
  val sequenceRefInfo get() = sequenceRef
  /**
   * Every column returns the one shared companion META.
   */
  val metaObject get() = META

  companion object {
    const val SEQUENCE_REF = "sequenceRef"

    @JvmField
    val META = BasicMetaObject(::H2TableColumn, SEQUENCE_REF to BasicMetaReference<H2TableColumn, H2Sequence>(H2Sequence.META))
  }
}

class H2Index : BasicModElement()

class H2Role : BasicElement()

class H2ForeignKey : BasicModElement()

class H2DomainCheck : BasicModElement()
