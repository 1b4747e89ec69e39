/* Shared by the Linux stand-ins in stubs/ for JavaAX's Windows native libraries:
   they render nothing and report each action as one line on System.out. */
#ifndef JAXSTUB_H
#define JAXSTUB_H

#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* prints a line on System.out or System.err, as stream names it */
static void Print(JNIEnv *env, const char *stream, const char *line){
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, stream, "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static void Report(JNIEnv *env, const char *format, ...){
	char line[2048];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);
	Print(env, "out", line);
}

/* one int property of an AXParam, read through its getter, e.g. "getHwnd" */
static int AXParamGet(JNIEnv *env, jobject axp, const char *getter){
	return (*env)->CallIntMethod(env, axp, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, axp), getter, "()I"));
}

/* reports what was done, followed by the window and the rectangle that axp names */
static void ReportIn(JNIEnv *env, jobject axp, const char *format, ...){
	char what[1024];
	va_list args;
	va_start(args, format);
	vsnprintf(what, sizeof what, format, args);
	va_end(args);
	Report(env, "%s in window %d at %d,%d size %dx%d", what, AXParamGet(env, axp, "getHwnd"),
			AXParamGet(env, axp, "getX"), AXParamGet(env, axp, "getY"),
			AXParamGet(env, axp, "getWidth"), AXParamGet(env, axp, "getHeight"));
}

/* a malloc'ed copy of a Java string, NULL for null */
static char *CopyString(JNIEnv *env, jstring s){
	if(s == NULL){
		return NULL;
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

#endif
