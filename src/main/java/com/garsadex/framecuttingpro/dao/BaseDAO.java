package com.garsadex.framecuttingpro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of every DAO: opens the app's database through DatabaseHelper and holds it in database.
 */
public class BaseDAO {
    protected SQLiteDatabase database;

    public BaseDAO(Context context) {
        database = new DatabaseHelper(context).getWritableDatabase();
    }
}
