/*
 * Keeps a list of apps in a local SQLite file and reads it back as AppDataBeans lists.
 * createDatabase makes the two tables, and each query method then reopens the same file, copies
 * every result row into a new list and closes the database in finally. The context and database
 * handle are static, so all instances use the context of the last one constructed. Exceptions are
 * printed, and the method returns whatever rows it had collected.
 */
package com.lanritor.hd.analogclock;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseAdapter {


    public static String DATABASE_NAME = "Gear.db";
    public String TAG = "DatabaseAdapter";
    /**
     * The column order here matches the AppDataBeans constructor, and the readers fetch columns by
     * index 0 to 7. Reordering these columns would therefore put values into the wrong fields.
     */
    private static final String CREATE_AppMaster = "CREATE TABLE IF NOT EXISTS AppMaster(AMID INTEGER, DAID INTEGER ," +
            "PackageName Text, AppName Text, IconPath Text, FullScreenPath Text, Category Text, Status Text);";
    /**
     * Each row links a TTID to an AMID in AppMaster, and getTodayAppData joins on that AMID.
     */
    private static final String CREATE_TodayTrandingMaster = "CREATE TABLE IF NOT EXISTS TodayTrandingMaster(TTID INTEGER, " +
            "AMID INTEGER);";
    /**
     * Static, so constructing a new adapter replaces the context for every existing instance.
     */
    private static Context context = null;
    static SQLiteDatabase myDatabase;


    public DatabaseAdapter(Context context1) {
        DatabaseAdapter.context = context1;
    }

    public void createDatabase() {
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            Log.e(TAG, "Step 1");
            myDatabase.execSQL(CREATE_AppMaster);
            myDatabase.execSQL(CREATE_TodayTrandingMaster);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
    }

    public ArrayList<AppDataBeans> getAppdata() {
        ArrayList<AppDataBeans> appdata = new ArrayList<>();
        // DAID is concatenated straight into the SQL, so with "10" the query becomes "SELECT *
        // FROM AppMaster WHERE DAID=10".
        String Query = "SELECT * FROM AppMaster WHERE DAID="+CommonUtilities.DAID;
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(Query, null);
            // The cursor starts before the first row, so this loop visits every row, and an empty
            // result yields an empty list.
            while (resultset.moveToNext()) {
                appdata.add(new AppDataBeans(
                        resultset.getString(0),
                        resultset.getString(1),
                        resultset.getString(2),
                        resultset.getString(3),
                        resultset.getString(4),
                        resultset.getString(5),
                        resultset.getString(6),
                        resultset.getString(7)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appdata;
    }

    public ArrayList<AppDataBeans> getTodayAppData() {
        ArrayList<AppDataBeans> appdata = new ArrayList<>();
        // The join returns one AppMaster row for each matching TodayTrandingMaster row, so an AMID
        // listed twice appears twice. Because only a.* is selected, the indexes 0 to 7 match
        // getAppdata, and the beans come back with a null TTID.
        String Query = "SELECT a.* FROM AppMaster a, TodayTrandingMaster t WHERE a.AMID=t.AMID";
        try {
            myDatabase = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            Cursor resultset = myDatabase.rawQuery(Query, null);
            while (resultset.moveToNext()) {
                appdata.add(new AppDataBeans(
                        resultset.getString(0),
                        resultset.getString(1),
                        resultset.getString(2),
                        resultset.getString(3),
                        resultset.getString(4),
                        resultset.getString(5),
                        resultset.getString(6),
                        resultset.getString(7)));
            }
            resultset.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDatabase.close();
        }
        return appdata;
    }
}
