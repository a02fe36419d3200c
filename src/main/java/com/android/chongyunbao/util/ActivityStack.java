/*
 * Keeps a process-wide static list of open BaseActivity instances plus a separately tracked
 * current one, so code holding no screen reference can close several at once. Entries stay
 * referenced until removeActivity is called. The current activity is set only through
 * setCurrentActivity, never by add or remove.
 */
package com.android.chongyunbao.util;

import android.app.Activity;

import com.android.chongyunbao.base.BaseActivity;
import com.android.chongyunbao.view.activity.LoginActivity;
import com.android.chongyunbao.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
   public static List<BaseActivity> activities = new ArrayList<>();

   private static BaseActivity currentActivity;

   public static void addActivity(BaseActivity activity) {
      // Duplicates are allowed, and remove drops only the first match.
      activities.add(activity);
   }

   public static void removeActivity(BaseActivity activity) {
      activities.remove(activity);
   }

   public static void setCurrentActivity(BaseActivity activity) {
      currentActivity = activity;
   }

   public static BaseActivity getCurrentActivity() {
      return currentActivity;
   }

   public static void finishAllExceptMain() {
      for (Activity activity : activities) {
         if (!(activity instanceof MainActivity)) {
            // finish only requests closing; the entry stays in the list until it is removed.
            activity.finish();
         }
      }
   }

   public static void finishAllExceptMainAndLogin() {
      for (Activity activity : activities) {
         if (!(activity instanceof MainActivity) && !(activity instanceof LoginActivity)) {
            activity.finish();
         }
      }
   }

}
