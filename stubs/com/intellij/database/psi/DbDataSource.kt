// Stand-in for the host IDE's API.
package com.intellij.database.psi

import com.intellij.database.model.DasNamespace

class DbDataSource(val url: String, vararg val namespaces: DasNamespace)
