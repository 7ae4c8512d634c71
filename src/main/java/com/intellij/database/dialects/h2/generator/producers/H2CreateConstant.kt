/*
 * Emits H2 DDL for a constant: the create statement writes the qualified name, then the value
 * keyword and the model's value. The comment statement is issued with the object kind "constant".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2Constant

class H2CreateConstant(context: ScriptingContext, element: H2Constant) : CreateProducerBase<H2Constant>(context, element) {
  public override fun produceCreate() {
    newCoding { +"create constant" + fqName() + "value" + element.value }
  }

  public override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constant", comment)
  }
}
