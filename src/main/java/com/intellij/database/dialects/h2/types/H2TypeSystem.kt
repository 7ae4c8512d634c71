/*
 * Maps H2 type names to canonical spellings and picks a default H2 type name for each type
 * category. Names are first normalized by the base type system, then aliases used by other
 * databases fold onto a single H2 name. Reference typing adds one rule: a qualified reference
 * whose qualifier is a JSON-typed expression takes the qualifier's type.
 */
package com.intellij.database.dialects.h2.types

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.types.DasTypeSystemImpl
import com.intellij.database.symbols.DasSymbol
import com.intellij.database.types.DasType
import com.intellij.database.types.DasTypeCategory
import com.intellij.psi.PsiElement
import com.intellij.sql.psi.SqlExpression
import com.intellij.sql.psi.SqlReference

class H2TypeSystem(dbms: Dbms) : DasTypeSystemImpl(dbms) {
  override fun getNormalizedTypeName(name: String): String {
    // The keys are matched against the base-normalized result, not the raw input; for example
    // "NVARCHAR2" becomes "VARCHAR", while any name not listed passes through unchanged.
    return when (val normalName = super.getNormalizedTypeName(name)) {
      "NUMBER" -> "DECIMAL"
      "SIGNED" -> "INTEGER"
      "SMALLDATETIME" -> "TIMESTAMP"
      "DATETIME" -> "TIMESTAMP"
      "LONGBLOB" -> "BLOB"
      "LONGTEXT" -> "CLOB"
      "MEDIUMBLOB" -> "BLOB"
      "MEDIUMTEXT" -> "CLOB"
      "NUMERIC" -> "DECIMAL"
      "TINYBLOB" -> "BLOB"
      "TINYTEXT" -> "CLOB"
      "LONGVARCHAR" -> "VARCHAR"
      "NVARCHAR" -> "VARCHAR"
      "LONGVARBINARY" -> "VARBINARY"
      "VARCHAR2" -> "VARCHAR"
      "BIT" -> "BOOLEAN"
      "DEC" -> "DECIMAL"
      "INT" -> "INTEGER"
      "OID" -> "BLOB"
      "RAW" -> "VARBINARY"
      "BOOL" -> "BOOLEAN"
      "INT2" -> "SMALLINT"
      "INT4" -> "INTEGER"
      "INT8" -> "BIGINT"
      "TEXT" -> "CLOB"
      "YEAR" -> "SMALLINT"
      "CHARACTER" -> "CHAR"
      "BYTEA" -> "VARBINARY"
      "FLOAT" -> "DOUBLE"
      "IMAGE" -> "BLOB"
      "NCHAR" -> "CHAR"
      "NCLOB" -> "CLOB"
      "NTEXT" -> "CLOB"
      "NVARCHAR2" -> "VARCHAR"
      "IDENTITY" -> "BIGINT"
      "MEDIUMINT" -> "INTEGER"
      "VARCHAR_CASESENSITIVE" -> "VARCHAR"
      "DOUBLE PRECISION" -> "DOUBLE"
      "BINARY" -> "VARBINARY"
      "FLOAT4" -> "REAL"
      "FLOAT8" -> "DOUBLE"
      else -> normalName
    }
  }

  /**
   * Names are returned in lowercase, and categories other than these ten yield null. DATE_TIME
   * gives "datetime", which getNormalizedTypeName then turns into TIMESTAMP.
   */
  override fun getDefaultTypeName(cat: DasTypeCategory): String? {
    return when (cat) {
      DasTypeCategory.INTEGER -> "integer"
      DasTypeCategory.REAL -> "decimal"
      DasTypeCategory.STRING -> "varchar"
      DasTypeCategory.BOOLEAN -> "boolean"
      DasTypeCategory.DATE_TIME -> "datetime"
      DasTypeCategory.DATE -> "date"
      DasTypeCategory.TIME -> "time"
      DasTypeCategory.TIMESTAMP -> "timestamp"
      DasTypeCategory.INTERVAL -> "interval"
      DasTypeCategory.BYTES -> "blob"
      else -> null
    }
  }

  override fun getDasType(ref: SqlReference?, resolved: PsiElement?, symbol: DasSymbol?): DasType {
    val qualifierType = (ref?.qualifier as? SqlExpression)?.dasType
    // For x.field where x has type json, the result is json. Without a qualifier, or with a
    // non-JSON qualifier, the base resolution decides.
    if (qualifierType != null && isJson(qualifierType)) return qualifierType
    return super.getDasType(ref, resolved, symbol)
  }
}

/**
 * The comparison ignores case, so "json", "Json" and "JSON" all match.
 */
fun isJson(type: DasType): Boolean = type.name.equals("JSON", ignoreCase = true)
