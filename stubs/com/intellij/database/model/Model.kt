// Stand-in for the host IDE's API.
package com.intellij.database.model

interface DasObject

interface PsiObject

class DasNamespace(val name: String, val kind: ObjectKind) : DasObject

enum class ObjectKind { DATA_SOURCE, DATABASE, SCHEMA, TABLE, VIEW, COLUMN, ROUTINE, TRIGGER, OBJECT_TYPE, CONSTANT, SAVEPOINT }

data class ObjectName(val name: String) {
  override fun toString() = name

  companion object {
    @JvmStatic
    fun plain(name: String?) = name?.let(::ObjectName)
  }
}

data class SequenceIdentity(@JvmField val min: Long?, @JvmField val max: Long?, @JvmField val increment: Long?) {
  companion object {
    @JvmField
    val UNKNOWN = SequenceIdentity(null, null, null)
  }
}

class ElementAlteration<T>(val from: T, val to: T)
