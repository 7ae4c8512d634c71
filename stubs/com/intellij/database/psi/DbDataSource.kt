// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.psi

import com.intellij.database.model.DasNamespace

/** A data source: its JDBC URL and the namespaces its model holds. */
class DbDataSource(val url: String, vararg val namespaces: DasNamespace)
