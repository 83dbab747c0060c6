/*
 * Opens a SQLite database and creates its schema from a single SQL string. The public constructor
 * stores the statement, then opens writable and readable handles at once. For a new file, opening
 * makes SQLiteOpenHelper call onCreate, which runs the statement. The handles are cached and
 * returned by the getters.
 */
package com.ixlefen.commonsdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.yw.game.sdk.utils.L;

/**
 * sqlite的管理器，进行数据库的初始化
 */
public class YWGameDataBaseOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "YWGameDataBaseOpenHelper";
    private String createTableSQL = "";
    private SQLiteDatabase sqLiteWriteDatabase = null;
    private SQLiteDatabase sqLiteReadDatabase = null;

    private YWGameDataBaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                                         int version) {
        super(context, name, factory, version);
    }

    public YWGameDataBaseOpenHelper(Context context, String name,
                                        int version, String createSQL) {
        this(context, name, null, version);
        // This must come before initDB: opening a new database calls onCreate, which reads
        // createTableSQL. An empty statement only logs an error and leaves the database without
        // tables.
        this.createTableSQL = createSQL;
        initDB();
    }

    private void initDB() {
        sqLiteWriteDatabase = getWritableDatabase();
        sqLiteReadDatabase = getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (!TextUtils.isEmpty(createTableSQL)) {
            db.execSQL(createTableSQL);
        } else {
            L.e(TAG, "the createTableSQL is null, please check it!");
        }

    }
    public SQLiteDatabase getSqLiteWriteDatabase() {
        return sqLiteWriteDatabase;
    }

    public SQLiteDatabase getSqLiteReadDatabase() {
        return sqLiteReadDatabase;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
