/* Stand-in for jaxwmm, JavaAX's bridge to Windows MCI playback, which exists only on Windows.
   It makes no sound and shows no video: it opens RIFF WAVE and AVI files under an alias, takes their
   length from their headers and keeps the position by the clock, in milliseconds. */
#include <time.h>
#include "jaxstub.h"

#define MAX_ALIASES 16

typedef struct {
	char *alias;	/* NULL while the device is closed */
	int playing;
	jlong length;
	jlong position;	/* where playing began, or where it is held */
	jlong started;	/* the clock when playing began */
} MciDevice;

static MciDevice devices[MAX_ALIASES];

static jlong Now(void){
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (jlong)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static jlong LE32(const unsigned char *p){
	return p[0] | p[1] << 8 | p[2] << 16 | (jlong)p[3] << 24;
}

/* the length from a RIFF WAVE or AVI file's headers, -1 for any other file, as MCI refuses it */
static jlong MediaLength(const char *path){
	FILE *f = fopen(path, "rb");
	unsigned char h[12], body[20];
	jlong length = -1, byteRate = 0, dataSize = -1;
	if(f == NULL){
		return -1;
	}
	if(fread(h, 1, 12, f) == 12 && memcmp(h, "RIFF", 4) == 0){
		int wave = memcmp(h + 8, "WAVE", 4) == 0;
		int avi = memcmp(h + 8, "AVI ", 4) == 0;
		while((wave || avi) && length < 0 && fread(h, 1, 8, f) == 8){
			jlong size = LE32(h + 4);
			if(memcmp(h, "LIST", 4) == 0){
				fseek(f, 4, SEEK_CUR);	/* enter the list: its chunks follow its type */
				continue;
			}
			size_t n = fread(body, 1, size < 20 ? size : 20, f);
			if(avi && memcmp(h, "avih", 4) == 0 && n == 20){
				/* microseconds per frame x total frames */
				length = LE32(body) * LE32(body + 16) / 1000;
			}
			if(wave && memcmp(h, "fmt ", 4) == 0 && n >= 12){
				byteRate = LE32(body + 8);
			}
			if(wave && memcmp(h, "data", 4) == 0){
				dataSize = size;
			}
			if(byteRate > 0 && dataSize >= 0){
				length = dataSize * 1000 / byteRate;
			}
			fseek(f, size + (size & 1) - n, SEEK_CUR);
		}
	}
	fclose(f);
	return length;
}

/* the device opened under alias, NULL when it is closed or unknown; create takes a free one for a new alias */
static MciDevice *Device(JNIEnv *env, jstring alias, int create){
	char *name = CopyString(env, alias);
	MciDevice *found = NULL, *unused = NULL;
	for(int i = 0; i < MAX_ALIASES && found == NULL; i++){
		if(devices[i].alias == NULL){
			unused = unused ? unused : &devices[i];
		} else if(strcmp(devices[i].alias, name) == 0){
			found = &devices[i];
		}
	}
	if(found == NULL && create && unused){
		found = unused;
		found->alias = name;
	} else {
		free(name);
	}
	return found;
}

static jlong Position(MciDevice *d){
	if(d->playing){
		jlong pos = d->position + Now() - d->started;
		if(pos < d->length){
			return pos;
		}
		d->position = d->length;
		d->playing = 0;
	}
	return d->position;
}

static void Hold(MciDevice *d, jlong pos){
	d->position = pos < 0 ? 0 : (pos > d->length ? d->length : pos);
	d->playing = 0;
}

static void PlayFrom(MciDevice *d, jlong pos){
	Hold(d, pos);
	d->started = Now();
	d->playing = 1;
}

/* opens filePath under alias, replacing what it held, and plays it from 0 */
static MciDevice *Open(JNIEnv *env, jstring filePath, jstring alias){
	char *path = CopyString(env, filePath);
	jlong length = MediaLength(path);
	MciDevice *d = NULL;
	if(length < 0){
		char line[2048];
		snprintf(line, sizeof line, "MCI cannot open %s: not a readable RIFF WAVE or AVI file", path);
		Print(env, "err", line);
	} else if((d = Device(env, alias, 1)) != NULL){
		d->length = length;
		PlayFrom(d, 0);
		Report(env, "MCI %s opened %s, length %lld ms, playing", d->alias, path, (long long)length);
	}
	free(path);
	return d;
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciPlay(JNIEnv *env, jclass cls, jstring filePath, jstring mciRef){
	Open(env, filePath, mciRef);
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciDisplayVideo(JNIEnv *env, jclass cls, jstring filePath, jstring mciRef, jobject axParams){
	MciDevice *d = Open(env, filePath, mciRef);
	if(d){
		ReportIn(env, axParams, "MCI %s shows its video", d->alias);
	}
}

/* holds the position where it is, as stop and pause do */
static void HoldHere(JNIEnv *env, jstring mciRef, const char *action){
	MciDevice *d = Device(env, mciRef, 0);
	if(d){
		Hold(d, Position(d));
		Report(env, "MCI %s %s at %lld ms", d->alias, action, (long long)d->position);
	}
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciStop(JNIEnv *env, jclass cls, jstring mciRef){
	HoldHere(env, mciRef, "stopped");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciPause(JNIEnv *env, jclass cls, jstring mciRef){
	HoldHere(env, mciRef, "paused");
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciResume(JNIEnv *env, jclass cls, jstring mciRef){
	MciDevice *d = Device(env, mciRef, 0);
	if(d){
		PlayFrom(d, Position(d));
		Report(env, "MCI %s resumed at %lld ms", d->alias, (long long)d->position);
	}
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciSeek(JNIEnv *env, jclass cls, jstring mciRef, jlong pos){
	MciDevice *d = Device(env, mciRef, 0);
	if(d){
		Hold(d, pos);
		Report(env, "MCI %s seeked to %lld ms", d->alias, (long long)d->position);
	}
}

JNIEXPORT void JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciClose(JNIEnv *env, jclass cls, jstring mciRef){
	MciDevice *d = Device(env, mciRef, 0);
	if(d){
		Report(env, "MCI %s closed", d->alias);
		free(d->alias);	/* the alias is free for another device */
		d->alias = NULL;
	}
}

JNIEXPORT jlong JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciGetPosition(JNIEnv *env, jclass cls, jstring mciRef){
	MciDevice *d = Device(env, mciRef, 0);
	return d ? Position(d) : 0;
}

JNIEXPORT jint JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciGetTrack(JNIEnv *env, jclass cls, jstring mciRef){
	return Device(env, mciRef, 0) ? 1 : 0;
}

JNIEXPORT jlong JNICALL Java_org_ralvezo_javaax_components_WMMBridge_Win32MciGetLength(JNIEnv *env, jclass cls, jstring mciRef){
	MciDevice *d = Device(env, mciRef, 0);
	return d ? d->length : 0;
}
