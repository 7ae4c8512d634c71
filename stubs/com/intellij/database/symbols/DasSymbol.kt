// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.symbols

import com.intellij.database.model.ObjectKind

interface DasSymbol {
  val name: String
  val kind: ObjectKind
}
