// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql

/** The host's message bundle is not here: a message is its key. */
object SqlBundle {
  fun message(key: String) = key
}
