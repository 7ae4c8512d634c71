// Stand-in for the host IDE's API.
package com.intellij.sql.psi.stubs

interface SqlStubbedElement {
  val greenStub: Any?
}
