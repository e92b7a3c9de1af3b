package com.talvefen.saswell.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences preferences;


    public static String getSavedUserName() {
        return getStringPreference(AppUtils.getContext(), "user_name_email", null);
    }

    public static String getSavedPassword() {
        return getStringPreference(AppUtils.getContext(), "user_password", null);
    }

    public static void saveCredentials(String userName, String password, boolean isRemember) {
        if (isRemember) {
            putStringPreference(AppUtils.getContext(), "user_name_email", userName);
            putStringPreference(AppUtils.getContext(), "user_password", password);
        } else {
            removePreference(AppUtils.getContext(), "user_password");
        }
        putBooleanPreference(AppUtils.getContext(), "isRemember", isRemember);
    }

    public static boolean isRemembered() {
        return getBooleanPreference(AppUtils.getContext(), "isRemember", true);
    }

    public static int getProgramMode(String deviceId) {
        return getIntPreference(AppUtils.getContext(), "sp_key_program_mode" + deviceId, 1);
    }

    public static String getProgramStatus(String deviceId, int weekIndex, int programIndex) {
        return getStringPreference(AppUtils.getContext(), "sp_key_program_status" + deviceId + weekIndex + programIndex, "");
    }

    public static void setProgramMode(String deviceId, int programMode) {
        putIntPreference(AppUtils.getContext(), "sp_key_program_mode" + deviceId, programMode);
    }

    public static void setProgramStatus(String deviceId, int weekIndex, int programIndex, String programStatus) {
        if (!getProgramStatus(deviceId, weekIndex, programIndex).equals(programStatus)) {
            putStringPreference(AppUtils.getContext(), "sp_key_program_status" + deviceId + weekIndex + programIndex, programStatus);
        }
    }

    public static void clearProgramStatus(String deviceId, int weekIndex, int programIndex) {
        removePreference(AppUtils.getContext(), "sp_key_program_status" + deviceId + weekIndex + programIndex);
    }




    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defValue);
    }

    public static void putBooleanPreference(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(key, value).commit();
    }

    public static String getStringPreference(Context context, String key, String defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, defValue);
    }

    public static void putStringPreference(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defValue);
    }

    public static void putIntPreference(Context context, String key, int value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).commit();
    }

    public static void removePreference(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("SASWELL", Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).commit();
    }

}
