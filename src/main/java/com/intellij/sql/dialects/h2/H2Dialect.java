/*
 * The H2 SQL dialect is a single shared instance that adds H2 types, an operator whitelist, system
 * variables, JSON member resolution and default imports to the base dialect. Default imports start
 * from the data source's JDBC URL: getDatabaseAndSchema extracts a database name and schema, and
 * getBaseImports turns them into a tree pattern. That pattern sits under the default namespace
 * when one is found, and otherwise is built from data-source, database and schema parts. The
 * operator set and system variables live in a nested holder class, so they are built only when
 * first accessed.
 */
package com.intellij.sql.dialects.h2;

import com.intellij.database.Dbms;
import com.intellij.database.dataSource.url.JdbcUrlParser;
import com.intellij.database.dialects.h2.types.H2TypeSystemKt;
import com.intellij.database.model.DasNamespace;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.ObjectName;
import com.intellij.database.psi.DbDataSource;
import com.intellij.database.symbols.DasSymbol;
import com.intellij.database.types.DasType;
import com.intellij.database.util.TreePattern;
import com.intellij.database.util.TreePatternUtils;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveState;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.sql.dialects.BuiltinFunction;
import com.intellij.sql.dialects.SqlDialectImplUtilCore;
import com.intellij.sql.dialects.SqlImportUtil;
import com.intellij.sql.dialects.base.SqlLanguageDialectBase;
import com.intellij.sql.dialects.base.TokensHelper;
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper;
import com.intellij.sql.dialects.functions.SqlFunctionsUtil;
import com.intellij.sql.psi.SqlReference;
import com.intellij.sql.psi.SqlScopeProcessor;
import com.intellij.sql.psi.SqlTokens;
import com.intellij.sql.psi.SqlUpdateStatement;
import com.intellij.sql.symbols.DasInlineSymbol;
import com.intellij.util.ObjectUtils;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class H2Dialect extends SqlLanguageDialectBase {
  public static final H2Dialect INSTANCE = new H2Dialect();

  private H2Dialect() {
    super("H2");
  }

  @Override
  protected @NotNull TokensHelper createTokensHelper() {
    return createTokensHelper(H2Tokens.class);
  }

  @Override
  public @NotNull Dbms getDbms() {return Dbms.H2;}

  @Override
  protected void addTypes(Map<String, BuiltinFunction.Type> myTypes) {
    super.addTypes(myTypes);
    // UUID and JSON are registered in addition to the base types.
    SqlFunctionsUtil.addSimpleType(myTypes, "UUID", "UUID", this);
    SqlFunctionsUtil.addSimpleType(myTypes, "JSON", "JSON", this);
  }

  @Override
  public boolean isOperatorSupported(@Nullable IElementType tokenType) {
    // A null token is never supported, and any other token must be in the fixed set.
    return tokenType != null && LazyData.ourSupportedOperators.contains(tokenType);
  }

  @Override
  public @NotNull Set<String> getSystemVariables() {
    return LazyData.ourSystemVars;
  }

  @Override
  public boolean processReservedEntitiesWithType(@Nullable String name,
                                                 @NotNull PsiElement place,
                                                 boolean resolve,
                                                 @NotNull SqlScopeProcessor processor) {
    // Dual entities are processed first, and if the processor stops there, the base lookup never
    // runs.
    if (!processReservedEntitiesWithTypeDual(name, place, resolve, processor)) return false;
    return super.processReservedEntitiesWithType(name, place, resolve, processor);
  }

  @Override
  public <T extends Collection<ObjectKind>> T getParentDbTypes(T result, ObjectKind type) {
    T res = super.getParentDbTypes(result, type);
    // A column kind may also have a column as its parent, besides the base parents.
    if (type == ObjectKind.COLUMN) {
      res.add(ObjectKind.COLUMN);
    }
    return res;
  }

  @Override
  public boolean processQualifiedResolve(@NotNull SqlScopeProcessor processor, @NotNull ResolveState state, @NotNull SqlReference ref, @NotNull DasType qualifierType) {
    // With a JSON-typed qualifier, any member name resolves to an inline column symbol built from
    // the reference itself, so no model lookup is needed; all other types go to the base
    // resolution.
    if (H2TypeSystemKt.isJson(qualifierType)) {
      DasSymbol symbol = new DasInlineSymbol(ref, false) {
        @Override
        public @NotNull ObjectKind getKind() {
          return ObjectKind.COLUMN;
        }
      };
      return processor.executeTarget(symbol, null, false, state);
    }
    return super.processQualifiedResolve(processor, state, ref, qualifierType);
  }

  @Override
  public @NotNull TreePattern getBaseImports(@Nullable DbDataSource dataSource, ObjectName @Nullable [] dsNames) {
    var dbAndSc = getDatabaseAndSchema(dataSource);
    DasNamespace namespace = getDefaultNamespace(dataSource, dbAndSc[0]);
    // A schema pattern is added under the namespace only when the namespace is not itself a
    // schema.
    if (namespace != null) {
      return SqlDialectImplUtilCore.createObjectPattern(dsNames, namespace,
                                                        namespace.getKind() == ObjectKind.SCHEMA ? null : TreePatternUtils.create(dbAndSc[1], ObjectKind.SCHEMA));
    }
    // Without a default namespace, the pattern is built from the data source names and the parsed
    // database, which may be null, plus the schema.
    return new TreePattern(SqlImportUtil
                             .createDataSources(dsNames,
                                                SqlImportUtil
                                                  .optAr(SqlImportUtil.createPositiveDatabase(dataSource == null,
                                                                                dbAndSc[0],
                                                                                TreePatternUtils.create(dbAndSc[1], ObjectKind.SCHEMA)))));
  }

  @Override
  public boolean supportsNaturalJoin() {
    return true;
  }

  @Override
  public boolean isTableAliasAllowedAt(@NotNull PsiElement element) {
    // A table alias is also allowed anywhere inside an UPDATE statement.
    return super.isTableAliasAllowedAt(element) || PsiTreeUtil.getContextOfType(element, SqlUpdateStatement.class) != null;
  }

  @Override
  public @NotNull SqlDateTimeLanguageHelper getDateTimeHelper() {
    return H2DateTimeLanguageHelper.INSTANCE;
  }

  /**
   * Element 0 holds the database name and element 1 the schema, and element 0 stays null when the
   * URL yields no name.
   */
  private static @NotNull ObjectName @NotNull [] getDatabaseAndSchema(@Nullable DbDataSource dataSource) {
    ObjectName[] dbAndSc = new ObjectName[2];
    JdbcUrlParser parsed = SqlDialectImplUtilCore.getParsed(SqlImportUtil.getConnectionConfig(dataSource));
    if (parsed != null) {
      // nullize turns an empty "database" parameter into null, so the file or path fallback still
      // applies.
      dbAndSc[0] = ObjectName.plain(StringUtil.nullize(parsed.getParameter("database")));
      if (dbAndSc[0] == null) {
        String path = StringUtil.nullize(parsed.getParameter("file"));
        if (path == null) {
          path = StringUtil.nullize(parsed.getParameter("path"));
        }
        if (path != null) {
          // Only the last path segment is kept, so a path of /data/test gives the database name
          // "test".
          dbAndSc[0] = ObjectName.plain(new File(path).getName());
        }
      }
      // The "schema" property is preferred over the "schema" URL parameter.
      dbAndSc[1] = ObjectName.plain(ObjectUtils.chooseNotNull(parsed.findProperty("schema"), parsed.getParameter("schema")));
    }
    // "public" is used when there is no parsed URL or no schema was found.
    if (dbAndSc[1] == null) {
      dbAndSc[1] = ObjectName.plain("public");
    }
    return dbAndSc;
  }

  /**
   * Fields are initialised when this class is first used, which happens after INSTANCE exists.
   */
  static final class LazyData {
    static final Set<String> ourSystemVars = Collections.unmodifiableSet(SqlDialectImplUtilCore.loadSystemVars(H2Dialect.INSTANCE));
    /**
     * H2's REGEXP keyword is accepted as an operator alongside the standard SQL operator tokens.
     */
    static final Set<IElementType> ourSupportedOperators = Set.of(
      SqlTokens.SQL_OP_PLUS, SqlTokens.SQL_OP_MINUS, SqlTokens.SQL_OP_MUL, SqlTokens.SQL_OP_DIV, SqlTokens.SQL_OP_NEQ, SqlTokens.SQL_OP_LE,
      SqlTokens.SQL_OP_LT, SqlTokens.SQL_OP_GE, SqlTokens.SQL_OP_EQ, SqlTokens.SQL_OP_GT, SqlTokens.SQL_OP_CONCAT, SqlTokens.SQL_AND,
      SqlTokens.SQL_NOT, SqlTokens.SQL_OR, SqlTokens.SQL_IS, SqlTokens.SQL_LIKE, SqlTokens.SQL_COLLATE, SqlTokens.SQL_IN, SqlTokens.SQL_OP_NEQ2,
      SqlTokens.SQL_OP_MODULO, H2OptionalKeywords.H2_REGEXP);
  }
}
