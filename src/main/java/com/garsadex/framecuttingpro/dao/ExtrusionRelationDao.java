package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Shape;

import java.util.ArrayList;

/**
 * Data access for the FrameSides table; rows are returned as Shape objects.
 */
public class ExtrusionRelationDao extends BaseDAO {

    public ExtrusionRelationDao(Context context) {
        super(context);
    }

    /**
     * Add a new {@link FrameSide}.
     *
     * @param name             the {@link FrameSide} name
     * @param frameSideGroupId the {@link FrameSideGroup} id
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long insertFrameSide(String name, int frameSideGroupId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            cv.put("FrameSideGroup_Id", frameSideGroupId);

            id = database.insert("FrameSides", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link FrameSide} record.
     *
     * @param id the {@link FrameSide} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteFrameSide(int id) {
        long affectedRows = 0;

        try {
            // Settings that point to this frame side are left in place.
            affectedRows = database.delete("FrameSides", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link FrameSide} record.
     *
     * @param id               the {@link FrameSide} id
     * @param name             the {@link FrameSide} name
     * @param frameSideGroupId the {@link FrameSideGroup} id
     * @return The number of affected records
     */
    public long updateFrameSide(int id, String name, int frameSideGroupId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            cv.put("FrameSideGroup_Id", frameSideGroupId);

            affectedRows = database.update("FrameSides", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link FrameSide} records belong to a {@link FrameSideGroup} record.
     *
     * @param frameSideGroupId the {@link FrameSideGroup} id
     * @return A {@link ArrayList} including all {@link FrameSide} objects
     */
    public ArrayList<Shape> getFrameSides(int frameSideGroupId) {
        ArrayList<Shape> frameSides = new ArrayList<>();

        try {
            // Filtered to one group and sorted by Name.
            Cursor cursor = database.query("FrameSides", new String[]{"Id", "Name"}, "FrameSideGroup_Id = ?", new String[]{String.valueOf(frameSideGroupId)}, null, null, "Name");
            while (cursor.moveToNext()) {
                Shape frameSide = new Shape();
                frameSide.setId(cursor.getInt(0));
                frameSide.setName(cursor.getString(1));
                frameSides.add(frameSide);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("ExtrusionRelationDao", ex.getMessage());
        }

        return frameSides;
    }

    /**
     * Get all the {@link FrameSide} records.
     *
     * @return A {@link ArrayList} including all {@link FrameSide} objects
     */
    public ArrayList<Shape> getAllFrameSides() {
        ArrayList<Shape> frameSides = new ArrayList<>();

        try {
            // Sorted by Name across all groups.
            Cursor cursor = database.query("FrameSides", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Shape frameSide = new Shape();
                frameSide.setId(cursor.getInt(0));
                frameSide.setName(cursor.getString(1));
                frameSides.add(frameSide);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("ExtrusionRelationDao", ex.getMessage());
        }

        return frameSides;
    }
}
