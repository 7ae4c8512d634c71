// Stand-in for the host IDE's API.
package com.intellij.database.model.meta

import java.lang.reflect.Modifier

class BasicMetaObject<T>(private val factory: () -> T, private vararg val references: Pair<String, BasicMetaReference<*, *>>) {
  fun newDataObject() = factory()

  @Suppress("UNCHECKED_CAST")
  fun <E, R> getReference(id: String) = references.firstOrNull { it.first == id }?.second as BasicMetaReference<E, R>?
}

class BasicMetaReference<E, T>(@JvmField vararg val targets: BasicMetaObject<T>)

object BasicMetaUtils {
  @JvmStatic
  fun <E, T> getReferenceDesc(ref: BasicMetaReference<E, T>?) = ref

  @JvmStatic
  fun copyProperties(from: Any, to: Any, vararg flags: Boolean) {
    for (c in generateSequence(from.javaClass) { it.superclass }) {
      for (f in c.declaredFields) if (!Modifier.isStatic(f.modifiers)) f.apply { isAccessible = true }.set(to, f.get(from))
    }
  }
}
