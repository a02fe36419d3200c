/*
 * Serializable result of one measurement: weight and body-composition values (BMI, fat,
 * subcutaneous and visceral fat, water, BMR, body age, muscle, protein, bone, lean), together with
 * the user's height, age, sex and unit, a score, a status and a type. The ScaleCallback methods
 * that carry a result receive it. Every value arrives through a setter and is stored as given.
 * Nothing is derived or checked: BMI, for instance, is not computed from weight and height here.
 * toString, labelled MWeight, leaves out height, age, sex, unit, lean, status and type.
 */
package com.jalbetec.scale.model;

import java.io.Serializable;

public class WeightData implements Serializable {

    /**
     * No conversion happens in this class; the unit field is stored beside the weight and the two
     * are never tied together.
     */
    protected float weight;
    protected float bmi;
    protected float fat;
    protected float subFat;
    /**
     * Printed as visFat by toString.
     */
    protected float visceralFat;
    protected float water;
    /**
     * bmr and bodyAge are ints, so a fractional figure has to be rounded or truncated by the
     * caller before setBmr or setBodyAge.
     */
    protected int bmr;
    protected int bodyAge;
    protected float muscle;
    protected float protein;

    protected float bone;

    protected int height;
    protected int age;//年龄
    protected int sex;//性别
    /**
     * Stored as given; nothing here computes it from the other values.
     */
    protected int score;//得分
    protected int unit;
    protected float lean;
    /**
     * Has a getter and a setter but does not appear in toString, so logged output can't tell
     * results apart by status.
     */
    protected int status;
    /**
     * Written as 0, the same value every other field holds until its setter runs.
     */
    protected int type = 0;

    public int getStatus() {
        return status;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSex() {
        return sex;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getWeight() {
        return weight;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setSubFat(float subFat) {
        this.subFat = subFat;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    public void setWater(float water) {
        this.water = water;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public float getBmi() {
        return bmi;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }



    public int getScore() {
        return score;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getFat() {
        return fat;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getSubFat() {
        return subFat;
    }

    public void setLean(float lean) {
        this.lean = lean;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public float getWater() {
        return water;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public float getMuscle() {
        return muscle;
    }

    public float getProtein() {
        return protein;
    }

    public float getBone() {
        return bone;
    }

    public float getLean() {
        return lean;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return "MWeight{" +
                "weight=" + weight +
                ", bmi=" + bmi +
                ", fat=" + fat +
                ", subFat=" + subFat +
                ", visFat=" + visceralFat +
                ", water=" + water +
                ", bmr=" + bmr +
                ", bodyAge=" + bodyAge +
                ", muscle=" + muscle +
                ", protein=" + protein +
                ", bone=" + bone +
                ", score=" + score +
                '}';
    }
}
