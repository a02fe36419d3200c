/*
 * Stand-in for the scale vendor's native library libJalbetecScale.so (a device binary that can't
 * be had): the JNI side of com.jalbetec.scale.ndk.ScaleJni, built by the Maven build with gcc.
 * Raw readings are in 0.1 kg; unit codes 1 kg, 2 lb, 4 jin, 8 st (shown as kg, or stones and
 * pounds). Protein, body age and score come from plain formulas.
 */
#include <jni.h>

#define KG_PER_LB 0.4535924f

static float from_kg(int unit, float kg) {
    switch (unit) {
        case 2: return kg / KG_PER_LB;
        case 4: return kg * 2;
        default: return kg;
    }
}

JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getNewScaleWeight(JNIEnv *env, jobject self, jfloat raw) {
    return raw / 10;
}

JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_formatScaleWeight(JNIEnv *env, jobject self, jint unit, jfloat raw) {
    return from_kg(unit, raw / 10);
}

/* {weight in the unit, second value}: for stones the whole stones and the pounds left over. */
JNIEXPORT jfloatArray JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getNewScaleArr(JNIEnv *env, jobject self, jint unit, jfloat kg) {
    jfloat values[2] = {from_kg(unit, kg), 0};
    if (unit == 8) {
        float lb = kg / KG_PER_LB;
        values[0] = (float) (int) (lb / 14);
        values[1] = lb - values[0] * 14;
    }
    jfloatArray result = (*env)->NewFloatArray(env, 2);
    (*env)->SetFloatArrayRegion(env, result, 0, 2, values);
    return result;
}

/* Protein share in %: half the muscle share times the fat-free share (42.7 at 17.1 % fat: 17.7). */
JNIEXPORT jfloat JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getProtein(JNIEnv *env, jobject self, jfloat fat, jfloat muscle) {
    return muscle * (100 - fat) / 200;
}

/* A year older for each BMI point away from 22. */
JNIEXPORT jint JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getBodyAge(JNIEnv *env, jobject self, jfloat bmi, jint age) {
    float off = bmi > 22 ? bmi - 22 : 22 - bmi;
    return age + (jint) (off + 0.5f);
}

/* 100 less 3 points per BMI point away from 22 and 1 per fat point away from 20, at least 0. */
JNIEXPORT jint JNICALL Java_com_jalbetec_scale_ndk_ScaleJni_getBodyScore(JNIEnv *env, jobject self, jfloat bmi, jfloat fat) {
    float b = bmi > 22 ? bmi - 22 : 22 - bmi;
    float f = fat > 20 ? fat - 20 : 20 - fat;
    float score = 100 - 3 * b - f;
    return score > 0 ? (jint) (score + 0.5f) : 0;
}
