// Stand-in for the host IDE's API.
package com.intellij.database.types

data class DasType(val name: String)

enum class DasTypeCategory { INTEGER, REAL, STRING, BOOLEAN, DATE_TIME, DATE, TIME, TIMESTAMP, INTERVAL, BYTES, UNKNOWN }
