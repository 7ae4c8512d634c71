// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.database.dialects

interface DatabaseDialectEx
