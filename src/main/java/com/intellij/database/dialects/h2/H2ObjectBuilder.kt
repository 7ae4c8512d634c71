/*
 * Builds H2 model objects from parsed SQL definitions. Routines and aggregates get a Java class
 * (and, for routines, a method) or source text, taken from the string literal or delimited
 * identifier in their CREATE statement. Views take the whole statement as their source, and
 * compact-definition ranges are picked by object kind. Both H2 routine builders first run the
 * generic routine build, then copy values from a stub-backed H2 element when one exists, and
 * otherwise parse that literal through findStr and strText.
 */
package com.intellij.database.dialects.h2

import com.intellij.database.dialects.base.SqlObjectBuilderImpl
import com.intellij.database.dialects.h2.model.H2Aggregate
import com.intellij.database.dialects.h2.model.H2Routine
import com.intellij.database.model.DasObject
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.PsiObject
import com.intellij.database.model.basic.BasicModElement
import com.intellij.database.model.basic.BasicModRoutine
import com.intellij.database.model.basic.BasicModView
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.model.properties.CompositeText.Kind.DECOMPILED_TEXT
import com.intellij.database.util.ObjectPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil.skipWhitespacesAndCommentsBackward
import com.intellij.psi.util.elementType
import com.intellij.sql.psi.SqlCommonKeywords.SQL_AS
import com.intellij.sql.psi.SqlCreateProcedureStatement
import com.intellij.sql.psi.SqlCreateViewStatement
import com.intellij.sql.psi.SqlStringLiteralExpression
import com.intellij.sql.psi.SqlTokens.SQL_IDENT_DELIMITED
import com.intellij.sql.psi.impl.SqlStringTokenElement
import com.intellij.sql.psi.stubs.SqlStubbedElement
import com.intellij.sql.psi.stubs.elementStubs.SqlDefinitionStub
import com.intellij.util.asSafely

class H2ObjectBuilder : SqlObjectBuilderImpl() {
  override fun build(obj: BasicModElement, source: DasObject, context: Context) {
    when (obj) {
      is H2Routine -> buildRoutine(obj, source, context)
      is H2Aggregate -> buildRoutine(obj, source, context)
      else -> super.build(obj, source, context)
    }
  }

  override fun getCompactDefinition(path: ObjectPath, text: CompositeText, def: PsiObject?): TextRange? {
    return when (path.kind) {
      ObjectKind.VIEW -> getViewQueryRange(def)
      ObjectKind.ROUTINE -> getRoutineTextBodyRange(def)
      // Triggers and object types return an empty range instead of the inherited default.
      ObjectKind.TRIGGER, ObjectKind.OBJECT_TYPE -> TextRange.EMPTY_RANGE
      else -> super.getCompactDefinition(path, text, def)
    }
  }

  private fun getRoutineTextBodyRange(def: PsiObject?) = def.asSafely<SqlCreateProcedureStatement>()?.findStr().strTextRange()

  override fun buildViewSource(obj: BasicModView, source: DasObject, context: Context) {
    obj.assignSources(context) {
      (source as? SqlCreateViewStatement)?.wholeStatement()?.asComposite(DECOMPILED_TEXT)
    }
  }

  private fun buildRoutine(obj: H2Routine, source: DasObject, context: Context) {
    // The cast selects the base-class overload, so this call does not recurse into this method.
    buildRoutine(obj as BasicModRoutine, source, context)

    val stubbed = when {
      source is H2Routine -> source
      // If the stub is not a SqlDefinitionStub or its element is not an H2Routine, stubbed is null
      // and the literal is parsed below instead.
      source is SqlStubbedElement -> source.greenStub.asSafely<SqlDefinitionStub<*>>()?.element.asSafely<H2Routine>()
      else -> null
    }
    if (stubbed != null) {
      obj.javaClass = stubbed.javaClass
      obj.javaMethod = stubbed.javaMethod
      obj.assignSources(context) {
        // A routine backed by a Java class gets no source text.
        if (stubbed.javaClass != null) null
        else (source as? SqlCreateProcedureStatement)?.findStr().strText()?.asComposite(DECOMPILED_TEXT)
      }
      return
    }

    val srcLiteral = (source as? SqlCreateProcedureStatement)?.findStr()
    val srcText = srcLiteral.strText() ?: ""

    // A literal that follows the AS keyword is a routine body, not a Java reference, so the dot
    // split is skipped for it.
    val isSrc = srcLiteral?.let { skipWhitespacesAndCommentsBackward(it)?.elementType } == SQL_AS
    // For "pkg.Funcs.sqrt" the last dot is at index 9, which gives javaClass "pkg.Funcs" and
    // javaMethod "sqrt".
    val dot = if (isSrc) -1 else srcText.lastIndexOf('.')
    if (dot != -1) {
      obj.javaClass = srcText.substring(0, dot)
      obj.javaMethod = srcText.substring(dot + 1)
      obj.assignSources(context) { null }
    }
    else {
      obj.javaClass = null
      obj.javaMethod = null
      // This branch also handles text without a dot and a missing literal; in that last case the
      // source is the empty string.
      obj.assignSources(context) { srcText.asComposite(DECOMPILED_TEXT) }
    }
  }

  private fun buildRoutine(obj: H2Aggregate, source: DasObject, context: Context) {
    buildRoutine(obj as BasicModRoutine, source, context)

    val stubbed = when {
      source is H2Aggregate -> source
      source is SqlStubbedElement -> source.greenStub.asSafely<SqlDefinitionStub<*>>()?.element.asSafely<H2Aggregate>()
      else -> null
    }
    if (stubbed != null) {
      obj.javaClass = stubbed.javaClass
    }
    else {
      // Without a stub, the aggregate's class is the whole literal text, or null when no literal
      // is found.
      obj.javaClass = (source as? SqlCreateProcedureStatement)?.findStr().strText()
    }
  }

  private fun SqlCreateProcedureStatement.findStr(): PsiElement? {
    // A string literal takes priority, and a delimited identifier is the fallback.
    return findChild { it is SqlStringLiteralExpression }
           ?: findChild(SQL_IDENT_DELIMITED)
  }

  private fun PsiElement?.strText() = when (this) {
    is SqlStringLiteralExpression -> this.value
    is SqlStringTokenElement -> this.tokenText
    else -> null
  }

  /**
   * The range of the literal's content inside the element is shifted by the element's start
   * offset, with 0 used when it has no range.
   */
  private fun PsiElement?.strTextRange() = when (this) {
    is SqlStringLiteralExpression -> createLiteralTextEscaper().relevantTextRange?.shiftRight(this.textRange?.startOffset ?: 0)
    is SqlStringTokenElement -> rangeInElement?.shiftRight(this.textRange?.startOffset ?: 0)
    else -> null
  }
}
