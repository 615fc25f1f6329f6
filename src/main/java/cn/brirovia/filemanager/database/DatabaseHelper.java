/*
 * Creates and versions the bookmark.db SQLite file that both the bookmark and use-record DAOs
 * open, each through its own helper built on the same file name.
 */
package cn.brirovia.filemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "bookmark.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table bookmark(_id integer primary key autoincrement,pathname varchar not null,name varchar not null,icontype integer not null)");
		db.execSQL("create table userecord(_id integer primary key autoincrement,packagename varchar not null,usecount integer not null,lastusetime long not null)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them, so all stored bookmarks and use
		// records are lost.
		db.execSQL("drop table if exists bookmark");
		db.execSQL("drop table if exists userecord");
		onCreate(db);
	}

}
