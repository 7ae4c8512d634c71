// Stand-in for the host IDE's API.
package com.intellij.sql.dialects.dateTime.psi.values

import com.intellij.psi.PsiElement

open class SqlTemporalValue<T>(val psi: PsiElement, val value: T) {
  class Hour(psi: PsiElement) : SqlTemporalValue<Int?>(psi, psi.text.toIntOrNull())
  class SecondFraction(psi: PsiElement) : SqlTemporalValue<Int?>(psi, psi.text.toIntOrNull())
}
