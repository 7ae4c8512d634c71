package com.intellij.sql.dialects.h2;

/** H2's own tokens, on top of the common SQL ones. */
public interface H2Tokens extends H2OptionalKeywords {
}
