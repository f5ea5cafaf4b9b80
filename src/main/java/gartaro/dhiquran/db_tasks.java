/*
 * Static helpers that read and write the main database for the rest of the app. Each call builds
 * its own db_handler, opens the database, runs one query or insert and closes both, so no
 * connection or state is kept between calls. Readers that return several rows fill arrays the
 * caller supplies, in cursor order, so callers size them first, for example with
 * from_bookmarks_count or from_quran_sura_aya_count. Most methods catch every exception and then
 * either return a sentinel or return normally with partial results.
 */
package gartaro.dhiquran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class db_tasks {

	/**
	 * Returns the number of bookmark rows, or -1 if opening or querying fails; the count can size
	 * the arrays for from_bookmark_list.
	 */
	static int from_bookmarks_count(Context context) {
		int count = 0;
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("bookmarks", null, null, null, null, null,null);
			count = cursor.getCount();
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			return -1;
		}
		return count;
	}

	static void update_db(Context context) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Overwrites one DH translation row in place; errors are ignored, so the call returns
			// quietly whether or not the row exists.
			db.execSQL("update translations set texts='\u0625\u064a\u0645\u0627\u0646 \u0786\u07a6\u0789\u07aa\u0782\u07b0 \u0787\u07ac\u0787\u07b0\u0786\u07a8\u0784\u07a7\u0788\u07ac ( \u0789\u07aa\u078b\u07a6\u078d\u07aa\u0782\u07b0) \u0786\u07aa\u0791\u07a6 \u0787\u07ac\u078c\u07a8\u0786\u07ae\u0785\u07ac\u0787\u07b0\u078b\u07a9 ( \u0787\u07a6\u0782\u07ac\u0787\u07b0\u0784\u07a6\u0787\u07a8) \u0780\u07a8\u078a\u07ac\u0780\u07ac\u0787\u07b0\u0793\u07a8\u0789\u07a9\u0780\u07a7 \u078a\u07a6\u0780\u07ac\u060c \u0786\u07a6\u078d\u07ad\u078e\u07ac\u078a\u07a7\u0782\u07aa \u078b\u07ac\u0786\u07ac\u0788\u07a6\u0791\u07a6\u0787\u07a8\u078e\u07a6\u078c\u07a9\u0789\u07aa\u078c\u07af\u0787\u07ac\u0788\u07ac\u061f' where sura = 53 and aya = 33  and lang ='DH';");
			db.close();
			dbHelper.close();
		} catch (Exception e) {
		}
	}

	// Replaces a translation that repeats the previous aya's text with '-'
	static void update_db_2(Context context) {
		int sura;
		int aya;
		String getmystring_old;
		// Walks suras 1 to 114 and opens a fresh connection for each one. The aya number is
		// counted from row position starting at 1, not read from the row, so this relies on each
		// sura's DH rows coming back in aya order without gaps. There is no try block, so a
		// failure propagates to the caller.
		for (sura = 1; sura <= 114; sura++) {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("translations", null, "sura=" + sura+ " and lang='DH';", null, null, null,null);
			cursor.moveToFirst();
			getmystring_old = "";
			aya = 1;
			while (!cursor.isAfterLast()) {
				String getmystring = cursor.getString(2);
				// The comparison ignores case. The previous text is kept from before any
				// replacement, so if ayas 4, 5 and 6 match, 5 and 6 become '-' and 4 stays.
				if (getmystring.equalsIgnoreCase(getmystring_old)) {
					db.execSQL("update translations set texts='-' where sura = "+ sura + " and aya = " + aya+ "  and lang ='DH';");
				}
				getmystring_old = getmystring;
				cursor.moveToNext();
				aya++;
			}
			cursor.close();
			db.close();
			dbHelper.close();
		}
	}

	/**
	 * Fills the three arrays in parallel, so index i holds one bookmark's sura, aya and hint. If
	 * an array is shorter than the row count, the index error is caught and the entries already
	 * written stay.
	 */
	static void from_bookmark_list(Context context, String[] hints,int[] ayas, int[] suras) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("bookmarks", null, null, null, null, null,null);
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				suras[i] = cursor.getInt(0);
				ayas[i] = cursor.getInt(1);
				hints[i] = cursor.getString(2);
				cursor.moveToNext();
				i++;
			}
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns day plus the six times for the row whose day equals SQLite's current_date, the UTC
	 * date as YYYY-MM-DD, so stored days must use that format. With no match every entry stays
	 * null; with several, the last row read wins. Errors are not caught here.
	 */
	public static String[] from_ptime_today(Context context) {
		db_handler dbHelper = new db_handler(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String[] temp = new String[7];
		Cursor cursor = db.query("ptimes", null, "day = current_date", null,null, null, "day");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			temp[0] = cursor.getString(0);
			temp[1] = cursor.getString(1);
			temp[2] = cursor.getString(2);
			temp[3] = cursor.getString(3);
			temp[4] = cursor.getString(4);
			temp[5] = cursor.getString(5);
			temp[6] = cursor.getString(6);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		dbHelper.close();
		return temp;
	}

	static void del_quran_texts(Context context) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// A null where clause removes every row of quran_texts.
			db.delete("quran_texts", null, null);
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Inserts one aya row. The returned "ok" is the same whether or not the insert succeeded,
	 * because failures are caught and dropped.
	 */
	static String to_quran_texts(Context context, int sura, int aya, String getmystring) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("sura", sura);
			values.put("aya", aya);
			values.put("texts", getmystring);
			db.insert("quran_texts", null, values);
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			e.toString();
		}
		return ("ok");
	}

	/**
	 * Stores one day's row with day kept as given; from_ptime_today only finds it if day is in
	 * SQLite's YYYY-MM-DD form. Returns "OK" even on failure.
	 */
	static String to_ptimes(Context context, String day, String fat,String iru, String men, String asr, String mag, String ish) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("day", day);
			values.put("fat", fat);
			values.put("iru", iru);
			values.put("men", men);
			values.put("asr", asr);
			values.put("mag", mag);
			values.put("ish", ish);
			db.insert("ptimes", null, values);
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			e.toString();
		}
		return ("OK");
	}

	/**
	 * Adds one translation row tagged with lang, the form later read by
	 * from_quran_texts_translations; returns "ok" even when the insert fails.
	 */
	static String to_quran_translations(Context context, int sura, int aya, String getmystring,String lang) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("sura", sura);
			values.put("aya", aya);
			values.put("texts", getmystring);
			values.put("lang", lang);
			db.insert("translations", null, values);
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			e.toString();
		}
		return ("ok");
	}

	/**
	 * Adds one sura name tagged with lang, read later by from_db_name_of_surah and
	 * from_db_surah_list.
	 */
	static String to_surah_names(Context context, int sura, String getmystring, String lang) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("sura", sura);
			values.put("name", getmystring);
			values.put("lang", lang);
			db.insert("names", null, values);
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			e.toString();
		}
		return ("OK");
	}

	/**
	 * Returns the name of the matching row, or of the last one if several match, and an empty
	 * string if none match. On error it returns the exception's text in place of a name.
	 */
	static String from_db_name_of_surah(Context context, int surah, String lang) {
		String temp = "";
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("names", null, "sura=" + surah + " and lang=?", new String[] { lang },null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				temp = cursor.getString(1);
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			return e.toString();
		}
		return temp;
	}

	/**
	 * Writes names into temp in cursor order, so temp needs at least as many slots as there are
	 * rows for lang.
	 */
	static void from_db_surah_list(Context context, String[] temp, String lang) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("names", null, "lang=?", new String[] { lang }, null, null, null);
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				// Rows at positions 37 and 49, the 38th and 50th read, are stored without
				// ArabicUtilities.reshape; every other row is reshaped.
				if (i != 37 && i != 49) {
					temp[i] = ArabicUtilities.reshape(cursor.getString(1));
				} else {
					temp[i] = cursor.getString(1);
				}
				// Line breaks, tabs and carriage returns are removed from every entry after the
				// reshape step.
				temp[i] = temp[i].replaceAll("\n", "");
				temp[i] = temp[i].replaceAll("\t", "");
				temp[i] = temp[i].replaceAll("\r", "");
				cursor.moveToNext();
				i++;
			}
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Counts one sura's rows in quran_texts, which gives the array size from_quran_texts_surah
	 * needs, or returns -1 on failure.
	 */
	static int from_quran_sura_aya_count(Context context, int surah) {
		int count = 0;
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("quran_texts", null, "sura=" + surah+ ";", null, null, null, null);
			count = cursor.getCount();
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
			return -1;
		}
		return count;
	}

	/**
	 * Copies the texts column into temp in cursor order, with index 0 for the first row. A failure
	 * part way through leaves the earlier entries filled and is not reported.
	 */
	static void from_quran_texts_surah(Context context, int surah,String[] temp) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("quran_texts", null, "sura=" + surah+ ";", null, null, null, null);
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				temp[i] = cursor.getString(2);
				cursor.moveToNext();
				i++;
			}
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Same pattern for translations in one language: rows are filtered by sura and by lang, with
	 * lang bound as a query parameter.
	 */
	static void from_quran_texts_translations(Context context, int surah,String[] temp, String lang) {
		try {
			db_handler dbHelper = new db_handler(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.query("translations", null, "sura=" + surah+ " and lang =?", new String[] { lang }, null, null, null);
			cursor.moveToFirst();
			int i = 0;
			while (!cursor.isAfterLast()) {
				temp[i] = cursor.getString(2);
				cursor.moveToNext();
				i++;
			}
			cursor.close();
			db.close();
			dbHelper.close();
		} catch (Exception e) {
		}
	}
}
