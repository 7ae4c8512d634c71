// Stand-in for the host IDE's API.
package com.intellij.database.model.basic

import com.intellij.database.model.DasObject
import com.intellij.database.model.properties.CompositeText
import java.util.WeakHashMap

open class BasicElement : DasObject {
  var name = ""
  var schema: String? = null
  var comment: String? = null
  var isNameSurrogate = false
  var isFrozen = false
}

open class BasicModElement : BasicElement() {
  var source: CompositeText? = null
}

open class BasicModRoutine : BasicModElement()

open class BasicModView : BasicModElement()

object BasicDataObject {
  @JvmStatic
  fun freeze(obj: BasicElement) {
    obj.isFrozen = true
  }
}

open class GeneratedModelUtil {
  companion object {
    private val refColNames = WeakHashMap<BasicElement, List<String>>()

    @JvmStatic
    fun getDisplayOrder(e1: BasicElement, e2: BasicElement) = e1.name.compareTo(e2.name)

    @JvmStatic
    fun getRefColNamesByKey(key: BasicElement) = refColNames[key] ?: emptyList()

    @JvmStatic
    fun setRefColNamesByKey(key: BasicElement, names: List<String>) {
      refColNames[key] = names
    }

    /** The model here keeps no dependencies: nothing comes before an element. */
    @JvmStatic
    fun getPredecessors(element: BasicElement) = emptyList<BasicElement>()
  }
}
