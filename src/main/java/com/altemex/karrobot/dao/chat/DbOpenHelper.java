/*
 * Opens the SQLite chat database as one shared instance, with a file name made of the current chat
 * user plus "_chat.db". getInstance creates it lazily from the application context. closeDB closes
 * it and clears the static field, so the next getInstance builds a helper for whoever is logged in
 * then.
 */
package com.altemex.karrobot.dao.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.EMClient;

/**
 * One database per chat user (named after the logged-in user when first opened): closeDB drops the
 * instance, so the next user gets his own.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, "
            + "reason TEXT, status INTEGER, unreadMsgCount INTEGER, time INTEGER, groupinviter TEXT);";

    private DbOpenHelper(Context context) {
        // The file name is fixed when the helper is built; a change of user takes effect only
        // after closeDB.
        super(context, EMClient.getInstance().getCurrentUser() + "_chat.db", null, DATABASE_VERSION);
    }

    public synchronized static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created at version 1.
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
