/*
 * Decides how a change to an H2 alias routine is scripted, with the same three-way rule as the
 * aggregate producer: nothing, registerThis, or drop and create when something is renamed or the
 * definition flag is set. The body check compares content, javaClass and javaMethod between the
 * old element and the target.
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.BaseAlterGenerator
import com.intellij.database.dialects.base.generator.Operation
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.commentStatement
import com.intellij.database.dialects.base.generator.producers.AlterRoutine
import com.intellij.database.dialects.base.generator.producers.DEFINITION_FLAG_ID
import com.intellij.database.dialects.base.generator.producers.equalOrMissingContent
import com.intellij.database.dialects.h2.model.H2Routine
import com.intellij.database.model.ElementAlteration

class H2AlterRoutine(context: ScriptingContext, elements: ElementAlteration<out H2Routine>) : AlterRoutine<H2Routine>(context, elements) {
  override fun register(generator: BaseAlterGenerator, root: Operation): Operation? {
    return if (isEmpty) null else if (!isAnyRename && !flags[DEFINITION_FLAG_ID]) registerThis(generator, root) else registerDropCreate(generator, root)
  }

  override fun produceAlterComment() {
    commentStatement("alias")
  }

  override fun checkAlterSignature(): Boolean = false

  /**
   * Any single difference is enough: for example, equal content and javaClass but a changed
   * javaMethod still returns true.
   */
  override fun checkAlterBody(): Boolean = !equalOrMissingContent(element, to) || element.javaClass != to.javaClass || element.javaMethod != to.javaMethod
}
