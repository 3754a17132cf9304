package com.ixlerix.hydd3.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixlerix.hydd3.dao.domain.user.UserDo;
import com.ixlerix.hydd3.util.JsonUtil;

/**
 * The local user store (SQLite): one row per uid holding the user as JSON; the row saved last is
 * the user restored at start.
 */
public class UserDao extends SQLiteOpenHelper {

    private static UserDao instance;
    private final Context context;

    public UserDao(Context context) {
        super(context.getApplicationContext(), "hydd3_user.db", null, 1);
        this.context = context.getApplicationContext();
    }

    /**
     * One helper per application context.
     */
    public static synchronized UserDao getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new UserDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, json TEXT NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves the user (insert or replace by uid).
     */
    public void updateUser(UserDo user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("json", JsonUtil.toJson(user));
        values.put("time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("user", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The user saved last, or null.
     */
    public UserDo getUser() {
        Cursor cursor = getReadableDatabase().query("user", new String[]{"json"}, null, null, null, null,
                "time DESC", "1");
        try {
            return cursor.moveToFirst() ? JsonUtil.Json2T(cursor.getString(0), UserDo.class) : null;
        } finally {
            cursor.close();
        }
    }
}
