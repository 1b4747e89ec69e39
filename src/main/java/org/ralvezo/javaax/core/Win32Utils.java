/*
 * Detects the host operating system from the os.name property and, only on Windows, loads a native
 * library once when the class is first initialized, keeping the outcome in a static flag. Public
 * wrappers get a native window handle either from a Window object or from a trimmed frame title,
 * returning -2 for null or blank input. The AlwaysOnTop methods use that flag and handle to pass a
 * positive handle to a native call that sets or clears the window's topmost state.
 */
package org.ralvezo.javaax.core;

import java.awt.Frame;
import java.awt.Window;
import java.util.Locale;

public class Win32Utils {

  public static final String JAVAAX_WIN32_LIBRARY = "rljavaax32";

  public static final int OS_UNKNOWN = -1;
  public static final int OS_LINUX = 0;
  public static final String OS_LINUX_STR = "LINUX";
  public static final int OS_WINDOWS = 1;
  public static final String OS_WINDOWS_STR = "WINDOWS";

  /**
   * Set only by LoadNativeLibrary; both AlwaysOnTop methods return early while it is false, which
   * covers a failed load and any non-Windows system.
   */
  private static boolean Win32LibraryLoaded = false;

  static {
    //This will load the JavaAX Win32 Native Library... but ONLY if it is the Windows Operating System...
    LoadNativeLibrary();
  }

  /**
   * Upper-cases with the root locale so matching does not depend on the default locale; e.g.
   * "Windows 10" becomes "WINDOWS 10" and yields OS_WINDOWS, Linux is tested first, and a name
   * containing neither substring gives OS_UNKNOWN.
   */
  public static int GetOperatingSystemType() {
    String osName = System.getProperty("os.name").toUpperCase(Locale.ROOT);

    int osType = OS_UNKNOWN;

    if (osName.indexOf(OS_LINUX_STR) >= 0) {
      osType = OS_LINUX;
    }
    else {
      if (osName.indexOf(OS_WINDOWS_STR) >= 0) {
        osType = OS_WINDOWS;
      }
    }

    return osType;
  }

  private static void LoadNativeLibrary() {
    int osType = GetOperatingSystemType();

    if ( osType == OS_WINDOWS ) {
      // Throwable is caught so an UnsatisfiedLinkError from a missing library does not fail class
      // initialization; the flag stays false and only a message is printed.
      try {
        System.loadLibrary(JAVAAX_WIN32_LIBRARY);
        Win32LibraryLoaded = true;
      }
      catch ( Throwable t ) {
        Win32LibraryLoaded = false;
        t.printStackTrace();
        System.err.println("Could NOT load native Win32 Library! JavaAX Win32 Native Functions will NOT be available...");
      }
    }
    else {
      System.err.println("Operating System is Not Windows! JavaAX Win32 Native Functions will NOT be available...");
    }
  }

  private native static int Win32GetWindowsHandleByTitle( String frameTitle);
  
  private native static int Win32GetWindowsHandle( Window window );
  
  private native static void Win32AlwaysOnTop( int hwnd, boolean always );

  
  public static int GetWindowsHandle( Window window ) {
    return ( window != null ) ? Win32GetWindowsHandle(window) : -2;
  }
  
  public static int GetWindowsHandleByTitle( Frame frame ) {
    return ( frame != null ) ? Win32GetWindowsHandleByTitle(frame.getTitle()) : -2;
  }
  
  public static int GetWindowsHandleByTitle( String frameTitle ) {
    // A title made only of whitespace counts as blank and returns -2; otherwise the trimmed title
    // is what the native lookup receives.
    return ( frameTitle != null && frameTitle.trim().length() > 0 ) ? Win32GetWindowsHandleByTitle(frameTitle.trim()) : -2;
  }
  
  public static void AlwaysOnTop( Window window, boolean always ) {
    if ( !Win32LibraryLoaded ) {
      return;
    }
    
    int hwnd = GetWindowsHandle(window);
    
    // Only positive handles reach native code, so the -2 returned for null input and any
    // non-positive lookup result are silently ignored.
    if ( hwnd > 0 ) {
      Win32AlwaysOnTop(hwnd,always);
    }
  }
  
  public static void AlwaysOnTop( String frameTitle, boolean always ) {
    if ( !Win32LibraryLoaded ) {
      return;
    }

    int hwnd = GetWindowsHandleByTitle(frameTitle);
    
    if ( hwnd > 0 ) {
      Win32AlwaysOnTop(hwnd,always);
    }
    
  }

}
