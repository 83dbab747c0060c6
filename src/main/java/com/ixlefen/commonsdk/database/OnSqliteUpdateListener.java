/*
 * Receives a database together with its old and new schema version numbers.
 */
package com.ixlefen.commonsdk.database;

import android.database.sqlite.SQLiteDatabase;

public interface OnSqliteUpdateListener {
    void onSqliteUpdateListener(SQLiteDatabase db, int oldVersion, int newVersion);
}
