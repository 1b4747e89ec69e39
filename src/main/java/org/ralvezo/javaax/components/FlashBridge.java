/*
 * Exposes static wrappers around native functions in the jaxflash library that create a native
 * component from an AXParam, open, play, stop and rewind a movie in it, and delete it. The static
 * initializer loads the library only when Win32Utils reports Windows; otherwise, or if loading
 * throws, it prints a warning and the native methods stay unlinked, so calling them throws
 * UnsatisfiedLinkError.
 */
package org.ralvezo.javaax.components;

import org.ralvezo.javaax.core.AXParam;
import org.ralvezo.javaax.core.Win32Utils;

public class FlashBridge {

	public static final String BRIDGE_WIN32_LIBRARY = "jaxflash";
	private static boolean BridgeLibraryLoaded = false;

	static {

		LoadNativeLibrary();
	}

	private static void LoadNativeLibrary(){
		int osType = Win32Utils.GetOperatingSystemType();
		if(osType == Win32Utils.OS_WINDOWS){
			try{
				System.loadLibrary(BRIDGE_WIN32_LIBRARY);
				BridgeLibraryLoaded = true;
			}catch(Throwable e){
				BridgeLibraryLoaded = false;
				e.printStackTrace();
				System.err.println("Could NOT load native Win32 Library! JavaAX Bridge Native Functions" +
						" will NOT be available...");

			}
		} else {
			System.err.println("Operating System is Not Windows! JavaAX Win32 Bridge Functions" +
					" will NOT be available...");
		}
	}

	private static native int AXCreateFlashComponent(AXParam axp);
	private static native void AXOpenMovie(int cmpntId, String filePath);
	private static native void AXPlayMovie(int cmpntId);
	private static native void AXStopMovie(int cmpntId);
	private static native void AXRewindMovie(int cmpntId);


	private static native void AXDeleteFlashComponent(int cmpntId);

	/**
	 * The returned int is the id that OpenMovie, PlayMovie, StopMovie, RewindMovie and finally
	 * DeleteFlashComponent pass back to name the same component.
	 */
	public static int CreateFlashComponent(AXParam axp){
		return AXCreateFlashComponent(axp);
	}

	public static void OpenMovie(int cmpntId, String filePath){
		AXOpenMovie(cmpntId, filePath);
	}

	public static void PlayMovie(int cmpntId){
		AXPlayMovie(cmpntId);
	}

	public static void StopMovie(int cmpntId){
		AXStopMovie(cmpntId);
	}

	public static void RewindMovie(int cmpntId){
		AXRewindMovie(cmpntId);
	}

	public static void DeleteFlashComponent(int cmpntId){
		AXDeleteFlashComponent(cmpntId);
	}

}
