/*
 * Declares instance-level native methods for weight conversion and body figures. Every result is
 * computed in the library, and no Java code here checks the arguments.
 */
package com.jalbetec.scale.ndk;

/**
 * The scale's native maths (libJalbetecScale.so, loaded by ScaleManager before any call).
 */
public class ScaleJni {

    /** Raw reading to kilograms. */
    public native float getNewScaleWeight(float raw);

    /** Raw reading to a weight in the given unit. */
    public native float formatScaleWeight(int unit, float raw);

    /** Kilograms to {weight in the unit, second value}. */
    public native float[] getNewScaleArr(int unit, float weight);

    public native float getProtein(float fat, float muscle);

    public native int getBodyAge(float bmi, int age);

    public native int getBodyScore(float bmi, float fat);
}
