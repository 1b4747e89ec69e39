/*
 * Wraps native MCI functions in the jaxwmm library behind static methods that address an opened
 * device by a string alias. The static initializer loads the library only when Win32Utils reports
 * Windows, printing a warning otherwise or if loading throws. Play and DisplayVideo each mint a
 * fresh alias from a shared counter and pass it with the file path to native code, returning it so
 * that Stop, Close, Pause, Resume, Seek and the getters can reach the same device. Every
 * alias-taking method skips the native call for a null alias, and the getters then return 0.
 */
package org.ralvezo.javaax.components;

import org.ralvezo.javaax.core.AXParam;
import org.ralvezo.javaax.core.Win32Utils;

public class WMMBridge {

	public static final String BRIDGE_WIN32_LIBRARY = "jaxwmm";
	private static boolean BridgeLibraryLoaded = false;
	/**
	 * Only Play and DisplayVideo touch this, and both are static synchronized, so increments are
	 * serialized on the class lock: successive calls yield TestMMFile1, TestMMFile2, and so on,
	 * across both methods.
	 */
	private static int mciFileCount = 0;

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


	private static native void Win32MciPlay(String filePath, String mciRef);

	private static native void Win32MciStop(String mciRef);

	private static native void Win32MciClose(String mciRef);

	private static native void Win32MciPause(String mciRef);

	private static native void Win32MciResume(String mciRef);

	private static native void Win32MciSeek(String mciRef, long pos);

	private static native long Win32MciGetPosition(String mciRef);

	private static native int Win32MciGetTrack(String mciRef);

	private static native long Win32MciGetLength(String mciRef);

	private static native void Win32MciDisplayVideo(String filePath,
			String mciRef, AXParam axParams);
	
	

	public static synchronized String Play(String filePath){

		// alias of its own under which the MCI device is opened
		String mciRef = "TestMMFile" + (++mciFileCount);

		// With a null path nothing is opened, yet the counter has already advanced and the unused
		// alias is still returned.
		if(filePath != null){
			Win32MciPlay(filePath, mciRef);
		}
		return mciRef;
	}

	public static void Stop(String mciRef){
		if(mciRef != null){
			Win32MciStop(mciRef);
		}
	}

	public static void Close(String mciRef){
		if(mciRef != null){
			Win32MciClose(mciRef);
		}
	}

	public static void Pause(String mciRef){
		if(mciRef != null){
			Win32MciPause(mciRef);
		}
	}

	public static void Resume(String mciRef){
		if(mciRef != null){
			Win32MciResume(mciRef);
		}
	}

	public static void Seek(String mciRef, long pos){
		if(mciRef != null){
			Win32MciSeek(mciRef,pos);
		}
	}

	/**
	 * Returns whatever unit the native call reports; 0 here means only that no alias was given.
	 */
	public static long GetPosition(String mciRef){
		if(mciRef != null){
			return Win32MciGetPosition(mciRef);
		}
		return 0;
	}

	public static int GetTrack(String mciRef){
		if(mciRef != null){
			return Win32MciGetTrack(mciRef);
		}
		return 0;
	}

	public static long GetLength(String mciRef){
		if(mciRef != null){
			return Win32MciGetLength(mciRef);
		}
		return 0;
	}
	
	/**
	 * Shares Play's numbering, so an alias from one method never repeats one from the other; the
	 * AXParam travels to native code alongside the path.
	 */
	public static synchronized String DisplayVideo(String filePath, AXParam axParams){

		String mciRef = "TestMMFile" + (++mciFileCount);

		if(filePath != null){
			Win32MciDisplayVideo(filePath, mciRef, axParams);
		}
		return mciRef;
	}

}
