// Stand-in for the host IDE's API.
package com.intellij.database.dialects.base.generator

import com.intellij.database.dialects.base.generator.producers.*

class ScriptingContext {
  val statements = mutableListOf<String>()
}

class BaseAlterGenerator

class Operation(val kind: String)

fun AlterRoutine<*>.commentStatement(kind: String) = commentSql(context, kind, to, to.comment)
