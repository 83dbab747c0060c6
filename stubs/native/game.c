/*
 * Stand-in for the game's native library libgame.so (the Cocos2d-x engine and the game's scripts),
 * which is not part of this source tree. It defines every `native` method that the Java code
 * declares; each one only prints a line "engine: <method>(<args>)" to stderr, so that a run shows
 * what reached native code. stdout is left alone: surefire talks to its forked JVM over it.
 */
#include <jni.h>
#include <stdio.h>

static void say(const char *line) {
    fprintf(stderr, "engine: %s\n", line);
    fflush(stderr);
}

static void say_str(JNIEnv *env, const char *method, const char *head, jstring s, const char *tail) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    fprintf(stderr, "engine: %s(%s%s%s)\n", method, head, c ? c : "null", tail);
    fflush(stderr);
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void say_int_str(JNIEnv *env, const char *method, jint i, jstring s) {
    char head[32];
    snprintf(head, sizeof head, "%d, ", (int) i);
    say_str(env, method, head, s, "");
}

/* cc.dorleno.jsfb.Wow */
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_Wow_nativeApplicationEnterBackground(JNIEnv *env, jclass c) {
    say("nativeApplicationEnterBackground()");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_Wow_nativeApplicationEnterForeground(JNIEnv *env, jclass c) {
    say("nativeApplicationEnterForeground()");
}

/* cc.dorleno.jsfb.WowTools */
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_WowTools_onWebViewBackKeyDown(JNIEnv *env, jclass c) {
    say("onWebViewBackKeyDown()");
}

/* cc.dorleno.jsfb.NativeCrashTools */
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_NativeCrashTools_nativeInitCrashCallbacks(JNIEnv *env, jclass c) {
    say("nativeInitCrashCallbacks()");
}

/* cc.dorleno.jsfb.delivery.QDeliveryHelper */
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeInitializeFinished(JNIEnv *env, jclass c) {
    say("nativeInitializeFinished()");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeLoginFinished(JNIEnv *env, jclass c) {
    say("nativeLoginFinished()");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeSwitchAccountFinished(JNIEnv *env, jclass c) {
    say("nativeSwitchAccountFinished()");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeReceiveErrorCode(JNIEnv *env, jclass c, jint code, jint message) {
    fprintf(stderr, "engine: nativeReceiveErrorCode(%d, %d)\n", (int) code, (int) message);
    fflush(stderr);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeLogoutFinished(JNIEnv *env, jclass c) {
    say("nativeLogoutFinished()");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeShareUrlFinished(JNIEnv *env, jclass c, jint code, jstring msg) {
    say_int_str(env, "nativeShareUrlFinished", code, msg);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativePlaySdkVideoFinished(JNIEnv *env, jclass c, jint code) {
    fprintf(stderr, "engine: nativePlaySdkVideoFinished(%d)\n", (int) code);
    fflush(stderr);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeShareMediaFinished(JNIEnv *env, jclass c, jint code, jstring msg) {
    say_int_str(env, "nativeShareMediaFinished", code, msg);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeShareImageFinished(JNIEnv *env, jclass c, jint code, jstring msg) {
    say_int_str(env, "nativeShareImageFinished", code, msg);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeReceiveGiftCode(JNIEnv *env, jclass c, jstring code, jint state) {
    char tail[32];
    snprintf(tail, sizeof tail, ", %d", (int) state);
    say_str(env, "nativeReceiveGiftCode", "", code, tail);
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeYwLoginFinished(JNIEnv *env, jclass c, jstring params) {
    say_str(env, "nativeYwLoginFinished", "", params, "");
}
JNIEXPORT void JNICALL Java_cc_dorleno_jsfb_delivery_QDeliveryHelper_nativeBindFinished(JNIEnv *env, jclass c, jint code, jstring msg) {
    say_int_str(env, "nativeBindFinished", code, msg);
}

/* With ENGINE_LOG set (the tests set it), the lines go to that file instead, where a test reads them. */
#include <fcntl.h>
#include <stdlib.h>
#include <unistd.h>
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    const char *log = getenv("ENGINE_LOG");
    int fd = log && *log ? open(log, O_WRONLY | O_CREAT | O_APPEND, 0644) : -1;
    if (fd >= 0) dup2(fd, 2);
    return JNI_VERSION_1_6;
}
