// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.psi.stubs

interface SqlStubbedElement {
  val greenStub: Any?
}
