// Stand-in for the host IDE's API.
package com.intellij.database.dialects

interface DatabaseDialectEx
