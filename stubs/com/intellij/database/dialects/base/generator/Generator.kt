// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.dialects.base.generator

import com.intellij.database.dialects.base.generator.producers.AlterRoutine
import com.intellij.database.dialects.base.generator.producers.commentSql

/** Collects the statements the producers write. */
class ScriptingContext {
  val statements = mutableListOf<String>()
}

class BaseAlterGenerator

/** What a producer registered: an alteration in place, or a drop and create. */
class Operation(val kind: String)

fun AlterRoutine<*>.commentStatement(kind: String) = commentSql(context, kind, to, to.comment)
