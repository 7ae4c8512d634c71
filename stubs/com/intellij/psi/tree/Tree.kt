// Stand-in for the host IDE's API.
package com.intellij.psi.tree

/**
 * Unlike the platform class, this takes no language and registers nothing.
 */
open class IElementType(val name: String) {
  override fun toString() = name
}

class TokenSet(private vararg val types: IElementType) {
  operator fun contains(type: IElementType?) = type in types

  companion object {
    fun create(vararg types: IElementType) = TokenSet(*types)
  }
}
