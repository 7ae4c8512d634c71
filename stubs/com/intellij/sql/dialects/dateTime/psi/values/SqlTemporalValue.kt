// Stand-in for the host IDE's API: only what the H2 code calls.
package com.intellij.sql.dialects.dateTime.psi.values

import com.intellij.psi.PsiElement

/** One value of a date/time literal, [psi] its node in the literal's tree. */
open class SqlTemporalValue<T>(val psi: PsiElement, val value: T) {
  class Hour(psi: PsiElement) : SqlTemporalValue<Int?>(psi, psi.text.toIntOrNull())
  class SecondFraction(psi: PsiElement) : SqlTemporalValue<Int?>(psi, psi.text.toIntOrNull())
}
