/*
 * Keeps login usernames and passwords in a local SQLite database through SQLiteOpenHelper, which
 * creates the LoginDetail table on first open and rebuilds it on a version change. Each helper
 * method opens the database on demand and runs one insert, select, count or delete against that
 * table.
 */
package com.midefen.crackgpsc.Constants;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "CrackGPSC.db";
    public static final String Login_TABLE_NAME = "LoginDetails";
    public static final String Login_COLUMN_ID = "id";
    public static final String Login_COLUMN_USER_NAME = "username";
    public static final String Login_COLUMN_USER_PASSWORD ="password";
    private HashMap hp;

    public DBHelper(Context context)
    {
        // Schema version 1; raising it makes the framework call onUpgrade on the next open.
        super(context, DATABASE_NAME , null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table LoginDetail(id integer primary key, username text,password text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before recreating it, so every stored login is lost on any version
        // change.
        db.execSQL("DROP TABLE IF EXISTS LoginDetail");
        onCreate(db);
    }

    public boolean insertLogin (String name, String password)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", name);
        contentValues.put("password", password);
        // The id is left out, so SQLite fills the integer primary key with the next rowid.
        db.insert("LoginDetail", null, contentValues);
        return true;
    }

    /**
     * Returns the cursor unread and positioned before the first row; the caller must move and
     * close it. An id with no match gives an empty cursor.
     */
    public Cursor getData(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from LoginDetail where id="+id+"", null );
        return res;
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, "LoginDetail");
        return numRows;
    }


    /**
     * Returns the number of rows removed: 1 for an existing id, 0 if none matches, since id is the
     * primary key.
     */
    public Integer deleteLogin (Integer id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("LoginDetail",
                "id = ? ",
                new String[] { Integer.toString(id) });
    }

    public ArrayList<String> getAllLogin()
    {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res =  db.rawQuery( "select * from LoginDetail", null );
        // On an empty table moveToFirst fails and the cursor already sits after the last row, so
        // the loop is skipped and an empty list is returned.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            array_list.add(res.getString(res.getColumnIndex(Login_COLUMN_USER_NAME)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
