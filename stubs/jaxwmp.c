/* Stand-in for jaxwmp, JavaAX's bridge to the Windows Media Player control, which exists only on Windows.
   It plays nothing: each component keeps its URL and the status that Media Player would show. */
#include "axcomponent.h"

enum { READY, OPENED, PLAYING, STOPPED };
static const char *STATUS[] = { "Ready", "Opened '%s'", "Playing '%s'", "Stopped" };

static const char *Status(AXComponent *c, char *status, size_t size){
	snprintf(status, size, STATUS[c->state], c->path);
	return status;
}

/* sets and reports the status */
static void SetState(JNIEnv *env, jint cmpntId, int state){
	AXComponent *c = Component(cmpntId);
	char status[1024];
	if(c){
		c->state = state;
		Report(env, "WMP component %d: %s", cmpntId, Status(c, status, sizeof status));
	}
}

JNIEXPORT jint JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXCreateWMPComponent(JNIEnv *env, jclass cls, jobject axp){
	jint cmpntId = CreateComponent(env, axp, "WMP");
	SetState(env, cmpntId, READY);
	return cmpntId;
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXDeleteWMPComponent(JNIEnv *env, jclass cls, jint cmpntId){
	DeleteComponent(env, cmpntId, "WMP");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXOpenURL(JNIEnv *env, jclass cls, jint cmpntId, jstring url){
	AXComponent *c = Component(cmpntId);
	if(c){
		OpenPath(env, c, url);
		SetState(env, cmpntId, OPENED);
	}
}

/* with no URL open it stays as it is */
JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXPlay(JNIEnv *env, jclass cls, jint cmpntId){
	AXComponent *c = Component(cmpntId);
	if(c){
		SetState(env, cmpntId, c->path ? PLAYING : c->state);
	}
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXStop(JNIEnv *env, jclass cls, jint cmpntId){
	SetState(env, cmpntId, STOPPED);
}

JNIEXPORT jstring JNICALL Java_org_ralvezo_javaax_components_WMPBridge_AXGetStatusStr(JNIEnv *env, jclass cls, jint cmpntId){
	AXComponent *c = Component(cmpntId);
	char status[1024];
	return c ? (*env)->NewStringUTF(env, Status(c, status, sizeof status)) : NULL;
}
