/* Stand-in for rljavaax32, JavaAX's Win32 window functions, which exist only on Windows.
   A window's handle is its place, from 1, in a table of the windows it has been asked about. */
#include <jni.h>

#define MAX_WINDOWS 256

static jobject windows[MAX_WINDOWS];
static int windowCount = 0;

static jint HandleOf(JNIEnv *env, jobject window){
	for(int i = 0; i < windowCount; i++){
		if((*env)->IsSameObject(env, windows[i], window)){
			return i + 1;
		}
	}
	if(windowCount == MAX_WINDOWS){
		return 0;
	}
	windows[windowCount] = (*env)->NewGlobalRef(env, window);
	return ++windowCount;
}

JNIEXPORT jint JNICALL Java_org_ralvezo_javaax_core_Win32Utils_Win32GetWindowsHandle(JNIEnv *env, jclass cls, jobject window){
	return HandleOf(env, window);
}

/* as FindWindow: the frame whose title equals frameTitle, 0 when there is none */
JNIEXPORT jint JNICALL Java_org_ralvezo_javaax_core_Win32Utils_Win32GetWindowsHandleByTitle(JNIEnv *env, jclass cls, jstring frameTitle){
	jclass frameClass = (*env)->FindClass(env, "java/awt/Frame");
	jobjectArray frames = (*env)->CallStaticObjectMethod(env, frameClass,
			(*env)->GetStaticMethodID(env, frameClass, "getFrames", "()[Ljava/awt/Frame;"));
	jmethodID getTitle = (*env)->GetMethodID(env, frameClass, "getTitle", "()Ljava/lang/String;");
	jmethodID equals = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, frameTitle), "equals", "(Ljava/lang/Object;)Z");
	jsize count = (*env)->GetArrayLength(env, frames);
	for(jsize i = 0; i < count; i++){
		jobject frame = (*env)->GetObjectArrayElement(env, frames, i);
		if((*env)->CallBooleanMethod(env, frameTitle, equals, (*env)->CallObjectMethod(env, frame, getTitle))){
			return HandleOf(env, frame);
		}
	}
	return 0;
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_core_Win32Utils_Win32AlwaysOnTop(JNIEnv *env, jclass cls, jint hwnd, jboolean always){
	if(hwnd >= 1 && hwnd <= windowCount){
		jobject window = windows[hwnd - 1];
		(*env)->CallVoidMethod(env, window,
				(*env)->GetMethodID(env, (*env)->GetObjectClass(env, window), "setAlwaysOnTop", "(Z)V"), always);
	}
}
