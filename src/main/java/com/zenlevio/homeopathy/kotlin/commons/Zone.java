/*
 * Pairs each zone with a display label, an integer code and a color resource id for drawing it.
 * The static lookup maps a code or a label back to its zone by scanning all values, and it returns
 * null when none matches.
 */
package com.zenlevio.homeopathy.kotlin.commons;

import com.zenlevio.homoeopathy.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Codes do not follow declaration order: GREEN is 1 and RED is 2, so ordinal() cannot stand in for
 * getCode().
 */
public enum Zone {
  RED("Red", 2, R.color.red_zone),
  GREEN("Green", 1, R.color.green_zone),
  CONTAINMENT("Containment", 3, R.color.containment_zone),
  CONTAINMENT_INFECTED_FAMILY("Containment (Infected Family)", 4, R.color.containment_zone_infected_family);

  public static final Lookup lookup = new Lookup(null);
  private final int code;
  private final int colorRes;
  private final String label;

  private Zone(String label, int code, int colorRes) {
    this.label = label;
    this.code = code;
    this.colorRes = colorRes;
  }

  public final int getColorRes() {
    return this.colorRes;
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
     * fromCode(1) returns GREEN, not the first declared RED, and fromCode(5) returns null.
     */
    public final Zone fromCode(int code) {
      Zone zone;
      Zone[] values = Zone.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        zone = values[i];
        if (zone.getCode() == code) {
          return zone;
        }
      }
      return null;
    }

    /**
     * The label must match exactly, including any text in parentheses: "Containment (Infected
     * Family)" returns CONTAINMENT_INFECTED_FAMILY, while "Containment" returns CONTAINMENT.
     */
    public final Zone fromLabel(String type) {
      Zone zone;
      Intrinsics.checkNotNullParameter(type, "type");
      Zone[] values = Zone.values();
      int length = values.length;
      for (int i = 0; i < length; i++) {
        zone = values[i];
        if (zone.getLabel().equals(type)) {
          return zone;
        }
      }
      return null;
    }
  }
}
