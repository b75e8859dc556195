/* Stand-in for the Mono for Android runtime's native side: binds each native method that a wrapper
 * lists in __md_methods, through a libffi closure and JNI RegisterNatives, so that its call reaches
 * mono.android.Runtime.managed.invoke (peer, name, boxed arguments) and returns its result. */
#include <ffi.h>
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char primitives[] = "ZBCSIJFD";
static const char *boxes[] = { "Boolean", "Byte", "Character", "Short", "Integer", "Long", "Float", "Double" };
static const char *unboxers[] = { "booleanValue", "byteValue", "charValue", "shortValue", "intValue", "longValue", "floatValue", "doubleValue" };
static ffi_type *ffi_types[] = { &ffi_type_uint8, &ffi_type_sint8, &ffi_type_uint16, &ffi_type_sint16, &ffi_type_sint32, &ffi_type_sint64, &ffi_type_float, &ffi_type_double };

static jclass runtime;
static jmethodID call;

typedef struct {
	ffi_cif cif;
	jstring name;
	int count;
	char types[257]; /* one letter a parameter, L for any reference, then the return type */
} binding;

static ffi_type *
ffi_type_of (char type)
{
	const char *primitive = strchr (primitives, type);
	return type == 'V' ? &ffi_type_void : primitive ? ffi_types[primitive - primitives] : &ffi_type_pointer;
}

static jobject
box (JNIEnv *env, char type, jvalue *value)
{
	char class_name[32], signature[48];
	snprintf (class_name, sizeof class_name, "java/lang/%s", boxes[strchr (primitives, type) - primitives]);
	snprintf (signature, sizeof signature, "(%c)L%s;", type, class_name);
	jclass box_class = (*env)->FindClass (env, class_name);
	return (*env)->CallStaticObjectMethodA (env, box_class, (*env)->GetStaticMethodID (env, box_class, "valueOf", signature), value);
}

static void
unbox (JNIEnv *env, char type, jobject result, void *ret)
{
	char signature[4] = { '(', ')', type, 0 };
	jmethodID method = (*env)->GetMethodID (env, (*env)->GetObjectClass (env, result), unboxers[strchr (primitives, type) - primitives], signature);
	if (method == NULL)
		return;
	switch (type) {
	case 'Z': *(ffi_arg *) ret = (*env)->CallBooleanMethod (env, result, method); break;
	case 'B': *(ffi_sarg *) ret = (*env)->CallByteMethod (env, result, method); break;
	case 'C': *(ffi_arg *) ret = (*env)->CallCharMethod (env, result, method); break;
	case 'S': *(ffi_sarg *) ret = (*env)->CallShortMethod (env, result, method); break;
	case 'I': *(ffi_sarg *) ret = (*env)->CallIntMethod (env, result, method); break;
	case 'J': *(jlong *) ret = (*env)->CallLongMethod (env, result, method); break;
	case 'F': *(jfloat *) ret = (*env)->CallFloatMethod (env, result, method); break;
	case 'D': *(jdouble *) ret = (*env)->CallDoubleMethod (env, result, method); break;
	}
}

/* The body of every bound native method: arguments are JNIEnv *, the peer, then the method's own. */
static void
dispatch (ffi_cif *cif, void *ret, void **args, void *data)
{
	binding *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	char type = b->types[b->count];
	memset (ret, 0, cif->rtype->size > sizeof (ffi_arg) ? cif->rtype->size : sizeof (ffi_arg));
	jobjectArray boxed = (*env)->NewObjectArray (env, b->count, (*env)->FindClass (env, "java/lang/Object"), NULL);
	for (int i = 0; i < b->count; i++) {
		jvalue value;
		memcpy (&value, args[i + 2], cif->arg_types[i + 2]->size);
		(*env)->SetObjectArrayElement (env, boxed, i, b->types[i] == 'L' ? value.l : box (env, b->types[i], &value));
	}
	jobject result = (*env)->CallStaticObjectMethod (env, runtime, call, *(jobject *) args[1], b->name, boxed);
	if (result == NULL || type == 'V')
		return;
	if (type == 'L')
		*(jobject *) ret = result;
	else
		unbox (env, type, result, ret);
}

JNIEXPORT void JNICALL
Java_mono_android_Runtime_bind (JNIEnv *env, jclass runtime_class, jclass type, jstring name, jstring signature)
{
	if (runtime == NULL) {
		runtime = (*env)->NewGlobalRef (env, runtime_class);
		call = (*env)->GetStaticMethodID (env, runtime, "call", "(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	}
	binding *b = calloc (1, sizeof (binding));
	ffi_type **arg_types = calloc (257, sizeof (ffi_type *));
	const char *method = (*env)->GetStringUTFChars (env, name, NULL);
	const char *sig = (*env)->GetStringUTFChars (env, signature, NULL);
	const char *p = sig + 1;
	arg_types[0] = arg_types[1] = &ffi_type_pointer;
	for (; *p != ')'; p++) {
		char c = *p == '[' ? 'L' : *p;
		while (*p == '[')
			p++;
		if (*p == 'L')
			p = strchr (p, ';');
		b->types[b->count] = c;
		arg_types[2 + b->count++] = ffi_type_of (c);
	}
	b->types[b->count] = p[1] == '[' ? 'L' : p[1];
	b->name = (*env)->NewGlobalRef (env, name);
	void *code;
	ffi_closure *closure = ffi_closure_alloc (sizeof (ffi_closure), &code);
	ffi_prep_cif (&b->cif, FFI_DEFAULT_ABI, b->count + 2, ffi_type_of (b->types[b->count]), arg_types);
	ffi_prep_closure_loc (closure, &b->cif, dispatch, b, code);
	JNINativeMethod native = { (char *) method, (char *) sig, code };
	(*env)->RegisterNatives (env, type, &native, 1);
	(*env)->ReleaseStringUTFChars (env, name, method);
	(*env)->ReleaseStringUTFChars (env, signature, sig);
}
