// Stand-in for the host IDE's API.
package com.intellij.sql.dialects.functions

import com.intellij.sql.dialects.BuiltinFunction
import com.intellij.sql.dialects.base.SqlLanguageDialectBase

object SqlFunctionsUtil {
  @JvmStatic
  fun addSimpleType(types: MutableMap<String, BuiltinFunction.Type>, name: String, typeName: String, dialect: SqlLanguageDialectBase) {
    types[name] = BuiltinFunction.Type(typeName)
  }
}
