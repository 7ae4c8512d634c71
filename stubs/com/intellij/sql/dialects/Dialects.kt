// Stand-in for the host IDE's API.
package com.intellij.sql.dialects

import com.intellij.database.dataSource.url.JdbcUrlParser
import com.intellij.database.model.*
import com.intellij.database.psi.DbDataSource
import com.intellij.database.util.TreePattern
import com.intellij.sql.dialects.base.SqlLanguageDialectBase

class BuiltinFunction {
  data class Type(val name: String)
}

object SqlDialectImplUtilCore {
  @JvmStatic
  fun getParsed(url: String?) = url?.takeIf { it.startsWith("jdbc:h2:") }?.let(::JdbcUrlParser)

  @JvmStatic
  fun createObjectPattern(dsNames: Array<ObjectName>?, namespace: DasNamespace, schemaPattern: TreePattern.Node?) =
    TreePattern(*SqlImportUtil.createDataSources(dsNames, arrayOf(TreePattern.Node(ObjectName(namespace.name), namespace.kind, *SqlImportUtil.optAr(schemaPattern)))))

  @JvmStatic
  fun loadSystemVars(dialect: SqlLanguageDialectBase): MutableSet<String> =
    dialect.javaClass.getResource("${dialect.id}-system-vars.txt")!!.readText().lines().filter { it.isNotBlank() }.toMutableSet()
}

object SqlImportUtil {
  @JvmStatic
  fun getConnectionConfig(dataSource: DbDataSource?) = dataSource?.url

  @JvmStatic
  fun createPositiveDatabase(anyDb: Boolean, db: ObjectName?, schema: TreePattern.Node) =
    if (db == null && !anyDb) null else TreePattern.Node(db, ObjectKind.DATABASE, schema)

  @JvmStatic
  fun optAr(node: TreePattern.Node?) = listOfNotNull(node).toTypedArray()

  @JvmStatic
  fun createDataSources(dsNames: Array<ObjectName>?, children: Array<TreePattern.Node>) =
    dsNames?.map { TreePattern.Node(it, ObjectKind.DATA_SOURCE, *children) }?.toTypedArray() ?: children
}
