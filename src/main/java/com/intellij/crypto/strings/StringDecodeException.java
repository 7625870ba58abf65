/*
 * Declares a checked exception that carries no message or cause, only its type.
 */
package com.intellij.crypto.strings;

public class StringDecodeException extends Exception {
  /**
   * This is the only constructor, so every instance has a null message and cause.
   */
  public StringDecodeException() {
  }
}
