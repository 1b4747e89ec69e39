/* The table of ActiveX components kept by the Flash and Media Player stand-ins in stubs/:
   ids 1, 2, ... are not reused, and an id that names no component does nothing. */
#ifndef AXCOMPONENT_H
#define AXCOMPONENT_H

#include "jaxstub.h"

#define MAX_COMPONENTS 256

typedef struct {
	int created;
	int state;
	char *path;	/* the movie or URL opened in it */
} AXComponent;

static AXComponent components[MAX_COMPONENTS + 1];
static int lastId = 0;

/* the component with that id, NULL when it names none */
static AXComponent *Component(jint cmpntId){
	return (cmpntId >= 1 && cmpntId <= lastId && components[cmpntId].created) ? &components[cmpntId] : NULL;
}

/* a new component in the window that axp names; 0, and none, for a handle <= 0 */
static jint CreateComponent(JNIEnv *env, jobject axp, const char *kind){
	if(AXParamGet(env, axp, "getHwnd") <= 0 || lastId == MAX_COMPONENTS){
		return 0;
	}
	components[++lastId].created = 1;
	ReportIn(env, axp, "%s component %d created", kind, lastId);
	return lastId;
}

static void OpenPath(JNIEnv *env, AXComponent *c, jstring path){
	free(c->path);
	c->path = CopyString(env, path);
}

static void DeleteComponent(JNIEnv *env, jint cmpntId, const char *kind){
	AXComponent *c = Component(cmpntId);
	if(c){
		free(c->path);
		c->path = NULL;
		c->created = 0;
		Report(env, "%s component %d deleted", kind, cmpntId);
	}
}

#endif
