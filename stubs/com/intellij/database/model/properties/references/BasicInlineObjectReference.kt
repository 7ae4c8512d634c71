// Stand-in for the host IDE's API.
package com.intellij.database.model.properties.references

class BasicInlineObjectReference(val targetOrInlineData: Any) {
  companion object {
    @JvmStatic
    fun create(obj: Any) = BasicInlineObjectReference(obj)
  }
}
