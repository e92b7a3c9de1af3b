/*
 * Persists login credentials, the remember-me flag and per-device thermostat program settings in
 * one private SharedPreferences file named SASWELL. The typed get, put and remove helpers open
 * that file into a static field on first use and reuse it afterwards, and every write is committed
 * synchronously. Remembered passwords pass through encryptPassword on the way in and
 * decryptPassword on the way out, both keyed by an AES key that passwordKey creates in the Android
 * key store on first use and fetches afterwards.
 */
package com.talvefen.saswell.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class PreferenceUtil {

    /**
     * Opened by whichever helper runs first, with the context that call passes; contexts passed by
     * later calls are ignored.
     */
    private static SharedPreferences preferences;


    public static String getSavedUserName() {
        return getStringPreference(AppUtils.getContext(), "user_name_email", null);
    }

    public static String getSavedPassword() {
        // Null when nothing is stored, when the stored text cannot be decrypted, or when the key
        // is unavailable.
        return decryptPassword(getStringPreference(AppUtils.getContext(), "user_password", null));
    }

    /**
     * A remembered password is stored only encrypted (see encryptPassword); where it cannot be
     * encrypted it is not stored.
     */
    public static void saveCredentials(String userName, String password, boolean isRemember) {
        if (isRemember) {
            putStringPreference(AppUtils.getContext(), "user_name_email", userName);
            // encryptPassword returns null on any failure, and putString with null removes the
            // key, so a password that cannot be encrypted leaves no entry.
            putStringPreference(AppUtils.getContext(), "user_password", encryptPassword(password));
        } else {
            // Forgetting keeps the stored user name; only the password entry is dropped.
            removePreference(AppUtils.getContext(), "user_password");
        }
        putBooleanPreference(AppUtils.getContext(), "isRemember", isRemember);
    }

    /**
     * AES-GCM under a key that never leaves the Android key store; the stored text is the IV and
     * the ciphertext in Base64, joined by ":". Null when no such key can be had.
     */
    private static String encryptPassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            // The key store picks a fresh random IV at init, so the IV is read back from the
            // cipher and stored in front of the ciphertext; Base64 never produces ':', which keeps
            // the separator unambiguous.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decryptPassword(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            String[] parts = stored.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the GCM tag length in bits; a tampered or truncated value, a missing ':' or a
            // key that differs from the one used to encrypt all throw here or in doFinal and end
            // as null.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static SecretKey passwordKey() throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Thrown on older releases so that encryptPassword and decryptPassword fall into their
            // catch blocks and return null.
            throw new GeneralSecurityException("no key store AES key before API 23");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is generated only by the first call that finds no such alias; later calls read
        // it back, so stored ciphertext stays decryptable across launches.
        if (!keyStore.containsAlias("user_password_key")) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder("user_password_key",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());
            return generator.generateKey();
        }
        return (SecretKey) keyStore.getKey("user_password_key", null);
    }

    public static boolean isRemembered() {
        // Defaults to true, so before any saveCredentials call the login screen treats credentials
        // as remembered.
        return getBooleanPreference(AppUtils.getContext(), "isRemember", true);
    }

    public static int getProgramMode(String deviceId) {
        // The device id is appended to the key, so each device keeps its own mode; the result is 1
        // when none was saved.
        return getIntPreference(AppUtils.getContext(), "sp_key_program_mode" + deviceId, 1);
    }

    public static String getProgramStatus(String deviceId, int weekIndex, int programIndex) {
        // The key is the prefix with deviceId, weekIndex and programIndex appended, e.g. device
        // "A1", week 2, program 3 gives "sp_key_program_statusA123"; the empty string means
        // nothing is stored.
        return getStringPreference(AppUtils.getContext(), "sp_key_program_status" + deviceId + weekIndex + programIndex, "");
    }

    public static void setProgramMode(String deviceId, int programMode) {
        putIntPreference(AppUtils.getContext(), "sp_key_program_mode" + deviceId, programMode);
    }

    public static void setProgramStatus(String deviceId, int weekIndex, int programIndex, String programStatus) {
        // Skips the disk commit when the value is unchanged; since an absent entry reads as "",
        // storing "" for an absent slot writes nothing.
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
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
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
