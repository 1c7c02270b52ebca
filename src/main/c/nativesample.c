#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Implements minelia.web.NativeServlet.sayHello: returns "Hello " followed by the name. */
JNIEXPORT jstring JNICALL Java_minelia_web_NativeServlet_sayHello(JNIEnv *env, jobject obj, jstring name) {
	const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
	size_t size = strlen(chars) + 7;
	char *hello = malloc(size);
	snprintf(hello, size, "Hello %s", chars);
	(*env)->ReleaseStringUTFChars(env, name, chars);
	jstring ret = (*env)->NewStringUTF(env, hello);
	free(hello);
	return ret;
}
