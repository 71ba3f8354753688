/*
 * Two keystore kinds, built on the Enum_ base class instead of a language enum. Each constant
 * holds a display name, the command-line option that carries its password, and an Ant attribute
 * name.
 */
package com.install4j.compiler.components;

import com.rc.retroweaver.runtime.Enum_;

public final class KeystoreType extends Enum_ {

  public static final KeystoreType WINDOWS = new KeystoreType("WINDOWS", 0, "Windows", "--win-keystore-password", "winKeystorePassword");

  public static final KeystoreType MACOS = new KeystoreType("MACOS", 1, "Mac OS", "--mac-keystore-password", "macKeystorePassword");
  private String keystoreName;
  private String commandLineOption;
  private String antTaskAttribute;
  /**
   * The order here matches the ordinals 0 and 1 given to the constants.
   */
  private static final KeystoreType[] VALUES = {WINDOWS, MACOS};
  private static final long serialVersionUID = 0L;

  static {
    // Static initializers run in textual order, so VALUES already holds both constants when they
    // are registered here.
    setEnumValues(values(), KeystoreType.class);
  }

  public static KeystoreType[] values() {
    // A clone is returned, so callers cannot change the shared array.
    return (KeystoreType[]) VALUES.clone();
  }

  /**
   * Takes the constant name such as "MACOS", not the display name "Mac OS".
   */
  public static KeystoreType valueOf(String name) {
    return (KeystoreType) Enum_.valueOf(KeystoreType.class, name);
  }

  private KeystoreType(String name, int ordinal, String keystoreName, String commandLineOption, String antTaskAttribute) {
    super(name, ordinal);
    this.keystoreName = keystoreName;
    this.commandLineOption = commandLineOption;
    this.antTaskAttribute = antTaskAttribute;
  }

  /**
   * Gives the display name, for example "Mac OS" instead of "MACOS".
   */
  public String toString() {
    return keystoreName;
  }

  public String getKeystoreName() {
    return keystoreName;
  }

  public String getCommandLineOption() {
    return commandLineOption;
  }

  public String getAntTaskAttribute() {
    return antTaskAttribute;
  }
}
