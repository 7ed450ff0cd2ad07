/*
 * Wraps one private SharedPreferences file in typed getters and setters for app flags, screen and
 * balloon sizes, a background drawable and eight leaf toggles. Each getter supplies its own
 * default for a key that has never been stored. Each setter writes through a single shared editor
 * and commits right away.
 */
package com.lanritor.hd.analogclock;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * The preference file is opened by this name, space included, so renaming it starts from an
     * empty store.
     */
    public static final String USER_PREFS = "USER PREFS";
    public SharedPreferences appSharedPref;
    /**
     * The editor is created once in the constructor and reused by every setter.
     */
    public SharedPreferences.Editor prefEditor;
    /**
     * These two public fields hold key names, not values, so changing either one changes which
     * stored entry is read and written.
     */
    public String disclaimer_flag = "disclaimer_flag";
    public String LastAMID = "AMID";
    public int swidth, sheight, ballloonheight, ballloonwidth, numberofballoon, background;


    public AppPrefs(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS,
                Context.MODE_PRIVATE);
        this.prefEditor = appSharedPref.edit();
    }


    public int getRatemeflag() {
        // Returns 0 until setRatemeflag has stored a value.
        return appSharedPref.getInt("rateme", 0);
    }

    public void setRatemeflag(int _ratemeflag) {
        // commit() writes synchronously, so this call blocks until the value is saved.
        prefEditor.putInt("rateme", _ratemeflag).commit();
    }


    public String getDisclaimer_flag() {
        // The flag is stored as a string, and "false" is returned before any value is set.
        return appSharedPref.getString(disclaimer_flag, "false");
    }

    public void setDisclaimer_flag(String _disclaimer_flag) {
        prefEditor.putString(disclaimer_flag, _disclaimer_flag).commit();
    }


    public String getLastAMID() {
        // Returns an empty string when no AMID has been stored.
        return appSharedPref.getString(LastAMID, "");
    }

    public void setLastAMID(String _LastAMID) {
        prefEditor.putString(LastAMID, _LastAMID).commit();
    }


    public int getSwidth() {
        // Until a width is stored, this returns 480, and getSheight returns 800.
        return appSharedPref.getInt("swidth", 480);
    }

    public void setSwidth(int _swidth) {
        prefEditor.putInt("swidth", _swidth).commit();
    }


    public int getSheight() {
        return appSharedPref.getInt("sheight", 800);
    }

    public void setSheight(int _sheight) {
        prefEditor.putInt("sheight", _sheight).commit();
    }


    public int getBallloonheight() {
        // The stored key is spelled "balloonheight", unlike the method name, and values already
        // saved depend on that exact spelling.
        return appSharedPref.getInt("balloonheight", 0);
    }

    public void setBallloonheight(int _ballloonheight) {
        prefEditor.putInt("balloonheight", _ballloonheight).commit();
    }


    public int getBallloonwidth() {
        return appSharedPref.getInt("balloonwidth", 0);
    }

    public void setBallloonwidth(int _ballloonwidth) {
        prefEditor.putInt("balloonwidth", _ballloonwidth).commit();
    }


    public int getNumberofballoon() {
        // Defaults to 40 balloons, under the key "balloon_no".
        return appSharedPref.getInt("balloon_no", 40);
    }

    public void setNumberofballoon(int _numberofballoon) {
        prefEditor.putInt("balloon_no", _numberofballoon).commit();
    }

    public int getW200() {
        return appSharedPref.getInt("w200", 0);
    }

    public void setW200(int w200) {
        prefEditor.putInt("w200", w200).commit();
    }

    public int getW40() {
        return appSharedPref.getInt("w40", 0);
    }

    public void setW40(int w40) {
        prefEditor.putInt("w40", w40).commit();
    }

    public int getBackground() {
        // Defaults to the id of R.drawable.background when nothing has been stored.
        return appSharedPref.getInt("background", R.drawable.background);
    }

    public void setBackground(int _background) {
        prefEditor.putInt("background", _background).commit();
    }

    public boolean isLeaf1() {
        // All eight leaf toggles default to true, so every leaf counts as on until it is set to
        // false.
        return appSharedPref.getBoolean("leaf1", true);
    }

    public void setLeaf1(boolean _leaf1) {
        prefEditor.putBoolean("leaf1", _leaf1).commit();
    }

    public boolean isLeaf2() {
        return appSharedPref.getBoolean("leaf2", true);
    }

    public void setLeaf2(boolean _leaf2) {
        prefEditor.putBoolean("leaf2", _leaf2).commit();
    }

    public boolean isLeaf3() {
        return appSharedPref.getBoolean("leaf3", true);
    }

    public void setLeaf3(boolean _leaf3) {
        prefEditor.putBoolean("leaf3", _leaf3).commit();
    }

    public boolean isLeaf4() {
        return appSharedPref.getBoolean("leaf4", true);
    }

    public void setLeaf4(boolean _leaf4) {
        prefEditor.putBoolean("leaf4", _leaf4).commit();
    }

    public boolean isLeaf5() {
        return appSharedPref.getBoolean("leaf5", true);
    }

    public void setLeaf5(boolean _leaf5) {
        prefEditor.putBoolean("leaf5", _leaf5).commit();
    }

    public boolean isLeaf7() {
        return appSharedPref.getBoolean("leaf7", true);
    }

    public void setLeaf7(boolean _leaf7) {
        prefEditor.putBoolean("leaf7", _leaf7).commit();
    }

    public boolean isLeaf8() {
        return appSharedPref.getBoolean("leaf8", true);
    }

    public void setLeaf8(boolean _leaf8) {
        prefEditor.putBoolean("leaf8", _leaf8).commit();
    }

    public boolean isLeaf6() {
        return appSharedPref.getBoolean("leaf6", true);
    }

    public void setLeaf6(boolean _leaf6) {
        prefEditor.putBoolean("leaf6", _leaf6).commit();
    }
}
