// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.util.containers

class JBIterable<T>(items: Iterable<T>) : Iterable<T> by items
