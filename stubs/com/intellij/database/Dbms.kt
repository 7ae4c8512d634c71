// Stand-in for the host IDE's API.
package com.intellij.database

enum class Dbms { H2 }
