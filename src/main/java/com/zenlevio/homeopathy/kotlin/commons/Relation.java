/*
 * Lists family and social relations, each with a display label and a code numbered 1 to 10 in
 * declaration order. The static lookup turns a code or a label back into a constant and returns
 * null when none matches. It also builds the full label list in the same order.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public enum Relation {
  WIFE("Wife", 1),
  HUSBAND("Husband", 2),
  SON("Son", 3),
  DAUGHTER("Daughter", 4),
  MOTHER("Mother", 5),
  FATHER("Father", 6),
  BROTHER("Brother", 7),
  SISTER("Sister", 8),
  RELATIVE("Relative", 9),
  FRIEND("Friend", 10);

  public static final Lookup lookup = new Lookup(null);
  private final int code;
  private final String label;

  Relation(String label, int code) {
    this.label = label;
    this.code = code;
  }

  public final int getCode() {
    return this.code;
  }

  public final String getLabel() {
    return this.label;
  }

  public static final class Lookup {
    private Lookup() {
    }

    public Lookup(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * fromCode(4) returns DAUGHTER, and any value outside 1 to 10 returns null.
     */
    public final Relation fromCode(int code) {
      Relation relation;
      Relation[] values = Relation.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        relation = values[i];
        if (relation.getCode() == code) {
          return relation;
        }
      }
      return null;
    }

    /**
     * Builds a new list on each call: ten labels in declaration order from "Wife" to "Friend", so
     * index i holds the label of the relation whose code is i + 1.
     */
    public final ArrayList<String> getLabels() {
      ArrayList<String> nameList = new ArrayList<>();
      for (Relation relation : values()) {
        nameList.add(relation.getLabel());
      }
      return nameList;
    }

    /**
     * The comparison is exact and case-sensitive, and a null label throws at the check below
     * instead of returning null.
     */
    public final Relation fromLabel(String type) {
      Relation relation;
      Intrinsics.checkNotNullParameter(type, "type");
      Relation[] values = Relation.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        relation = values[i];
        if (relation.getLabel().equals(type)) {
          return relation;
        }
      }
      return null;
    }
  }
}
