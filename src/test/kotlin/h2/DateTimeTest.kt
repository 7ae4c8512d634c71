/*
 * Checks the H2 date/time literal checker for DATE, TIME and TIMESTAMP roots. Each case runs the
 * dialect's helper on a string literal and compares the list of messages it returns. An empty list
 * means the literal is accepted.
 */
package h2

import com.intellij.psi.tree.IElementType
import com.intellij.sql.SqlBundle
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.DATE
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.TIME
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.Companion.TIMESTAMP
import com.intellij.sql.dialects.h2.H2Dialect
import com.intellij.sql.psi.SqlStringLiteralExpression
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class DateTimeTest {
  /**
   * The quotes are added here, so the cases pass bare text.
   */
  private fun check(root: IElementType, text: String) = H2Dialect.INSTANCE.dateTimeHelper.check(SqlStringLiteralExpression("'$text'"), root)

  @Test
  fun date() {
    // A leap day and a negative year both pass.
    assertEquals(listOf<String>(), check(DATE, "2024-02-29") + check(DATE, "-0044-03-15"))
    assertEquals(listOf("'-' expected", "'-' expected"), check(DATE, "2024/02/29"))
    assertEquals(listOf("month 13 is not in 1..12"), check(DATE, "2024-13-01"))
    assertEquals(listOf("positive number expected"), check(DATE, "2024-02-"))
    assertEquals(listOf("unexpected ' '"), check(DATE, "2024-02-29 12:00:00"))
  }

  @Test
  fun time() {
    // Dots may stand in for colons, and hours may be negative or above 23.
    assertEquals(listOf<String>(), check(TIME, "12:30:45") + check(TIME, "12.30.45") + check(TIME, "-5:00:00") + check(TIME, "27:00:00"))
    assertEquals(listOf("minute 61 is not in 0..59"), check(TIME, "12:61:00"))
    assertEquals(listOf("':' expected"), check(TIME, "12:30 45"))
    // A fractional second in a TIME literal draws only this rounding notice, not an error.
    assertEquals(listOf(SqlBundle.message("inspection.message.fractional.part.is.rounded.off.unless.its.a.timestamp.literal")), check(TIME, "12:30:45.5"))
  }

  @Test
  fun timestamp() {
    assertEquals(listOf<String>(), check(TIMESTAMP, "2024-02-29 12:30:45.123") + check(TIMESTAMP, "2024-02-29"))
    assertEquals(listOf("second 60 is not in 0..59"), check(TIMESTAMP, "2024-02-29 12:30:60"))
    // The lexer joins a run of spaces into one token, so the message quotes both spaces.
    assertEquals(listOf("unexpected '  '"), check(TIMESTAMP, "2024-02-29  12:30:45"))
  }
}
