/*
 * Returns device and locale facts as strings: model, brand and OS release from Build, a fixed
 * platform name, and the language and country codes of the default locale at call time.
 */
package com.talvalia.emaybloodoxygen.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统信息
 */
public class SystemUtils {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemName() {
        return "Android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemRegion() {
        // Empty when the default locale has no country, as with a language-only locale.
        return Locale.getDefault().getCountry();
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
