// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database

enum class Dbms { H2 }
