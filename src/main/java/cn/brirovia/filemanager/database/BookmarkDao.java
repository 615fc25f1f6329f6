/*
 * Saves, lists and removes bookmark rows in the bookmark table that DatabaseHelper creates,
 * mapping each row to a Bookmark. Each method opens the database through this DAO's helper, runs
 * one statement and closes the database in its finally block. Exceptions are printed and
 * swallowed, so callers get no signal that a call failed.
 */
package cn.brirovia.filemanager.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brirovia.filemanager.model.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao {
	
	DatabaseHelper dbHelper = null;
	
	public BookmarkDao(Context context){
		dbHelper = new DatabaseHelper(context);
	}
	
	public void addBookmark(Bookmark bookmark){
		SQLiteDatabase sqliteDbWrite = dbHelper.getWritableDatabase();		
		try{
			// The _id column is left out so SQLite assigns it. A null pathname or name breaks the
			// table's NOT NULL rules, and the insert then fails with only a printed stack trace.
			sqliteDbWrite.execSQL("insert into bookmark(pathname,name,icontype) values(?,?,?)",new Object[]{bookmark.getPathname(),bookmark.getName(),bookmark.getIconType()});
			closeResources(null,sqliteDbWrite);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(null,sqliteDbWrite);
		}
		
	}
	
	public List<Bookmark> getBookmarks(){
		List<Bookmark> bookmarks = new ArrayList<Bookmark>();		
		SQLiteDatabase sqliteDbRead = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// Sorting by _id descending puts the newest bookmarks first, because the autoincrement
			// key grows with each insert. If reading fails partway, the bookmarks gathered so far
			// are still returned.
			cursor = sqliteDbRead.query("bookmark", null, null, null, null, null, "_id desc");
			if(cursor != null){
				while(cursor.moveToNext()){
					Bookmark bookmark = new Bookmark();
					bookmark.setId( cursor.getInt(cursor.getColumnIndex("_id")));
					bookmark.setPathname( cursor.getString(cursor.getColumnIndex("pathname")));
					bookmark.setName( cursor.getString(cursor.getColumnIndex("name")));
					bookmark.setIconType(cursor.getInt(cursor.getColumnIndex("icontype")));
					bookmarks.add(bookmark);
				}
			}
			closeResources(cursor, sqliteDbRead);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(cursor, sqliteDbRead);
		}
		
		return bookmarks;
	}
	
	public void deleteBookmark(Bookmark bookmark){
		SQLiteDatabase sqliteDbRead = dbHelper.getReadableDatabase();
		try{
			sqliteDbRead.execSQL("delete from bookmark where _id = "+bookmark.getId());
			closeResources(null, sqliteDbRead);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(null, sqliteDbRead);
		}
	}
	
	private void closeResources(Cursor cursor,SQLiteDatabase db){
		if(cursor != null)
			cursor.close();
		if(db != null)
			db.close();
	}

}
