/*
 * Checks that KeystoreType lists exactly WINDOWS then MACOS, that valueOf returns the same MACOS
 * instance with its password option, and that an unknown name throws IllegalArgumentException.
 */
package com.install4j;

import java.util.Arrays;

import com.install4j.compiler.components.KeystoreType;
import junit.framework.TestCase;

/**
 * Looks the keystore types up through the registry that KeystoreType's static block fills.
 */
public class KeystoreTypeTest extends TestCase {

  public void testValuesAndValueOf() {
    // The lists are compared in order, so this also fails if values() returns MACOS before
    // WINDOWS.
    assertEquals(Arrays.asList(new KeystoreType[] {KeystoreType.WINDOWS, KeystoreType.MACOS}),
        Arrays.asList(KeystoreType.values()));
    KeystoreType macos = KeystoreType.valueOf("MACOS");
    assertSame(KeystoreType.MACOS, macos);
    assertEquals("--mac-keystore-password", macos.getCommandLineOption());
    try {
      KeystoreType.valueOf("LINUX");
      fail("an unknown keystore type was found");
    } catch (IllegalArgumentException expected) {
    }
  }
}
