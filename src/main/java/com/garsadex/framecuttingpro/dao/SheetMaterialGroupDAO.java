package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Unit;

import java.util.ArrayList;

/**
 * Data access for the SheetMaterialGroup table (singular name); rows are returned as Unit objects.
 */
public class SheetMaterialGroupDAO extends BaseDAO {

    public SheetMaterialGroupDAO(Context context) {
        super(context);
    }

    /**
     * Add a new {@link SheetMaterialGroup} record.
     *
     * @param name the {@link SheetMaterialGroup} name.
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addSheetMaterialGroup(String name) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            id = database.insert("SheetMaterialGroup", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link SheetMaterialGroup} record
     *
     * @param id the {@link SheetMaterialGroup} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteSheetMaterialGroup(int id) {
        long affectedRows = 0;

        try {
            // Returns the deleted row count; materials that point to this group are not removed.
            affectedRows = database.delete("SheetMaterialGroup", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link SheetMaterialGroup} record.
     *
     * @param id   the {@link SheetMaterialGroup} id
     * @param name the {@link SheetMaterialGroup} name
     * @return The number of affected records
     */
    public long updateSheetMaterialGroup(int id, String name) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            // Returns the number of rows changed; 0 if the id was not found or an SQLException was
            // caught.
            affectedRows = database.update("SheetMaterialGroup", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all {@link SheetMaterialGroup} records.
     *
     * @return A {@link ArrayList} including all {@link SheetMaterialGroup} objects
     */
    public ArrayList<Unit> findAllSheetMaterialGroups() {
        ArrayList<Unit> groups = new ArrayList<>();

        try {
            // Sorted by Name for display.
            Cursor cursor = database.query("SheetMaterialGroup", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Unit group = new Unit();

                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));

                groups.add(group);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("SheetMaterialGroupDAO", ex.getMessage());
        }

        return groups;
    }
}
