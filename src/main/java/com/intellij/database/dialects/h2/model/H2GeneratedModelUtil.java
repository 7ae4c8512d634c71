/*
 * Static helpers back H2 model properties. A column's sequence identity is read from, and written
 * as, a frozen inline sequence object held in the column's sequence reference. Sequences with
 * surrogate names get an ordering based on their values, and several flags map onto existing
 * element state. Setters compare against the current value first and return unchanged when they
 * are equal, while foreign-key reference columns and domain-check predecessors go to the base
 * helpers.
 */
package com.intellij.database.dialects.h2.model;

import com.intellij.database.model.SequenceIdentity;
import com.intellij.database.model.basic.BasicDataObject;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.model.basic.GeneratedModelUtil;
import com.intellij.database.model.meta.BasicMetaObject;
import com.intellij.database.model.meta.BasicMetaUtils;
import com.intellij.database.model.properties.ColumnKind;
import com.intellij.database.model.properties.references.BasicInlineObjectReference;
import com.intellij.openapi.util.Comparing;
import com.intellij.util.ArrayUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class H2GeneratedModelUtil extends GeneratedModelUtil {

  /**
   * Returns null when the column has no sequence reference, and UNKNOWN when a reference exists
   * but neither a target nor inline data resolves.
   */
  public static SequenceIdentity getSequenceIdentity(@NotNull H2TableColumn column) {
    var info = column.getSequenceRefInfo();
    if (info == null) return null;
    var seq = info.getTargetOrInlineData();
    return seq == null ? SequenceIdentity.UNKNOWN : ((H2Sequence)seq).getSequenceIdentity();
  }

  public static void setSequenceIdentity(H2TableColumn column, SequenceIdentity identity) {
    if (null == identity) {
      column.setSequenceRef(null);
      return;
    }
    // An equal identity leaves the existing reference and its sequence object untouched.
    if (identity.equals(getSequenceIdentity(column))) return;
    var info = column.getSequenceRefInfo();
    // The previous sequence's properties are copied into the new object below, so only the
    // identity changes.
    var prev = info == null ? null : info.getTargetOrInlineData();
    var desc = BasicMetaUtils.getReferenceDesc(column.getMetaObject().<H2TableColumn, H2Sequence>getReference(H2TableColumn.SEQUENCE_REF));
    // The first target meta-object of the SEQUENCE_REF descriptor creates the new sequence, and
    // without one the setter does nothing.
    BasicMetaObject<H2Sequence> meta = desc == null ? null : ArrayUtil.getFirstElement(desc.targets);
    if (meta == null) return;
    H2Sequence seq = meta.newDataObject();
    if (prev != null) {
      BasicMetaUtils.copyProperties(prev, seq, false, false);
    }
    seq.setSequenceIdentity(identity);
    // The sequence is frozen before it is wrapped as an inline reference.
    BasicDataObject.freeze(seq);
    column.setSequenceRef(BasicInlineObjectReference.create(seq));
  }

  /**
   * Named sequences sort before surrogate-named ones: named versus surrogate gives
   * Boolean.compare(false, true) = -1. Two surrogate sequences compare by min, max, increment,
   * cycle flag, cache size and then comment, and two named ones use the base element order.
   */
  public static int getDisplayOrder(@NotNull H2Sequence e1, @NotNull H2Sequence e2) {
    boolean s1 = e1.isNameSurrogate(), s2 = e2.isNameSurrogate();
    if (s1 || s2) {
      if (s1 != s2) return Boolean.compare(s1, s2);

      SequenceIdentity si1 = e1.getSequenceIdentity(), si2 = e2.getSequenceIdentity();
      int res = Comparing.compare(si1.min, si2.min);
      if (res != 0) return res;
      res = Comparing.compare(si1.max, si2.max);
      if (res != 0) return res;
      res = Comparing.compare(si1.increment, si2.increment);
      if (res != 0) return res;
      res = Boolean.compare(e1.isCycled(), e2.isCycled());
      if (res != 0) return res;
      res = Long.compare(e1.getCacheSize(), e2.getCacheSize());
      if (res != 0) return res;
      res = Comparing.compare(e1.getComment(), e2.getComment());
      return res;
    }
    else return getDisplayOrder((BasicElement)e1, (BasicElement)e2);
  }

  public static boolean getAutoCreated(@NotNull H2Sequence element) {
    return element.isNameSurrogate();
  }

  public static boolean getAutoCreated(@NotNull H2Index element) {
    return element.isNameSurrogate();
  }

  public static boolean getAutoCreated(@NotNull H2Role element) {
    // Case-sensitive, so a role named "public" is not auto-created.
    return element.getName().equals("PUBLIC");
  }

  public static List<String> getRefColNames(H2ForeignKey fk) {
    return getRefColNamesByKey(fk);
  }

  public static void setRefColNames(H2ForeignKey fk, List<String> names) {
    setRefColNamesByKey(fk, names);
  }

  public static @NotNull Iterable<? extends BasicElement> getPredecessors(@NotNull H2DomainCheck element) {
    return getPredecessors((BasicElement)element);
  }

  public static boolean isComputed(H2TableColumn column) {
    // Any kind other than NORMAL counts as computed.
    return column.getColumnKind() != ColumnKind.NORMAL;
  }

  public static void setComputed(H2TableColumn column, boolean computed) {
    if (computed == isComputed(column)) return;
    // Setting computed on an already non-normal column returns early, so its existing kind is kept
    // rather than replaced by GENERATED_VIRTUAL.
    column.setColumnKind(computed ? ColumnKind.GENERATED_VIRTUAL : ColumnKind.NORMAL);
  }
}
