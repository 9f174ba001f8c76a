package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Background;

import java.util.ArrayList;

/**
 * Data access for the SheetMaterials table; rows are returned as Background objects.
 */
public class SheetMaterialDAO extends BaseDAO {

    public SheetMaterialDAO(Context context) {
        super(context);
    }

    /**
     * Add a new {@link SheetMaterial} record.
     *
     * @param name                  the {@link SheetMaterial} name
     * @param sheetMaterialGroupId the {@link SheetMaterialGroup} id
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addSheetMaterial(String name, int sheetMaterialGroupId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            // The group id is stored as given; it is not checked against any group table here.
            cv.put("SheetMaterialGroup_Id", sheetMaterialGroupId);

            id = database.insert("SheetMaterials", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link SheetMaterial} record.
     *
     * @param id the {@link SheetMaterial} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteSheetMaterial(int id) {
        long affectedRows = 0;

        try {
            // Returns the deleted row count. SheetSetting rows that reference this material
            // through SheetMaterial_Id are left in place.
            affectedRows = database.delete("SheetMaterials", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link SheetMaterial} record.
     *
     * @param id                   the {@link SheetMaterial} id
     * @param name                  the {@link SheetMaterial} name
     * @param sheetMaterialGroupId the {@link SheetMaterialGroup} id
     * @return The number of affected records
     */
    public long updateSheetMaterial(int id, String name, int sheetMaterialGroupId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("Name", name);
            cv.put("SheetMaterialGroup_Id", sheetMaterialGroupId);

            // Name and group are both overwritten in one update.
            affectedRows = database.update("SheetMaterials", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link SheetMaterial} records belong to a {@link SheetMaterialGroup} record.
     *
     * @param sheetMaterialGroupId the {@link SheetMaterialGroup} id
     * @return A {@link ArrayList} including all {@link SheetMaterial} objects
     */
    public ArrayList<Background> findSheetMaterialsByGroup(int sheetMaterialGroupId) {
        ArrayList<Background> materials = new ArrayList<>();

        try {
            // Filtered to one group and sorted by Name.
            Cursor cursor = database.query("SheetMaterials", new String[]{"Id", "Name"}, "SheetMaterialGroup_Id = ?", new String[]{String.valueOf(sheetMaterialGroupId)}, null, null, "Name");
            while (cursor.moveToNext()) {
                Background material = new Background();

                material.setId(cursor.getInt(0));
                // The material name is carried in the description field.
                material.setDescription(cursor.getString(1));

                materials.add(material);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("SheetMaterialDAO", ex.getMessage());
        }

        return materials;
    }

    /**
     * Get all the {@link SheetMaterial} records.
     *
     * @return A {@link ArrayList} including all {@link SheetMaterial} objects
     */
    public ArrayList<Background> findAllSheetMaterials() {
        ArrayList<Background> materials = new ArrayList<>();

        try {
            // Sorted by Name across all groups.
            Cursor cursor = database.query("SheetMaterials", new String[]{"Id", "Name"}, null, null, null, null, "Name");
            while (cursor.moveToNext()) {
                Background material = new Background();

                material.setId(cursor.getInt(0));
                material.setDescription(cursor.getString(1));

                materials.add(material);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("SheetMaterialDAO", ex.getMessage());
        }

        return materials;
    }
}
