package com.zenlevio.homeopathy.kotlin.commons;

/**
 * Each constant carries only a phone number that callers can read.
 */
public enum Doctor2 {
  ATUL("Dr. John Doe", "+910000000001"),
  VANDANA("Mrs. Dr. Jane Doe", "+910000000002");

  private final String phone;

  // The display label is accepted but not stored.
  private Doctor2(String label, String phone) {
    this.phone = phone;
  }

  public final String getPhone() {
    return this.phone;
  }
}
