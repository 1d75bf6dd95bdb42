/*
 * Checked exception type with only a no-argument constructor, so instances carry no message or
 * cause.
 */
package com.intellij.date;

public class CheckedException extends Exception {

  public CheckedException() {
  }

}
