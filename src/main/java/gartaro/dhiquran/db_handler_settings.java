/*
 * Opens a separate database file at version 3 that holds only bookmarks and settings, with the
 * same column layout as those two tables in the main database.
 */
package gartaro.dhiquran;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class db_handler_settings extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "dhiquran_settings.db";
	private static final int DATABASE_VERSION = 3;
	private static final String bookmarks = "CREATE TABLE IF NOT EXISTS bookmarks (sura INTEGER,aya INTEGER,hint TEXT);";
	private static final String settings = "CREATE TABLE IF NOT EXISTS settings (qsize INTEGER,tsize INTEGER,version INTEGER,lang INTEGER);";
	
	public db_handler_settings(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(bookmarks);
		db.execSQL(settings);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading only tries to add lang to settings and ignores the error SQLite raises when
		// the column is already there.
		try{
		db.execSQL("ALTER TABLE settings ADD COLUMN lang INTEGER");
		}catch(Exception e){}
	}
}
