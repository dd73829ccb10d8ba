/*
 * A small stand-in for ActiveAndroid written for this app: it opens one SQLite file when the
 * application starts and hands the app's transactions straight to that database.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static final String DATABASE_NAME = "app.db";

    private static SQLiteOpenHelper sHelper;

    private ActiveAndroid() {

    }

    /**
     * Opens the database file. No tables are made here: the app gives no list of models, so each
     * table is created the first time its model class is used (see TableInfo).
     */
    public static synchronized void initialize(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        TableInfo.reset();
    }

    /**
     * The database opened by initialize; used by Model and the query classes.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
