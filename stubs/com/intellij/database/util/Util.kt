// Stand-in for the host IDE's API.
package com.intellij.database.util

import com.intellij.database.model.*

class DdlBuilder(private val sql: StringBuilder = StringBuilder()) {
  fun append(text: String) = apply { sql.append(text) }
  override fun toString() = sql.toString()
}

class ObjectPath(val kind: ObjectKind)

class TreePattern(vararg val roots: Node) {
  class Node(val name: ObjectName?, val kind: ObjectKind, vararg val children: Node) {
    override fun toString() = "$kind ${name ?: "*"}" + if (children.isEmpty()) "" else children.joinToString(", ", " (", ")")
  }

  override fun toString() = roots.joinToString(", ")
}

object TreePatternUtils {
  @JvmStatic
  fun create(name: ObjectName?, kind: ObjectKind) = TreePattern.Node(name, kind)
}
