/*
 * Tests how Win32Utils reads the operating system from the os.name property and how it finds
 * native handles for AWT windows. The OS test changes JVM-wide state, the os.name property and the
 * default locale, and restores both in finally so later tests see the real values. Each handle
 * test builds its own titled frame and disposes of it in finally.
 */
package org.ralvezo.javaax.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

import org.junit.Test;

public class Win32UtilsTest {

  @Test
  public void testOperatingSystemTypeFromOsName() {
    String osName = System.getProperty("os.name");
    Locale locale = Locale.getDefault();
    try {
      System.setProperty("os.name", "Windows 10");
      assertEquals(Win32Utils.OS_WINDOWS, Win32Utils.GetOperatingSystemType());
      // A name holding both words must count as Linux, so a plain search for "Windows" would not
      // pass.
      System.setProperty("os.name", "Linux under Windows");
      assertEquals(Win32Utils.OS_LINUX, Win32Utils.GetOperatingSystemType());
      System.setProperty("os.name", "Mac OS X");
      assertEquals(Win32Utils.OS_UNKNOWN, Win32Utils.GetOperatingSystemType());
      // Under the Turkish locale, case conversion of the letter i differs (upper-case i becomes a
      // dotted capital), and Windows must still be recognised.
      Locale.setDefault(Locale.forLanguageTag("tr-TR"));
      System.setProperty("os.name", "Windows 10");
      assertEquals(Win32Utils.OS_WINDOWS, Win32Utils.GetOperatingSystemType());
    }
    finally {
      Locale.setDefault(locale);
      System.setProperty("os.name", osName);
    }
  }

  @Test
  public void testWindowHandleEqualsHandleByTitle() {
    Frame frame = new Frame("JavaAX handle test");
    try {
      int hwnd = Win32Utils.GetWindowsHandle(frame);
      // The handle is positive and stable across calls, and a lookup by the frame or by its title
      // finds the same one.
      assertTrue(hwnd > 0);
      assertEquals(hwnd, Win32Utils.GetWindowsHandle(frame));
      assertEquals(hwnd, Win32Utils.GetWindowsHandleByTitle(frame));
      // Blanks around the title are ignored; an unknown title gives 0.
      assertEquals(hwnd, Win32Utils.GetWindowsHandleByTitle(" JavaAX handle test "));
      assertEquals(0, Win32Utils.GetWindowsHandleByTitle("No such JavaAX window"));
    }
    finally {
      frame.dispose();
    }
  }

  @Test
  public void testNoHandleForNullOrBlank() {
    // -2 marks null or blank input, apart from the 0 returned when no window matches.
    assertEquals(-2, Win32Utils.GetWindowsHandle((Window) null));
    assertEquals(-2, Win32Utils.GetWindowsHandleByTitle((Frame) null));
    assertEquals(-2, Win32Utils.GetWindowsHandleByTitle((String) null));
    assertEquals(-2, Win32Utils.GetWindowsHandleByTitle("  "));
  }

  @Test
  public void testAlwaysOnTopOnAndOff() {
    Frame frame = new Frame("JavaAX on top test");
    try {
      Win32Utils.AlwaysOnTop(frame, true);
      assertTrue(frame.isAlwaysOnTop());
      // Switching by title acts on the same frame that was switched on by reference.
      Win32Utils.AlwaysOnTop("JavaAX on top test", false);
      assertFalse(frame.isAlwaysOnTop());
    }
    finally {
      frame.dispose();
    }
  }

}
