/*
 * Supplies H2-specific parts of generated DML: the expression used for the current timestamp, and
 * how a row limit is added to a statement being built.
 */
package com.intellij.database.dialects.h2

import com.intellij.database.Dbms
import com.intellij.database.datagrid.GridUtilCore
import com.intellij.database.dialects.DatabaseDialectEx
import com.intellij.database.dialects.base.BaseDmlHelper
import com.intellij.database.model.DasObject
import com.intellij.database.util.DdlBuilder

class H2DmlHelper(dbms: Dbms) : BaseDmlHelper(dbms) {
  override val currentTimestampExpression: String
    get() = "NOW()"

  override fun appendLimit(table: DasObject?,
                           builder: DdlBuilder,
                           dialect: DatabaseDialectEx,
                           limit: Int,
                           offset: Int,
                           atBeginning: Boolean,
                           hasTopLevelOrderBy: Boolean): DdlBuilder {
    // When the page size counts as unlimited, the builder is returned unchanged and no limit is
    // added; otherwise the inherited fetchFirst helper appends the limit.
    return if (GridUtilCore.isPageSizeUnlimited(limit)) builder else fetchFirst(builder, limit)
  }
}
