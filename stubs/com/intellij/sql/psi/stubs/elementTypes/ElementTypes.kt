// Stand-in for the host IDE's API.
package com.intellij.sql.psi.stubs.elementTypes

import com.intellij.sql.psi.*
import com.intellij.sql.util.SqlTokenRegistry

class SqlAlterStatementStubElementType(name: String, val refType: SqlReferenceElementType) : SqlCompositeElementType(name) {
  companion object {
    @JvmStatic
    fun factory(refType: SqlReferenceElementType): (String) -> SqlCompositeElementType = { SqlAlterStatementStubElementType(it, refType) }
  }
}

class SqlDefinitionStubElementType(name: String, val refType: SqlReferenceElementType) : SqlCompositeElementType(name)

object SqlDefinitionExStubElementType {
  @JvmStatic
  fun getDefinitionType(name: String, refType: SqlReferenceElementType) =
    SqlTokenRegistry.getCompositeType(name) { SqlDefinitionStubElementType(it, refType) } as SqlDefinitionStubElementType
}
