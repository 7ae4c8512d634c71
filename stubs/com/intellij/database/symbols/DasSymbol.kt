// Stand-in for the host IDE's API.
package com.intellij.database.symbols

import com.intellij.database.model.ObjectKind

interface DasSymbol {
  val name: String
  val kind: ObjectKind
}
