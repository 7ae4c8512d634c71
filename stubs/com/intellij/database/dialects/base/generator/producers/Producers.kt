// Stand-in for the host IDE's API.
package com.intellij.database.dialects.base.generator.producers

import com.intellij.database.dialects.base.generator.*
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.basic.*

const val DEFINITION_FLAG_ID = 0

private fun BasicElement.fqName() = listOfNotNull(schema, name).joinToString(".")

internal fun commentSql(context: ScriptingContext, kind: String, element: BasicElement, comment: String?) {
  context.statements += "comment on $kind ${element.fqName()} is ${comment?.let { "'" + it.replace("'", "''") + "'" }}"
}

fun equalOrMissingContent(a: BasicModElement, b: BasicModElement) = a.source == null || b.source == null || a.source?.text == b.source?.text

abstract class CreateProducerBase<T : BasicElement>(val context: ScriptingContext, val element: T) {
  class Coding {
    val pieces = mutableListOf<String?>()
    operator fun String.unaryPlus() = this@Coding.also { pieces += this }
    operator fun plus(piece: String?) = also { pieces += piece }
  }

  protected abstract fun produceCreate()
  protected abstract fun produceComment(exists: Boolean, comment: String?)

  fun fqName() = element.fqName()

  fun newCoding(code: Coding.() -> Unit) {
    context.statements += Coding().apply(code).pieces.joinToString(" ")
  }
}

fun CreateProducerBase<*>.commentStatement(kind: String, comment: String?) = commentSql(context, kind, element, comment)

abstract class AlterRoutine<T : BasicModRoutine>(val context: ScriptingContext, elements: ElementAlteration<out T>) {
  val element: T = elements.from
  val to: T = elements.to
  val flags by lazy { booleanArrayOf(checkAlterSignature() || checkAlterBody()) }
  val isAnyRename get() = element.name != to.name || element.schema != to.schema
  val isEmpty get() = !isAnyRename && element.comment == to.comment && !flags[DEFINITION_FLAG_ID]

  abstract fun register(generator: BaseAlterGenerator, root: Operation): Operation?
  protected abstract fun produceAlterComment()
  protected abstract fun checkAlterSignature(): Boolean
  protected abstract fun checkAlterBody(): Boolean

  protected fun registerThis(generator: BaseAlterGenerator, root: Operation): Operation {
    if (element.comment != to.comment) produceAlterComment()
    return Operation("alter")
  }

  protected fun registerDropCreate(generator: BaseAlterGenerator, root: Operation) = Operation("drop and create")
}
