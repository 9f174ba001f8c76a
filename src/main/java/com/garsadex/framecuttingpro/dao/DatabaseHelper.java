/*
 * Opens the SQLite database under a fixed name and version, and builds the app's tables in
 * onCreate when the file is first created. BaseDAO opens it through getWritableDatabase, and
 * createDatabase triggers that same open so the tables exist before any DAO is used.
 */
package com.garsadex.framecuttingpro.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database and creates its tables on first start. MeasurementUnit is not created
 * here: MainActivity creates and seeds it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "FrameCuttingPro.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file; onCreate runs only
     * for a new file, so a table added to onCreate reaches an existing file only through
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens the database once, so onCreate runs on first start and creates the tables.
     */
    public void createDatabase() {
        getWritableDatabase();
    }

    /**
     * Frameworks keeps its columns in this order, since FrameworkDAO reads them by position from
     * SELECT *.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets each statement skip a table that is already there. Tables link only
        // through plain INTEGER _Id columns with no declared foreign keys, so a delete leaves the
        // rows that point to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS FrameworkGroups (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Frameworks (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Photo BLOB, FrameworkGroup_Id INTEGER, Code TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS PhotoSetting (Id INTEGER PRIMARY KEY AUTOINCREMENT, Photo BLOB, Framework_Id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FrameSideGroups (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FrameSides (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, FrameSideGroup_Id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ExtrusionMaterialGroups (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ExtrusionMaterials (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, ExtrusionMaterialGroup_Id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SheetMaterialGroup (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SheetMaterials (Id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, SheetMaterialGroup_Id INTEGER)");
        // CutValueDao turns a row into a cut as (typed dimension + Value) / Divide, so a dimension
        // of 100 with Value 20 and Divide 2 gives 60.
        db.execSQL("CREATE TABLE IF NOT EXISTS ExtrusionSetting (Id INTEGER PRIMARY KEY AUTOINCREMENT, PartNo TEXT, ExtrusionMaterial_Id INTEGER, FrameSide_Id INTEGER, Value REAL, Divide REAL, Qty INTEGER, Framework_Id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SheetSetting (Id INTEGER PRIMARY KEY AUTOINCREMENT, PartNo TEXT, SheetMaterial_Id INTEGER, FrameSide_Id_Width INTEGER, ValueWidth REAL, DivideWidth REAL, FrameSide_Id_Height INTEGER, ValueHeight REAL, DivideHeight REAL, Qty INTEGER, Framework_Id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
