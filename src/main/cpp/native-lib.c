#include <jni.h>

/* The hex AES key of the app's encrypted data assets (assets/*.enc), read by DataDecoder. */
JNIEXPORT jstring JNICALL
Java_com_lorbedex_sanam_ralrozo_Utils_DataDecoder_00024Companion_getpapi(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "5d88e4bab05afddcef47798ebdbbb9ff");
}
