// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.types

data class DasType(val name: String)

enum class DasTypeCategory { INTEGER, REAL, STRING, BOOLEAN, DATE_TIME, DATE, TIME, TIMESTAMP, INTERVAL, BYTES, UNKNOWN }
