/*
 * Maps the two genders to a display label and an integer code. The shared lookup object converts
 * either value back to its constant by scanning all values, and it returns null when nothing
 * matches.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Gender {
  MALE("Male", 1),
  FEMALE("Female", 2);

  public static final Lookup lookup = new Lookup(null);
  private final int code;
  private final String label;

  private Gender(String label, int code) {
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
     * Linear scan over values(): fromCode(2) returns FEMALE, while fromCode(0) or fromCode(3)
     * returns null.
     */
    public final Gender fromCode(int code) {
      Gender gender;
      Gender[] values = Gender.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        gender = values[i];
        if (gender.getCode() == code) {
          return gender;
        }
      }
      return null;
    }

    /**
     * The match is exact and case-sensitive, so "male" returns null while "Male" returns MALE.
     */
    public final Gender fromLabel(String type) {
      Gender gender;
      Intrinsics.checkNotNullParameter(type, "type");
      Gender[] values = Gender.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        gender = values[i];
        if (gender.getLabel().equals(type)) {
          return gender;
        }
      }
      return null;
    }
  }
}
