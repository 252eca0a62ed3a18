package com.melvalia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind FunnyContentProvider. Its one table holds the values the game shares by name.
 */
public class DBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "share.db";
    static final int DB_VERSION = 1;
    public static final String SHARE_INFO_TABLE = "ShareInfo";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SHARE_INFO_TABLE + " (shareName TEXT, shareValue TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
