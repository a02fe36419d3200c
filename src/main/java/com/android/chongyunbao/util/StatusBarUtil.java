/*
 * Styles the status bar: it makes the bar transparent with content drawn under it, and switches
 * its icons between light and dark. isMiui decides between two paths by checking build properties.
 * On MIUI devices the icon colour is set by calling a window extra-flag method through reflection.
 * On other devices it is set through the light-status-bar flag in the decor view's system UI
 * visibility. Both styling methods do nothing below API 23. getStatusBarHeight is separate: it
 * reads the platform dimension, or falls back to 24dp.
 */
package com.android.chongyunbao.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * Build property keys whose presence marks the system as MIUI. Only presence is checked, never
     * the value.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    //判断是否为小米
    public static boolean isMiui() {
        try {
            final BuildPropReader buildPropReader = BuildPropReader.getInstance();
            // True if any one of the three keys returns a non-null value, checked in declaration
            // order with short-circuit. A failed property read counts as not MIUI.
            return (buildPropReader.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || buildPropReader.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || buildPropReader.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null);
        } catch (IOException e) {
            return false;
        }
    }

    //透明通知栏
    public static void setTransparentStatusBar(Activity activity) {
        // Below API 23 (M) the status bar is left untouched.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            if(isMiui()){
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                // setSystemUiVisibility replaces the whole flag set, so any light-status-bar flag
                // set earlier is dropped here.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // MIUI additionally clears its own dark-mode extra flag, so the icons go back to
                // light.
                setMiuiDarkModeFlag(false,activity);
            }else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    //设置深色通知栏内容
    public static void setDarkStatusBar(Activity activity) {
        // A null activity is ignored, since both branches below dereference it.
        if(activity ==null){
            return;
        }
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            if(isMiui()){
                //实现状态栏文字颜色为暗色
                setMiuiDarkMode(activity,true);
            }else {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                // LIGHT_STATUS_BAR asks for dark icons on the now-transparent bar. It is combined
                // with LAYOUT_FULLSCREEN so content still draws under the bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    //miui设置是否为深色模式
    public static boolean setMiuiDarkMode(Activity activity, boolean enable) {
        // Returns true only when the reflective setExtraFlags call completes. It stays false if
        // the window is null, or if the MIUI class, field or method is missing.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument passed to getInt is ignored; this reads
                // MIUI's dark-mode bit value.
                darkModeFlag = field.getInt(layoutParams);
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (enable) {
                    // setExtraFlags takes (value, mask). Passing the flag as both sets exactly
                    // that bit and leaves other extra flags alone.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    // A value of 0 under the same mask clears only the dark-mode bit.
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;

                // The standard system UI flags are applied as well, in a separate try. A failure
                // here does not change the already-true result.
                try {
                    if (enable) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
                    } else {
                        // VISIBLE is 0, so this clears every system UI flag, including
                        // LAYOUT_FULLSCREEN.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } catch (Exception e) {

                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    //miui设置状态栏深色模式标志
    public static void setMiuiDarkModeFlag(boolean enable,Activity activity) {

        // Does the same reflective MIUI flag change as setMiuiDarkMode, but without touching
        // system UI flags and without reporting success.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // enable true sets the dark-mode bit and false clears it; the mask limits the change
            // to that bit.
            setExtraFlags.invoke(activity.getWindow(),enable ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取系统状态栏的高度
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name in the "android" package.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = context.getResources().getDimensionPixelSize(resourceId);
        // A non-positive size falls back to 24dp, converted to pixels for this context.
        if (result <= 0) {
            return CommonUtils.dpToPx(24F, context);
        }
        return result;
    }
}
