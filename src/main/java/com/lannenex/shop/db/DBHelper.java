/*
 * Stores the logged-in user and a search history in one SQLite database, opened at a path the
 * caller gives with schema version 2. Each save wipes the user table and rewrites it, and getUsers
 * returns the last row read. History methods implement IRearchDao. insertHistory counts rows and
 * checks the name, then refreshes the time of an existing entry, inserts a new row, or, at ten or
 * more rows, inserts and then drops the oldest. Each method that touches the database gets its own
 * handle from getWritableDatabase, and most catch RuntimeException and fall back to a default
 * result.
 */
package com.lannenex.shop.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannenex.shop.bean.HistoryBean;
import com.lannenex.shop.bean.UserBean;
import com.lannenex.shop.dao.IRearchDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的操作工具类
 * 
 */

public class DBHelper extends SQLiteOpenHelper  implements IRearchDao {
	/**
	 * Table and column names for the single stored user; user_name holds the phone and user_key
	 * the token.
	 */
	public static final String USER_TB_NAME = "localuser";
    public static final String USER_ID = "_id";
    public static final String USER_NAME = "user_name";
    public static final String USER_KEY = "user_key";
	public static final String USER_USER_ID = "user_id";


	/**
	 * Passing version 2 sends version 1 databases through onUpgrade, which adds the history table.
	 */
	public DBHelper(Context context, String path) {
		super(context, path, null, 2);
	}


	/**
	 * 创建用户表和历史记录表
	 */
	@Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS " + USER_TB_NAME + " ("
                + USER_ID + " INTEGER PRIMARY KEY," + USER_NAME + " VARCHAR,"
				+ USER_KEY + " VARCHAR)";
        db.execSQL(sql);

		// history_time orders the history: listing shows the newest first and eviction removes the
		// oldest.
		String sql_2 = " CREATE TABLE IF NOT EXISTS history ( _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"history_name varchar , " +
				"history_time BIGINT " +
				") " ;

		db.execSQL(sql_2);

	}
    
    /**
     * arg1 为旧版本, arg2 为新版本
     * 版本不同时创建历史记录表
     */
	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// IF NOT EXISTS makes this harmless when the history table is already present, so any
		// version change is accepted.
		if(arg1!=arg2){
			String sql = " CREATE TABLE IF NOT EXISTS history ( _id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					"history_name varchar , " +
					"history_time BIGINT " +
					") " ;


			db.execSQL(sql);
			Log.d("asdasd" , "onUpgradearg1 = "+arg1 + "arg2="+arg2);

		}
		
	}
	


	public UserBean getUsers() {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		// Columns are read by position in CREATE order: 0 is _id, 1 is user_name (phone) and 2 is
		// user_key (token).
		Cursor cursor = db.rawQuery("SELECT * FROM  "+USER_TB_NAME,
				null);
		List<UserBean> UserLis = new ArrayList<UserBean>();
		while (cursor.moveToNext()) {
			UserBean user = new UserBean();
			user.setId( cursor.getInt(0));
			user.setPhone( cursor.getString(1));
			user.setToken(cursor.getString(2));
			UserLis.add(user);
		}
		db.close();
		cursor.close();
		// Returns the last row read, or null when no user is stored.
		if (!UserLis.isEmpty()) {
			return UserLis.get(UserLis.size() - 1);
		}
		return null;
	}


    /**
     * 保存用户信息
     * UserBean
     */
    public void saveUser(Context context, UserBean user) {
		SQLiteDatabase db = getWritableDatabase();
    	// Clearing the table first means only one user row is ever kept.
    	db.delete(USER_TB_NAME, null, null);
		ContentValues cv = new ContentValues();
		cv.put(USER_ID, user.getId());
		cv.put(USER_NAME, user.getPhone());
		cv.put(USER_KEY, user.getToken());
		db.insert(USER_TB_NAME, USER_ID, cv);
		db.close();
	}

	@Override
	public long insertHistory(HistoryBean bean) {
		// temp stays 0 unless a new row is inserted while fewer than ten exist, so updates and
		// evicting inserts both return 0.
		long temp = 0 ;
		// The count is taken before any insert here, so ten existing rows are enough to trigger
		// eviction.
		int allCaseNum = ( int ) allCaseNum() ;
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Example: with 10 rows and a new name, NoRepeatAndMoreUpdate adds an eleventh row and
			// deletes the oldest, which leaves ten. A name that already exists only has its time
			// refreshed, whatever the size.
			if (allCaseNum >= 10 ){

				if (!isHasRecord(bean.getName())){

					NoRepeatAndMoreUpdate(bean);
				} else {
					findEqualUpdate( bean);
				}

			} else {
				if (!isHasRecord(bean.getName())){
					ContentValues cv = new ContentValues() ;
					cv.put("history_name" , bean.getName());
					cv.put("history_time" , bean.getTime());

					temp = db.insert("history" , null , cv) ;
					Log.d("assadasd", "insert = " + temp);
				} else {
					findEqualUpdate( bean);
				}
			}

			db.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return temp;
	}

	@Override
	public void deleteHistory(){
		SQLiteDatabase db = getWritableDatabase();
		String sql = " delete from history";
		db.execSQL(sql);
		db.close();
	}


	@Override
	public List<HistoryBean> listAllHistory() {
		List<HistoryBean> listhb  = new ArrayList <>( );
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Newest first, capped at ten rows by the limit argument.
			Cursor cursor = db.query( "history" , null , null ,

					null , null, null, "history_time desc ", "10") ;
			while (cursor.moveToNext()){
				HistoryBean hb = new HistoryBean();
				CursorToHistory( hb , cursor);
				listhb.add(hb);
			}
			cursor.close();
			db.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return listhb;
	}

	@Override
	public long deleteHistoryItem(String id) {
		long temp = 0 ;
		try {
			SQLiteDatabase db = getWritableDatabase();
			String[] str = {id} ;
			// The argument is matched against history_name, not _id, so callers pass the entry's
			// name. Every row with that name is deleted, and the count of deleted rows is
			// returned.
			temp =db.delete("history" , "history_name =? " , str );
			db.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return temp;
	}

	public   boolean isHasRecord(String str ){
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Reads every row and compares names in Java. A null str throws inside the try and
			// ends up as false.
			Cursor cursor = db.query("history" , null , null , null  ,null , null  , null ,null );
			while (cursor.moveToNext()){
				if (str.equals(cursor.getString(cursor.getColumnIndexOrThrow("history_name")))){
					cursor.close();
					return true;
				}
			}
			cursor.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return  false ;
	}

	public long allCaseNum(){
		long num = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			String sql = "select count(*) from history" ;
			Cursor cursor = db.rawQuery(sql , null);
			// count(*) always returns exactly one row, so moveToFirst succeeds even on an empty
			// table.
			cursor.moveToFirst();
			num = cursor.getLong(0);
			cursor.close();
			db.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return num;
	}


	/**
	 * Inserts the new entry, reads all rows newest first, then deletes by the time of the last
	 * (oldest) one. Every row that shares that exact time is removed.
	 */
	private void NoRepeatAndMoreUpdate(HistoryBean bean ){
		List <HistoryBean> historyList = new ArrayList <>();
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues() ;
			cv.put("history_name" , bean.getName());
			cv.put("history_time" , bean.getTime());
			db.insert("history" , null , cv ) ;

			Cursor cursor = db.query( "history" , null , null ,
					null , null, null, "history_time desc ", null) ;
			while (cursor.moveToNext()){
				HistoryBean hb = new HistoryBean();
				CursorToHistory( hb , cursor);
				historyList.add(hb);
			}

			// 删除时间最早的一条记录
			long time = historyList.get( historyList.size() - 1).getTime() ;
			Log.d("assadasd", "name = " + historyList.get( historyList.size() - 1).getName());
			String[] str = {String.valueOf (time) } ;
			db.delete( "history" , "history_time =? " , str) ;
			cursor.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}

	}

	/**
	 * Moves an existing entry to the top of the list by giving it the new time; every row with
	 * that name is updated.
	 */
	private void findEqualUpdate(HistoryBean bean){
		try {
			String name = bean.getName();
			long time = bean.getTime();
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues() ;
			cv.put("history_time" , time) ;
			db.update( "history" , cv , "history_name=?" , new String[]{name}) ;
			db.close();
		}catch (RuntimeException e){
			e.printStackTrace();
		}


	}

	/**
	 * Columns are looked up by name, so the cursor must include history_name and history_time; the
	 * queries here select all columns.
	 */
	private void CursorToHistory(HistoryBean hb , Cursor cursor ){
		String temp_name = cursor.getString(cursor.getColumnIndex("history_name"));
		long temp_time = cursor.getLong(cursor.getColumnIndex("history_time"));
		hb.setName(temp_name);
		hb.setTime(temp_time);

	}


}
