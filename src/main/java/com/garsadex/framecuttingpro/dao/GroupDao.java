package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Folder;

import java.util.ArrayList;

/**
 * Data access for the FrameSideGroups table; rows are returned as Folder objects.
 */
public class GroupDao extends BaseDAO {

    public GroupDao(Context context) {
        super(context);
    }

    /**
     * Add a new {@link FrameSideGroup}.
     *
     * @param name the {@link FrameSideGroup} name
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long insertGroup(String name) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            id = database.insert("FrameSideGroups", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link FrameSideGroup} record.
     *
     * @param id the {@link FrameSideGroup} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteGroup(int id) {
        long affectedRows = 0;

        try {
            // Frame sides that point to this group through FrameSideGroup_Id are left in place.
            affectedRows = database.delete("FrameSideGroups", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link FrameSideGroup} record.
     *
     * @param id   the {@link FrameSideGroup} id
     * @param name the {@link FrameSideGroup} name
     * @return The number of affected records
     */
    public long updateGroup(int id, String name) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);

            affectedRows = database.update("FrameSideGroups", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link FrameSideGroup} records.
     *
     * @return A {@link ArrayList} including all {@link FrameSideGroup} objects
     */
    public ArrayList<Folder> getGroups() {
        ArrayList<Folder> groups = new ArrayList<>();

        try {
            // Sorted by Name for display.
            Cursor cursor = database.query("FrameSideGroups", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Folder group = new Folder();
                group.setId(cursor.getInt(0));
                group.setName(cursor.getString(1));
                groups.add(group);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("GroupDao", ex.getMessage());
        }

        return groups;
    }
}
