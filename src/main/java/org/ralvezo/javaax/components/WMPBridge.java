/*
 * Static wrappers over native functions in the jaxwmp library that create a native media component
 * from an AXParam, open a URL in it, play, stop, report a status string and delete it. The static
 * initializer loads the library only when Win32Utils reports Windows, printing a warning otherwise
 * or if loading throws.
 */
package org.ralvezo.javaax.components;

import org.ralvezo.javaax.core.AXParam;
import org.ralvezo.javaax.core.Win32Utils;

public class WMPBridge {

	public static final String BRIDGE_WIN32_LIBRARY = "jaxwmp";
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

	private static native int AXCreateWMPComponent(AXParam axp);
	
	private static native void AXDeleteWMPComponent(int cmpntId);
	
	private static native void AXOpenURL(int cmpntId, String url);

	private static native void AXPlay(int cmpntId);
	
	private static native void AXStop(int cmpntId);
	
	private static native String AXGetStatusStr(int cmpntId);


	/**
	 * The returned int is the id that OpenURL, Play, Stop, GetStatusStr and finally
	 * DeleteWMPComponent take to name this component.
	 */
	public static int CreateWMPComponent(AXParam axp){
		return AXCreateWMPComponent(axp);
	}

	public static void DeleteWMPComponent(int cmpntId){
		AXDeleteWMPComponent(cmpntId);
	}
	
	public static void OpenURL(int cmpntId, String url){
		AXOpenURL(cmpntId, url);
	}

	public static void Play(int cmpntId){
		AXPlay(cmpntId);
	}
	
	public static void Stop(int cmpntId){
		AXStop(cmpntId);
	}
	
	/**
	 * The string comes straight from native code; nothing in Java parses or checks it.
	 */
	public static String GetStatusStr(int cmpntId){
		return AXGetStatusStr(cmpntId);
	}

}
