/* Stand-in for jaxflash, JavaAX's bridge to the Flash ActiveX control, which exists only on Windows.
   It plays nothing: each component keeps its movie's path and reports what it is told to do. */
#include "axcomponent.h"

static void Act(JNIEnv *env, jint cmpntId, const char *action){
	AXComponent *c = Component(cmpntId);
	if(c){
		Report(env, "Flash component %d %s %s", cmpntId, action, c->path ? c->path : "no movie");
	}
}

JNIEXPORT jint JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXCreateFlashComponent(JNIEnv *env, jclass cls, jobject axp){
	return CreateComponent(env, axp, "Flash");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXOpenMovie(JNIEnv *env, jclass cls, jint cmpntId, jstring filePath){
	AXComponent *c = Component(cmpntId);
	if(c){
		OpenPath(env, c, filePath);
		Report(env, "Flash component %d opened %s", cmpntId, c->path);
	}
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXPlayMovie(JNIEnv *env, jclass cls, jint cmpntId){
	Act(env, cmpntId, "plays");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXStopMovie(JNIEnv *env, jclass cls, jint cmpntId){
	Act(env, cmpntId, "stops");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXRewindMovie(JNIEnv *env, jclass cls, jint cmpntId){
	Act(env, cmpntId, "rewinds");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_FlashBridge_AXDeleteFlashComponent(JNIEnv *env, jclass cls, jint cmpntId){
	DeleteComponent(env, cmpntId, "Flash");
}
