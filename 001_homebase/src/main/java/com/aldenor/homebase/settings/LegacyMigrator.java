/*
 * Runs only while HomeBasePrefs still lacks a terms answer or the tutorial flag, and only when the
 * database file exists and opens read-only. Rows from two key/value tables are collected into one
 * map, and then three known keys are applied. The tutorial and first-run values can only mark the
 * tutorial shown or end first run; they never undo either.
 */
package com.aldenor.homebase.settings;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

/**
 * Copies first-run, terms and welcome state from the old aldenor4.db into HomeBasePrefs.
 */
public class LegacyMigrator {

    public static void migrate(Context pContext) {
        if (!HomeBasePrefs.hasAnswer(pContext) || !HomeBasePrefs.isTutorialShown(pContext)) {
            File dbFile = pContext.getDatabasePath("aldenor4.db");
            if (dbFile.exists()) {
                SQLiteDatabase database = null;
                try {
                    // Nothing is written when the database cannot be opened, so the same
                    // conditions still hold on a later call.
                    database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null,
                            SQLiteDatabase.OPEN_READONLY);
                } catch (SQLiteException e) {
                    return;
                }
                Map<String, Integer> map = new Hashtable<String, Integer>();
                // Both tables fill one map, so a key present in both keeps the value from the
                // booleans table, which is read second.
                readTable(database, "AppPersistentInts", map);
                readTable(database, "AppPersistentBooleans", map);

                // A stored 0 means no answer was given, so nothing is written, nor over an answer
                // already in the prefs. 1 means accepted; any other value means declined.
                if (map.containsKey("TERMS_ANSWER")) {
                    int answer = map.get("TERMS_ANSWER");
                    if (answer != 0 && !HomeBasePrefs.hasAnswer(pContext)) { 
                        HomeBasePrefs.setEulaAnswer(pContext, answer == 1);
                    }
                }
                if (map.containsKey("IS_WELCOME_TERMS_SHOWN")) {
                    // Any non-zero value counts as shown; 0 leaves the pref unchanged.
                    boolean isShown = map.get("IS_WELCOME_TERMS_SHOWN") != 0;
                    if (isShown) { 
                        HomeBasePrefs.setTutorialShown(pContext);
                    }
                }
                if (map.containsKey("IS_FIRST_RUN")) {
                    // A stored 0 ends first run in the prefs; a non-zero value leaves the flag
                    // untouched.
                    boolean isFirstRun = map.get("IS_FIRST_RUN") != 0;
                    if (!isFirstRun) { 
                        HomeBasePrefs.clearFirstRun(pContext);
                    }
                }
                database.close();
            }
        }
    }

    /**
     * Reads every row and picks the columns named "key" and "value" by name, so column order does
     * not matter. A row with an empty key is skipped, and a row without a value column stores 0.
     */
    private static void readTable(SQLiteDatabase pDatabase, String pTableName,
            Map<String, Integer> pMap) {
        Cursor cursor = pDatabase.query(pTableName, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String key = "";
            int value = 0;
            for (int cur = 0; cur < cursor.getColumnCount(); cur++) {
                if ("key".equals(cursor.getColumnName(cur))) {
                    key = cursor.getString(cur);
                } else if ("value".equals(cursor.getColumnName(cur))) {
                    value = cursor.getInt(cur);
                }
            }
            if (key.length() > 0) {
                pMap.put(key, value);
            }
        }
        cursor.close();
    }
}
