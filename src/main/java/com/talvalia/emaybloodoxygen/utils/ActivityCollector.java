/*
 * Keeps one static, shared list of open activities that callers add to and remove from. finishAll
 * finishes every listed activity that is not already finishing, then empties the list.
 */
package com.talvalia.emaybloodoxygen.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 activity（BaseActivity 入栈/出栈）
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removes only the first occurrence, so an activity added twice stays listed after one
        // call.
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
