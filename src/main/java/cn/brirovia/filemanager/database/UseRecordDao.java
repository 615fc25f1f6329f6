/*
 * Keeps one usage row per package in the userecord table, holding a package name, a use count and
 * a last-use time. Callers insert a new row, update an existing one by package name, delete one by
 * id, or read every row back as UseRecord objects. Each call opens bookmark.db through this DAO's
 * DatabaseHelper and closes the database in a finally block. Exceptions are printed and not
 * rethrown.
 */
package cn.brirovia.filemanager.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brirovia.filemanager.model.UseRecord;

import java.util.ArrayList;
import java.util.List;

public class UseRecordDao {
	
	DatabaseHelper dbHelper = null;
	
	public UseRecordDao(Context context){
		dbHelper = new DatabaseHelper(context);
	}
	
	public void addUseRecord(UseRecord useRecord){
		SQLiteDatabase sqliteDbWrite = dbHelper.getWritableDatabase();		
		try{
			sqliteDbWrite.execSQL("insert into userecord(packagename,usecount,lastusetime)values(?,?,?)",new Object[]{useRecord.getPackageName(),useRecord.getUseCount(),useRecord.getLastUseTime()});
			closeResources(null, sqliteDbWrite, dbHelper);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(null, sqliteDbWrite, dbHelper);
		}
		
	}
	
	public void updateUseRecord(UseRecord useRecord){
		SQLiteDatabase sqliteDbWrite = dbHelper.getWritableDatabase();		
		try{
			// Rows are matched on packagename, not _id, so every row with that name is
			// overwritten. If no row matches, nothing changes and no row is added.
			sqliteDbWrite.execSQL("update userecord set usecount = ?,lastusetime = ? where packagename = ?",new Object[]{useRecord.getUseCount(),useRecord.getLastUseTime(),useRecord.getPackageName()});
			closeResources(null, sqliteDbWrite, dbHelper);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(null, sqliteDbWrite, dbHelper);
		}
		
	}
	
	public void deleteUseRecord(UseRecord useRecord){
		SQLiteDatabase sqliteDbRead = dbHelper.getReadableDatabase();
		try{
			// The id bound here is the value that getUseRecords copies from each row's _id column.
			sqliteDbRead.execSQL("delete from userecord where _id = ?",new Object[] { useRecord.getId()});
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(null, sqliteDbRead, dbHelper);
		}
	}
	
	public List<UseRecord> getUseRecords(){
		List<UseRecord> useRecords = new ArrayList<UseRecord>();		
		SQLiteDatabase sqliteDbRead = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try{
			// No ordering is requested, so rows come back in whatever order SQLite returns them.
			// lastusetime is read with getLong so the full 64-bit value is kept.
			cursor = sqliteDbRead.query("userecord", null, null, null, null, null, null);
			if(cursor != null){
				while(cursor.moveToNext()){
					UseRecord useRecord = new UseRecord();
					useRecord.setId( cursor.getInt(cursor.getColumnIndex("_id")));
					useRecord.setPackageName( cursor.getString(cursor.getColumnIndex("packagename")));
					useRecord.setUseCount( cursor.getInt(cursor.getColumnIndex("usecount")));
					useRecord.setLastUseTime(cursor.getLong(cursor.getColumnIndex("lastusetime")));
					useRecords.add(useRecord);
				}
			}
			closeResources(cursor, sqliteDbRead, dbHelper);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			closeResources(cursor, sqliteDbRead, dbHelper);
		}
		
		return useRecords;
	}
	
	
	/**
	 * Closes the cursor first and then the database, skipping either one when it is null.
	 */
	private void closeResources(Cursor cursor,SQLiteDatabase db,DatabaseHelper dbhelper){
		if(cursor != null)
			cursor.close();
		if(db != null)
			db.close();
	}
}
