// Stand-in for the host IDE's API.
package com.intellij.database.dataSource.url

/** Parses jdbc:h2:mem:NAME, jdbc:h2:file:PATH, jdbc:h2:tcp://HOST[:PORT]/PATH and jdbc:h2:PATH, each with ;KEY=VALUE properties. */
class JdbcUrlParser(url: String) {
  private val parts = url.removePrefix("jdbc:h2:").split(';')
  private val parameter = parts[0].let {
    when {
      it.startsWith("mem:") -> "database" to it.substring(4)
      it.startsWith("file:") -> "file" to it.substring(5)
      it.startsWith("tcp://") -> "path" to it.substring(6).substringAfter('/')
      else -> "path" to it
    }
  }

  fun getParameter(name: String) = parameter.second.takeIf { parameter.first == name }

  fun findProperty(name: String) = parts.drop(1).map { it.split('=', limit = 2) }.firstOrNull { it[0].equals(name, true) }?.getOrNull(1)
}
