package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Size;

import java.util.ArrayList;

/**
 * Data access for the ExtrusionMaterialGroups table; rows are returned as Size objects.
 */
public class GroupRepository extends BaseDAO {

    public GroupRepository(Context context) {
        super(context);
    }

    /**
     * Add a new {@link ExtrusionMaterialGroup}.
     *
     * @param name the {@link ExtrusionMaterialGroup} name
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long insert(String name) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            id = database.insert("ExtrusionMaterialGroups", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link ExtrusionMaterialGroup} record.
     *
     * @param id the {@link ExtrusionMaterialGroup} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long delete(int id) {
        long affectedRows = 0;

        try {
            // Materials that point to this group through ExtrusionMaterialGroup_Id are left in
            // place.
            affectedRows = database.delete("ExtrusionMaterialGroups", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link ExtrusionMaterialGroup} record.
     *
     * @param id   the {@link ExtrusionMaterialGroup} id
     * @param name the {@link ExtrusionMaterialGroup} name
     * @return The number of affected records
     */
    public long update(int id, String name) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            affectedRows = database.update("ExtrusionMaterialGroups", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link ExtrusionMaterialGroup} records.
     *
     * @return A {@link ArrayList} including all {@link ExtrusionMaterialGroup} objects
     */
    public ArrayList<Size> getAll() {
        ArrayList<Size> groups = new ArrayList<>();

        try {
            // Sorted by Name for display.
            Cursor cursor = database.query("ExtrusionMaterialGroups", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Size group = new Size();
                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));
                groups.add(group);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("GroupRepository", ex.getMessage());
        }

        return groups;
    }
}
