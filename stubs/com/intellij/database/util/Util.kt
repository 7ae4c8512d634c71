// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.util

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.ObjectName

class DdlBuilder(private val sql: StringBuilder = StringBuilder()) {
  fun append(text: String) = apply { sql.append(text) }
  override fun toString() = sql.toString()
}

class ObjectPath(val kind: ObjectKind)

/** What a query's unqualified names may refer to: a tree of (name, kind) nodes, a null name matching any. */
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
