/*
 * Serializable profile holding height in cm, age, sex, weight unit and fat and water ratios;
 * BleManager.setUserInfo hands it and its unit to the scale client. Values are stored as given,
 * with no range checks, and toString prints only height, age, sex and unit under the label MUser.
 */
package com.jalbetec.scale.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public static final int FLAG_NONE = 0;
    public static final int FLAG_SET = 1;

    /**
     * FLAG_ONE to FLAG_EIGHT are separate bits (1, 2, 4, 8) that combine with OR, e.g. FLAG_TWO |
     * FLAG_FOUR = 6; FLAG_ONE and FLAG_SET share the value 1.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 1 << 1;
    public static final int FLAG_FOUR = 1 << 2;
    public static final int FLAG_EIGHT = 1 << 3;

    /**
     * Static and mutable, so a change is seen everywhere; neither constructor reads it, and new
     * UserInfo() starts with unit 0.
     */
    public static int defaultUnit = 1;//默认体重单位

    public float getFatRatio() {
        return fatRatio;
    }

    public void setFatRatio(float fatRatio) {
        this.fatRatio = fatRatio;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    protected int height;//单位cm

    public float getWaterRatio() {
        return waterRatio;
    }

    public void setWaterRatio(float waterRatio) {
        this.waterRatio = waterRatio;
    }

    protected float fatRatio;
    protected float waterRatio;
    protected int age;
    /**
     * 性别
     */
    protected int sex;

    /**
     * 体重单位
     */
    protected int unit;

    /**
     * Also unread by the constructors, so the no-argument constructor leaves sex at 0.
     */
    public static int defaultSex = 0;//默认性别
    
    public UserInfo() {
        super();
    }

    public UserInfo(int height, int age, int sex, int unit) {
        this.height = height;
        this.age = age;
        this.sex = sex;
        this.unit = unit;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getSex() {
        return sex;
    }

    public int getUnit() {
        return unit;
    }


    @Override
    public String toString() {
        return "MUser{" +
                "height=" + height +
                ", age=" + age +
                ", sex=" + sex +
                ", unit=" + unit +
                '}';
    }
}
