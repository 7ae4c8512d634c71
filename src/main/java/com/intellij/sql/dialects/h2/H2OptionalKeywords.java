/*
 * Declares a token type for the REGEXP keyword in H2 SQL.
 */
package com.intellij.sql.dialects.h2;

import com.intellij.psi.tree.IElementType;

public interface H2OptionalKeywords {
  IElementType H2_REGEXP = new IElementType("REGEXP");
}
