/*
 * Creates the pushInfo table the first time the database file is made. Its _id key is
 * AUTOINCREMENT, so inserts leave it out. Name, cursor factory and version all come from the
 * caller.
 */
package com.taltario.hebeigaosu.util.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送信息数据库
 */
public class MySqlHelper extends SQLiteOpenHelper {

    public MySqlHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pushInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, time TEXT, msgId TEXT, is_read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
