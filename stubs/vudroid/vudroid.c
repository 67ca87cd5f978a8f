/*
 * Stand-in for the vudroid native PDF library (libvudroid), a renderer that can't be had here.
 * It implements only the native methods of PdfDocument and PdfPage: it opens the file, counts its
 * pages by their "/Type /Page" entries, reads each page's size from its /MediaBox (or the first
 * one in the file, which a page may inherit), and renders every page as a plain white sheet. It
 * draws no PDF content.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	int pageCount;
	float (*boxes)[4];
} Document;

static int isNameChar(char c) {
	return c > ' ' && !strchr("/[]<>()%{}", c);
}

/* Reads the four numbers after a /MediaBox at or after from, before end; 0 if there is none. */
static int readMediaBox(const char *from, const char *end, float box[4]) {
	const char *key = memmem(from, end - from, "/MediaBox", 9);
	char copy[128];
	if (key == NULL) {
		return 0;
	}
	size_t length = end - key < (long) sizeof copy - 1 ? (size_t) (end - key) : sizeof copy - 1;
	memcpy(copy, key, length);
	copy[length] = 0;
	char *p = strchr(copy, '[');
	for (int i = 0; i < 4; i++) {
		char *next;
		if (p == NULL) {
			return 0;
		}
		box[i] = strtof(p + 1, &next);
		if (next == p + 1) {
			return 0;
		}
		p = next - 1;
	}
	return 1;
}

static Document *parse(const char *data, size_t size) {
	const char *end = data + size;
	float fallback[4] = { 0, 0, 612, 792 };
	Document *doc = calloc(1, sizeof(Document));
	readMediaBox(data, end, fallback);
	for (const char *p = data; (p = memmem(p, end - p, "/Type", 5)) != NULL; p += 5) {
		const char *q = p + 5;
		while (q < end && (*q == ' ' || *q == '\r' || *q == '\n' || *q == '\t')) {
			q++;
		}
		if (end - q < 5 || memcmp(q, "/Page", 5) != 0 || (q + 5 < end && isNameChar(q[5]))) {
			continue;
		}
		/* The page's own object runs from the "obj" before it to the "endobj" after it. */
		const char *start = data;
		for (const char *o = p - 3; o > data; o--) {
			if (memcmp(o, "obj", 3) == 0 && o[-1] != 'd') {
				start = o;
				break;
			}
		}
		const char *stop = memmem(q, end - q, "endobj", 6);
		doc->boxes = realloc(doc->boxes, sizeof(float[4]) * (doc->pageCount + 1));
		if (!readMediaBox(start, stop ? stop : end, doc->boxes[doc->pageCount])) {
			memcpy(doc->boxes[doc->pageCount], fallback, sizeof fallback);
		}
		doc->pageCount++;
	}
	return doc;
}

JNIEXPORT jlong JNICALL Java_com_dalteza_android_vgujrati_pdfdroid_codec_PdfDocument_open(JNIEnv *env,
		jclass cls, jstring fileName, jstring password) {
	const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
	FILE *file = fopen(name, "rb");
	(*env)->ReleaseStringUTFChars(env, fileName, name);
	if (file == NULL) {
		return 0;
	}
	fseek(file, 0, SEEK_END);
	long size = ftell(file);
	rewind(file);
	char *data = malloc(size > 0 ? size : 1);
	size_t read = fread(data, 1, size, file);
	fclose(file);
	Document *doc = NULL;
	if (read >= 5 && memcmp(data, "%PDF-", 5) == 0) {
		doc = parse(data, read);
		if (doc->pageCount == 0) {
			free(doc);
			doc = NULL;
		}
	}
	free(data);
	return (jlong) (intptr_t) doc;
}

JNIEXPORT jint JNICALL Java_com_dalteza_android_vgujrati_pdfdroid_codec_PdfDocument_getPageCount(JNIEnv *env,
		jclass cls, jlong handle) {
	return ((Document *) (intptr_t) handle)->pageCount;
}

JNIEXPORT void JNICALL Java_com_dalteza_android_vgujrati_pdfdroid_codec_PdfDocument_free(JNIEnv *env,
		jclass cls, jlong handle) {
	Document *doc = (Document *) (intptr_t) handle;
	free(doc->boxes);
	free(doc);
}

JNIEXPORT void JNICALL Java_com_dalteza_android_vgujrati_pdfdroid_codec_PdfPage_getMediaBox(JNIEnv *env,
		jclass cls, jlong handle, jint pageNumber, jfloatArray mediaBox) {
	Document *doc = (Document *) (intptr_t) handle;
	if (pageNumber < 0 || pageNumber >= doc->pageCount) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IndexOutOfBoundsException"), "no such page");
		return;
	}
	(*env)->SetFloatArrayRegion(env, mediaBox, 0, 4, doc->boxes[pageNumber]);
}

JNIEXPORT void JNICALL Java_com_dalteza_android_vgujrati_pdfdroid_codec_PdfPage_render(JNIEnv *env,
		jclass cls, jlong handle, jint pageNumber, jfloatArray slice, jint width, jint height, jintArray pixels) {
	jsize count = (*env)->GetArrayLength(env, pixels);
	jint *out = (*env)->GetIntArrayElements(env, pixels, NULL);
	for (jsize i = 0; i < count; i++) {
		out[i] = (jint) 0xFFFFFFFF;
	}
	(*env)->ReleaseIntArrayElements(env, pixels, out, 0);
}
