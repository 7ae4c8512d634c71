// Stand-in for the host IDE's API.
package com.intellij.sql

/** The host's message bundle is not here: a message is its key. */
object SqlBundle {
  fun message(key: String) = key
}
