/*
 * Exposes the ShareInfo table of the database built by DBHelper through a ContentProvider under
 * the authority com.melvalia.provider. A static UriMatcher resolves only the URI whose path is
 * SHARE_INFO_TABLE to a table name; for any other URI, query returns null, update returns 0 and
 * insert hands the URI back without writing. onCreate opens a single writable database that
 * insert, query and update share, while delete and getType do nothing.
 */
package com.melvalia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FunnyContentProvider extends ContentProvider {
    static final String AUTHORITY = "com.melvalia.provider";
    DBHelper mDbHelper = null;
    SQLiteDatabase db= null;
    private Context mContext;
    public static final int SHARE_INFO_CODE = 1;

    private static final UriMatcher sUriMatcher = new UriMatcher( UriMatcher.NO_MATCH );

    static{
        sUriMatcher.addURI(AUTHORITY, DBHelper.SHARE_INFO_TABLE, SHARE_INFO_CODE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        mContext = getContext();
        mDbHelper = new DBHelper(getContext());
        // This handle is opened once and used for every later insert, query and update.
        db = mDbHelper.getWritableDatabase();
        return true;
    }


    @Override
    public Uri insert(Uri uri, ContentValues value) {

        String table_name = getTableName(uri);
        if(table_name == null){
            return uri;
        }
        // The new row id is discarded, so callers get back the table URI rather than a row URI.
        db.insert(table_name , null , value);
        // Lets observers registered on this URI know that its data changed.
        mContext.getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table_name = getTableName(uri);
        if(table_name == null){
            return null;
        }

        return db.query(table_name ,
               projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table_name = getTableName(uri);
        if(table_name == null){
            return 0;
        }

        // Returns the number of rows changed, which is 0 when the selection matches nothing.
        return db.update(table_name , values, selection, selectionArgs);
    }

    /**
     * Returns null for any URI the matcher does not know; each caller treats null as a no-op.
     */
    private String getTableName(Uri uri){
        String table_name = "";

        int type = sUriMatcher.match(uri);
        switch (type){
            case SHARE_INFO_CODE:{
                table_name = DBHelper.SHARE_INFO_TABLE;
            }break;
            default:{
                return null;
            }
        }

        return table_name;
    }

}
