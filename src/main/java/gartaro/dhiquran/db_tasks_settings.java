/*
 * Stores and reads reading bookmarks and display settings in a local SQLite database reached
 * through db_handler_settings. Every method opens its own helper and database handle and closes
 * both before returning, so no connection or state is shared between calls. Bookmarks are rows of
 * sura, aya and hint, while settings are a row of four integers that from_settings seeds with
 * defaults on first read. Callers of from_bookmark_list should size its arrays with
 * from_bookmarks_count first.
 */
package gartaro.dhiquran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class db_tasks_settings {
    /**
     * Returns "OK" even when the insert throws, because the exception is caught and dropped. No
     * check is made for an existing row with the same sura and aya.
     */
    static String to_bookmarks(Context context, int sura, int aya, String hint) {
        try {
            db_handler_settings dbSettings = new db_handler_settings(context);
            SQLiteDatabase sqlDB = dbSettings.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sura", sura);
            values.put("aya", aya);
            values.put("hint", hint);
            sqlDB.insert("bookmarks", null, values);
            sqlDB.close();
            dbSettings.close();
        } catch (Exception ex) { ex.toString(); }
        return "OK";
    }

    static String del_bookmarks(Context context, int sura, int aya) {
        try {
            db_handler_settings dbSettings = new db_handler_settings(context);
            SQLiteDatabase sqlDB = dbSettings.getWritableDatabase();
            // Removes every bookmark row matching both numbers, so duplicate entries for one verse
            // all go at once.
            sqlDB.delete("bookmarks", "sura=" + sura + " and aya=" + aya + ";", null);
            sqlDB.close();
            dbSettings.close();
        } catch (Exception ex) { ex.toString(); }
        return "OK";
    }

    public static int[] from_bookmarks_in_surah(Context context, int sura) {
        db_handler_settings dbSettings = new db_handler_settings(context);
        SQLiteDatabase mDB = dbSettings.getReadableDatabase();
        Cursor cData = mDB.query("bookmarks", null, "sura=" + String.valueOf(sura) + ";", null, null, null, null);
        int[] localbookm = new int[cData.getCount()];
        cData.moveToFirst();
        int i = 0;
        // Column 1 holds the aya, and subtracting 1 turns it into a zero-based index, so a stored
        // aya 7 becomes 6. The array was sized from getCount, so it is filled exactly.
        while (!cData.isAfterLast()) { localbookm[i] = cData.getInt(1) - 1; i++; cData.moveToNext(); }
        cData.close();
        mDB.close();
        dbSettings.close();
        return localbookm;
    }

    public static int[] from_settings(Context context) {
        // Create or open the database
        db_handler_settings dbSettings = new db_handler_settings(context);
        SQLiteDatabase mDB = dbSettings.getWritableDatabase();
        Cursor cSettings = mDB.query("settings",null,null,null,null,null,null);
        int cSsize = cSettings.getCount();
        // On first run this seeds one row with defaults, so the read below always finds at least
        // one row.
        if (cSsize==0) {
            ContentValues values = new ContentValues();
            values.put("qsize", 25);    values.put("tsize", 18);
            values.put("version", 1);   values.put("lang", 1);
            mDB.insert("settings", null, values);
        }
        cSettings.close();
        cSettings = mDB.query("settings", null, null, null, null, null, null);
        int[] sett = new int[4];

        cSettings.moveToFirst();
        // If several rows exist, each pass overwrites the array, so the last row's values are
        // kept.
        while (!cSettings.isAfterLast()) {
            sett[0] = cSettings.getInt(0); sett[1] = cSettings.getInt(1);
            sett[2] = cSettings.getInt(2);
            int tmp = cSettings.getInt(3);
            // Keeps the fourth value at least 1, so a stored 0 or -2 is returned as 1.
            sett[3] = (tmp <= 0) ? 1 : tmp;
            cSettings.moveToNext();
        }
        cSettings.close();
        mDB.close();
        dbSettings.close();
        return sett;
    }

    public static void change_db_settings(Context context, int qsize, int tsize, int version, int lang) {
        try {
            db_handler_settings dbSettings = new db_handler_settings(context);
            SQLiteDatabase mDB = dbSettings.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("qsize", qsize); values.put("tsize", tsize);
            values.put("version", version); values.put("lang", lang);
            // A null where clause updates every row. With no row yet nothing changes, so
            // from_settings must have run before this to create the row.
            mDB.update("settings", values, null, null);
            mDB.close();
            dbSettings.close();
        } catch (Exception ex) {}
    }

    static int from_bookmarks_count(Context context) {
        try {
            db_handler_settings dbSettings = new db_handler_settings(context);
            SQLiteDatabase mDB = dbSettings.getReadableDatabase();
            Cursor cBookmarks = mDB.query("bookmarks", null, null, null, null, null, null);
            // The count comes from querying the whole table. On any exception the method returns
            // -1 instead, so callers must treat a negative result as failure.
            int res = cBookmarks.getCount();
            cBookmarks.close();
            mDB.close();
            dbSettings.close();
            return res;
        } catch (Exception ex) { return -1; }
    }

    static void from_bookmark_list(Context context, String[] hints, int[] ayas, int[] suras) {
        try {
            db_handler_settings dbSettings = new db_handler_settings(context);
            SQLiteDatabase mDB = dbSettings.getReadableDatabase();
            Cursor cData = mDB.query("bookmarks", null, null, null, null, null, null);
            int i = 0; cData.moveToFirst();
            while (!cData.isAfterLast()) {
                // Each row fills the three arrays at the same index. If the arrays are shorter
                // than the row count, the out-of-range write throws and is caught, and the
                // remaining rows are not read.
                suras[i] = cData.getInt(0); ayas[i] = cData.getInt(1);
                hints[i] = cData.getString(2); cData.moveToNext(); i++;
            }
            cData.close();
            mDB.close();
            dbSettings.close();
        } catch (Exception ex) {}
    }

}
