/*
 * The native library "hello-jni": unimplementedStringFromJNI() and code() of every screen that
 * declares them. Together they give the key seed of the remote data; no seed is kept in this
 * file: each returns a setting read at run time, the environment variables IR_REMOTE_SEED and
 * IR_REMOTE_CODE ("" when unset).
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value != NULL ? value : "");
}

#define SEED_METHODS(cls)                                                                        \
    JNIEXPORT jstring JNICALL                                                                    \
    Java_com_ixsavo_control_universal_forall_tv_activity_##cls##_unimplementedStringFromJNI(     \
            JNIEnv *env, jobject thiz) {                                                         \
        return setting(env, "IR_REMOTE_SEED");                                                   \
    }                                                                                            \
    JNIEXPORT jstring JNICALL                                                                    \
    Java_com_ixsavo_control_universal_forall_tv_activity_##cls##_code(JNIEnv *env, jobject thiz) { \
        return setting(env, "IR_REMOTE_CODE");                                                   \
    }

SEED_METHODS(MainMenuActivity)
SEED_METHODS(ACREMOTEActivity)
SEED_METHODS(STBREMOTEActivity)
SEED_METHODS(PROREMOTEActivity)
SEED_METHODS(AVREMOTEActivity)
SEED_METHODS(DVDREMOTEActivity)
SEED_METHODS(CAMERAREMOTEActivity)
