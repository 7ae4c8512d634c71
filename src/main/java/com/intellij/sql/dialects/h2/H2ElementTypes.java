/*
 * Declares the H2 dialect's PSI element types as interface constants, each fetched by name from
 * SqlTokenRegistry or a SqlCompositeElementTypes factory when its interface is initialized. Nested
 * interfaces group them: Extra holds a reference type, Misc a plain composite, Stubs the
 * stub-backed statement types, and All merges the groups.
 */
package com.intellij.sql.dialects.h2;

import com.intellij.database.model.ObjectKind;
import com.intellij.sql.psi.SqlCompositeElementType;
import com.intellij.sql.psi.SqlCompositeElementTypes;
import com.intellij.sql.psi.SqlReferenceElementType;
import com.intellij.sql.psi.stubs.elementTypes.SqlAlterStatementStubElementType;
import com.intellij.sql.psi.stubs.elementTypes.SqlDefinitionExStubElementType;
import com.intellij.sql.psi.stubs.elementTypes.SqlDefinitionStubElementType;
import com.intellij.sql.util.SqlTokenRegistry;

public interface H2ElementTypes {

  interface Extra {
    SqlReferenceElementType H2_CONSTANT_REFERENCE = SqlCompositeElementTypes.getCompositeRefType("H2_CONSTANT_REFERENCE", ObjectKind.CONSTANT, true);
  }

  interface Misc {
    SqlCompositeElementType H2_ON_UPDATE_CLAUSE = SqlTokenRegistry.getCompositeType("H2_ON_UPDATE_CLAUSE");
  }

  /**
   * Extending Extra lets H2_CREATE_CONSTANT_STATEMENT name H2_CONSTANT_REFERENCE unqualified.
   */
  interface Stubs extends Extra {
    //Alter refactoring
    SqlAlterStatementStubElementType H2_RENAME_STATEMENT = (SqlAlterStatementStubElementType)SqlTokenRegistry.getCompositeType("H2_RENAME_STATEMENT",
                                                                                                              SqlAlterStatementStubElementType
                                                                                                                .factory(SqlCompositeElementTypes.SQL_TABLE_REFERENCE));


    //Create refactoring
    SqlDefinitionStubElementType H2_CREATE_CONSTANT_STATEMENT = SqlDefinitionExStubElementType.getDefinitionType("H2_CREATE_CONSTANT_STATEMENT", H2_CONSTANT_REFERENCE);
    /**
     * Savepoints reuse the shared SQL_SAVEPOINT_REFERENCE rather than an H2-specific reference
     * type.
     */
    SqlDefinitionStubElementType H2_CREATE_SAVEPOINT_STATEMENT = SqlDefinitionExStubElementType.getDefinitionType("H2_CREATE_SAVEPOINT_STATEMENT", SqlCompositeElementTypes.SQL_SAVEPOINT_REFERENCE);
  }

  /**
   * Inheriting Extra twice, directly and through Stubs, causes no ambiguity because both paths
   * reach the same field.
   */
  interface All extends Misc, Stubs, Extra {}
}
