// Stand-in for the host IDE's API.
package com.intellij.database.model.properties

enum class ColumnKind { NORMAL, GENERATED_VIRTUAL }

data class CompositeText(val text: String, val kind: Kind) {
  enum class Kind { DECOMPILED_TEXT }
}
