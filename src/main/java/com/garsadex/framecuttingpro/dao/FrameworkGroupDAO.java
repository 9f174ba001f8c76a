package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Type;

import java.util.ArrayList;

/**
 * Data access for the FrameworkGroups table; rows are returned as Type objects holding only Id and
 * Name.
 */
public class FrameworkGroupDAO extends BaseDAO {

    public FrameworkGroupDAO(Context context) {
        super(context);
    }

    /**
     * Add a new {@link FrameworkGroup}.
     *
     * @param name the {@link FrameworkGroup} name.
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addFrameworkGroup(String name) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            // Only Name is supplied; the id comes from the database.
            id = database.insert("FrameworkGroups", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link FrameworkGroup} record.
     *
     * @param id the {@link FrameworkGroup} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteFrameworkGroup(int id) {
        // Deleting a group does not touch rows in Frameworks that point to it through
        // FrameworkGroup_Id.
        long affectedRows = 0;

        try {
            affectedRows = database.delete("FrameworkGroups", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link FrameworkGroup} record
     *
     * @param id   the {@link FrameworkGroup} id
     * @param name the {@link FrameworkGroup} name
     * @return The number of affected records
     */
    public long updateFrameworkGroup(int id, String name) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            // Returns the number of rows changed; 0 means the id did not exist or an SQLException
            // was caught.
            affectedRows = database.update("FrameworkGroups", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link FrameworkGroup} records.
     *
     * @return A {@link ArrayList} including all {@link FrameworkGroup} objects
     */
    public ArrayList<Type> findAllFrameworkGroups() {
        ArrayList<Type> frameworkGroups = new ArrayList<>();

        try {
            // Sorted by Name so the list is stable for display.
            Cursor cursor = database.query("FrameworkGroups", new String[]{"Id", "Name"}, null, null, null, null, "Name");

            while (cursor.moveToNext()) {
                Type group = new Type();
                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));
                frameworkGroups.add(group);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("FrameworkGroupDAO", ex.getMessage());
        }

        return frameworkGroups;
    }
}
