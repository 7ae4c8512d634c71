// Stand-in for the host IDE's API.
package com.intellij.database.datagrid

object GridUtilCore {
  fun isPageSizeUnlimited(pageSize: Int) = pageSize <= 0
}
