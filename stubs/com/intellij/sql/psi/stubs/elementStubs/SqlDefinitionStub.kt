// Stand-in for the host IDE's API.
package com.intellij.sql.psi.stubs.elementStubs

class SqlDefinitionStub<T>(val element: T)
