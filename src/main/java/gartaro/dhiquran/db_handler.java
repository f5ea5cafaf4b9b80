/*
 * Creates and upgrades the main app database at schema version 15, which holds Quran text,
 * translations, sura names, prayer times, bookmarks and settings. onCreate and onUpgrade both run
 * the same IF NOT EXISTS table statements followed by three translation corrections, so the
 * sequence can run again on an existing database without duplicating tables. onUpgrade then also
 * tries to add the lang column to settings.
 */
package gartaro.dhiquran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class db_handler extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "dhiquran.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
	 * opened, which reapplies the corrections below.
	 */
	private static final int DATABASE_VERSION = 15;
	/**
	 * The two '-' updates match every language for their sura and aya, while the second correction
	 * is limited to lang 'DH'.
	 */
	private static final String db_update_16 = "update  translations set texts='-' where sura = 70 and aya = 1;";
	private static final String db_update_17 = "update translations set texts='\u062d \u0645 \u0639 \u0633 \u0642 (\u0789\u07a8 \u0787\u07a6\u0786\u07aa\u0783\u07aa\u078c\u07a6\u0786\u07aa\u078e\u07ac \u0645\u0631\u0627\u062f \u078b\u07ac\u0782\u07ac\u0788\u07ae\u0791\u07a8\u078e\u07ac\u0782\u07b0\u0788\u07a6\u0782\u07a9 \u0627\u0644\u0644\u0651\u064e\u0647 \u0787\u07ac\u0788\u07ac.)' where sura = 42 and aya = 1  and lang ='DH';";
	private static final String db_update_18 = "update  translations set texts='-' where sura = 90 and aya = 1;";
	private static final String quran_text = "CREATE TABLE IF NOT EXISTS quran_texts (sura INTEGER,aya INTEGER,texts TEXT);";
	private static final String translation_text = "CREATE TABLE IF NOT EXISTS translations (sura INTEGER,aya INTEGER,texts TEXT,lang TEXT);";
	private static final String surah_names = "CREATE TABLE IF NOT EXISTS names (sura INTEGER,name TEXT,lang TEXT);";
	private static final String ptimes = "CREATE TABLE IF NOT EXISTS ptimes (day TEXT,fat TEXT,iru TEXT,men TEXT,asr TEXT,mag TEXT,ish TEXT);";
	private static final String bookmarks = "CREATE TABLE IF NOT EXISTS bookmarks (sura INTEGER,aya INTEGER,hint TEXT);";
	private static final String settings = "CREATE TABLE IF NOT EXISTS settings (qsize INTEGER,tsize INTEGER,version INTEGER,lang INTEGER);";
	public db_handler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(quran_text);
		db.execSQL(translation_text);
		db.execSQL(surah_names);
		db.execSQL(ptimes);
		db.execSQL(bookmarks);
		db.execSQL(settings);
		db.execSQL(db_update_16);
		db.execSQL(db_update_17);
		db.execSQL(db_update_18);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(quran_text);
		db.execSQL(translation_text);
		db.execSQL(surah_names);
		db.execSQL(ptimes);
		db.execSQL(bookmarks);
		db.execSQL(settings);
		db.execSQL(db_update_16);
		db.execSQL(db_update_17);
		db.execSQL(db_update_18);
		// SQLite rejects ADD COLUMN when the column already exists, as it will for a settings
		// table created by the statement above. The failure is swallowed so the upgrade still
		// completes.
		try{
		db.execSQL("ALTER TABLE settings ADD COLUMN lang INTEGER");
		}catch(Exception e){}
	}
}
