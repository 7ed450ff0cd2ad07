/*
 * Reads and writes SDK settings in the private "<package>_preferences" file: publisher and
 * home-base ids, the terms answer, and the tutorial, enabled and first-run flags. Each setter
 * commits synchronously. The terms answer comes from the boolean "eulaAnswer" key when present,
 * and otherwise from the integer "TERMS_LAST_ANSWER" key.
 */
package com.aldenor.homebase.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class HomeBasePrefs {

    public static void savePublisher(Context pContext, String pPublisherId, String pHomeBaseId) {
        getPrefs(pContext)
            .edit()
            .putString("publisherId", pPublisherId)
            .putString("homeBaseId", pHomeBaseId)
            .commit();
    }
    
    public static void setEulaAnswer(Context pContext, boolean pDidAccept) {
        SharedPreferences.Editor editor = getPrefs(pContext).edit();
        editor.putBoolean("eulaAnswer", pDidAccept);
        editor.commit();
    }

    public static void setSdkEnabled(Context pContext, boolean pEnabled) {
        SharedPreferences.Editor editor = getPrefs(pContext).edit();
        editor.putBoolean("sdkEnabled", pEnabled);
        editor.commit();
    }
    
    /**
     * True if either answer key exists, whatever value it holds.
     */
    public static boolean hasAnswer(Context pContext) {
        SharedPreferences prefs = getPrefs(pContext);
        return prefs.contains("eulaAnswer") || prefs.contains("TERMS_LAST_ANSWER");
    }
    
    /**
     * The boolean key wins when present. Otherwise only an integer 1 counts as accepted, and a
     * missing integer key gives false, so the initial true is always overwritten.
     */
    public static boolean getEulaAnswer(Context pContext) {
        boolean vRet = true;
        SharedPreferences prefs = getPrefs(pContext);
        if (prefs.contains("eulaAnswer")) {
            vRet = prefs.getBoolean("eulaAnswer", false);
        } else {
            vRet = prefs.getInt("TERMS_LAST_ANSWER", 0) == 1;
        }
        return vRet;
    }
    
    public static boolean isTutorialShown(Context pContext) {
        return getPrefs(pContext).getBoolean("tutorialShown", false);
    }
    
    public static void setTutorialShown(Context pContext) {
        SharedPreferences.Editor editor = getPrefs(pContext).edit();
        editor.putBoolean("tutorialShown", true);
        editor.commit();
    }
    
    /**
     * Reports enabled until setSdkEnabled stores false.
     */
    public static boolean isSdkEnabled(Context pContext) {
        return getPrefs(pContext).getBoolean("sdkEnabled", true);
    }

    /**
     * True until clearFirstRun has stored false.
     */
    public static boolean isFirstRun(Context pContext) {
        return getPrefs(pContext).getBoolean("firstRun", true);
    }

    public static void clearFirstRun(Context pContext) {
        SharedPreferences.Editor editor = getPrefs(pContext).edit();
        editor.putBoolean("firstRun", false);
        editor.commit();
    }
    
    /**
     * Null until savePublisher has run.
     */
    public static String getPublisherId(Context pContext) {
        return getPrefs(pContext).getString("publisherId", null);
    }

    public static String getHomeBaseId(Context pContext) {
        return getPrefs(pContext).getString("homeBaseId", null);
    }
    
    /**
     * Returns 0 when the key is absent.
     */
    public static int getShellVersion(Context pContext) {
        return getPrefs(pContext).getInt("SHELL_VERSION", 0);
    }
    
    /**
     * Every accessor goes through this method, so all keys live in the same file.
     */
    private static SharedPreferences getPrefs(Context pContext) {
        return pContext.getSharedPreferences(pContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }


}
