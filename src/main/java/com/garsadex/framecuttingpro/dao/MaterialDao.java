package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Frame;

import java.util.ArrayList;

/**
 * Data access for the ExtrusionMaterials table; rows are returned as Frame objects.
 */
public class MaterialDao extends BaseDAO {

    public MaterialDao(Context context) {
        super(context);
    }

    /**
     * Add a new {@link ExtrusionMaterial} record.
     *
     * @param name                     the {@link ExtrusionMaterial} name
     * @param extrusionMaterialGroupId the {@link ExtrusionMaterialGroup} id
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long insert(String name, int extrusionMaterialGroupId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            cv.put("ExtrusionMaterialGroup_Id", extrusionMaterialGroupId);

            id = database.insert("ExtrusionMaterials", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link ExtrusionMaterial} record.
     *
     * @param id the {@link ExtrusionMaterial} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long delete(int id) {
        long affectedRows = 0;

        try {
            // ExtrusionSetting rows that reference this material are left in place.
            affectedRows = database.delete("ExtrusionMaterials", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link ExtrusionMaterial} record.
     *
     * @param id                       the {@link ExtrusionMaterial} id
     * @param name                     the {@link ExtrusionMaterial} name
     * @param extrusionMaterialGroupId the {@link ExtrusionMaterialGroup} id
     * @return The number of affected records
     */
    public long update(int id, String name, int extrusionMaterialGroupId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            cv.put("ExtrusionMaterialGroup_Id", extrusionMaterialGroupId);

            affectedRows = database.update("ExtrusionMaterials", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link ExtrusionMaterial} records belong to a {@link ExtrusionMaterialGroup}
     * record.
     *
     * @param extrusionMaterialGroupId the {@link ExtrusionMaterialGroup} id
     * @return A {@link ArrayList} including all {@link ExtrusionMaterial} objects
     */
    public ArrayList<Frame> getAllByGroupId(int extrusionMaterialGroupId) {
        ArrayList<Frame> materials = new ArrayList<>();

        try {
            // Filtered to one group and sorted by Name.
            Cursor cursor = database.query("ExtrusionMaterials", new String[]{"Id", "Name"}, "ExtrusionMaterialGroup_Id = ?", new String[]{String.valueOf(extrusionMaterialGroupId)}, null, null, "Name");
            while (cursor.moveToNext()) {
                Frame material = new Frame();
                material.setId(cursor.getInt(0));
                // The list shows the description and the edit dialog pre-fills the name; both
                // carry the material name.
                material.setName(cursor.getString(1));
                material.setDescription(cursor.getString(1));
                materials.add(material);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("MaterialDao", ex.getMessage());
        }

        return materials;
    }

    /**
     * Get all the {@link ExtrusionMaterial} records.
     *
     * @return A {@link ArrayList} including all {@link ExtrusionMaterial} objects
     */
    public ArrayList<Frame> getAll() {
        ArrayList<Frame> materials = new ArrayList<>();

        try {
            // Sorted by Name across all groups.
            Cursor cursor = database.query("ExtrusionMaterials", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Frame material = new Frame();
                material.setId(cursor.getInt(0));
                material.setName(cursor.getString(1));
                material.setDescription(cursor.getString(1));
                materials.add(material);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("MaterialDao", ex.getMessage());
        }

        return materials;
    }
}
