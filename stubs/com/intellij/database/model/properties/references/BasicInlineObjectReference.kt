// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.model.properties.references

/** A reference that holds its target inline. */
class BasicInlineObjectReference(val targetOrInlineData: Any) {
  companion object {
    @JvmStatic
    fun create(obj: Any) = BasicInlineObjectReference(obj)
  }
}
