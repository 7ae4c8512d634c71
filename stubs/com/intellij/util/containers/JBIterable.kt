// Stand-in for the host IDE's API.
package com.intellij.util.containers

class JBIterable<T>(items: Iterable<T>) : Iterable<T> by items
