// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.psi.stubs.elementStubs

class SqlDefinitionStub<T>(val element: T)
