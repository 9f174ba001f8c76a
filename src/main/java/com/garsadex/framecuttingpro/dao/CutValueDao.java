package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.adapter.DimensionAdapter;
import com.garsadex.framecuttingpro.model.Material;
import com.garsadex.framecuttingpro.model.Product;

import java.util.ArrayList;

/**
 * Data access for the ExtrusionSetting table, plus the frame sides a framework's settings relate
 * to and the extrusion cut values computed from the dimensions typed for them.
 */
public class CutValueDao extends BaseDAO {

    public CutValueDao(Context context) {
        super(context);
    }

    /**
     * Add a new {@link ExtrusionSetting} record.
     *
     * @param partNo              Part No
     * @param extrusionMaterialId the {@link ExtrusionMaterial} id
     * @param frameSideId         the {@link FrameSide} id
     * @param value               Value
     * @param divide              Divide
     * @param qty                 Quantity
     * @param frameworkId         the {@link Framework} id
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long insert(String partNo, int extrusionMaterialId, int frameSideId, Double value, Double divide, int qty, int frameworkId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("PartNo", partNo);
            cv.put("ExtrusionMaterial_Id", extrusionMaterialId);
            cv.put("FrameSide_Id", frameSideId);
            cv.put("Value", value);
            cv.put("Divide", divide);
            cv.put("Qty", qty);
            cv.put("Framework_Id", frameworkId);

            id = database.insert("ExtrusionSetting", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link ExtrusionSetting} record.
     *
     * @param id the {@link ExtrusionSetting} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long delete(int id) {
        long affectedRows = 0;

        try {
            affectedRows = database.delete("ExtrusionSetting", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link ExtrusionSetting} record.
     *
     * @param id                  the {@link ExtrusionSetting} id
     * @param partNo              Part No
     * @param extrusionMaterialId the {@link ExtrusionMaterial} id
     * @param frameSideId         the {@link FrameSide} id
     * @param value               Value
     * @param divide              Divide
     * @param qty                 Quantity
     * @param frameworkId         the {@link Framework} id
     * @return The number of affected records
     */
    public long update(int id, String partNo, int extrusionMaterialId, int frameSideId, Double value, Double divide, int qty, int frameworkId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("PartNo", partNo);
            cv.put("ExtrusionMaterial_Id", extrusionMaterialId);
            cv.put("FrameSide_Id", frameSideId);
            cv.put("Value", value);
            cv.put("Divide", divide);
            cv.put("Qty", qty);
            cv.put("Framework_Id", frameworkId);

            affectedRows = database.update("ExtrusionSetting", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get the {@link FrameSide} records that the {@link ExtrusionSetting} and {@link SheetSetting}
     * records of a {@link Framework} relate to, each once.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} of {@link Material} objects holding the frame side id and name;
     * dimension stays null until a dimension is typed
     */
    public ArrayList<Material> findFrameSides(int frameworkId) {
        ArrayList<Material> frameSides = new ArrayList<>();

        try {
            String query = "SELECT Id, Name FROM FrameSides "
                    + "WHERE Id IN (SELECT FrameSide_Id FROM ExtrusionSetting WHERE Framework_Id = ? "
                    + "UNION SELECT FrameSide_Id_Width FROM SheetSetting WHERE Framework_Id = ? "
                    + "UNION SELECT FrameSide_Id_Height FROM SheetSetting WHERE Framework_Id = ?) "
                    + "ORDER BY Name";

            String id = String.valueOf(frameworkId);
            Cursor cursor = database.rawQuery(query, new String[]{id, id, id});
            while (cursor.moveToNext()) {
                Material frameSide = new Material();
                frameSide.setId(cursor.getInt(0));
                frameSide.setName(cursor.getString(1));
                frameSides.add(frameSide);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("CutValueDao", ex.getMessage());
        }

        return frameSides;
    }

    /**
     * Get all the {@link ExtrusionSetting} records belonged to a {@link Framework} record, for
     * the settings list.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} including all {@link ExtrusionSetting} objects
     */
    public ArrayList<Product> findProductsForSetting(int frameworkId) {
        ArrayList<Product> settings = new ArrayList<>();

        try {
            // Inner joins drop any setting whose material or frame side is missing.
            String query = "SELECT ExtrusionSetting.Id, "
                    + "ExtrusionSetting.PartNo, "
                    + "ExtrusionMaterials.Id, "
                    + "ExtrusionMaterials.Name, "
                    + "FrameSides.Id, "
                    + "FrameSides.Name, "
                    + "ExtrusionSetting.Value, "
                    + "ExtrusionSetting.Divide, "
                    + "ExtrusionSetting.Qty "
                    + "FROM ExtrusionSetting "
                    + "JOIN ExtrusionMaterials ON ExtrusionMaterials.Id = ExtrusionMaterial_Id "
                    + "JOIN FrameSides ON FrameSides.Id = FrameSide_Id "
                    + "WHERE Framework_Id = ?";

            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(frameworkId)});
            while (cursor.moveToNext()) {
                Product setting = new Product();

                setting.setId(cursor.getInt(0));
                setting.setName(cursor.getString(1)); // part no
                setting.setMaterialId(cursor.getInt(2));
                setting.setDescription(cursor.getString(3)); // material name
                setting.setFrameSideId(cursor.getInt(4));
                setting.setFrameSideName(cursor.getString(5)); // frame side name
                setting.setValue(cursor.getDouble(6)); // value
                setting.setDivide(cursor.getDouble(7)); // divide
                setting.setQty(cursor.getInt(8)); // quantity

                settings.add(setting);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("CutValueDao", ex.getMessage());
        }

        return settings;
    }

    /**
     * Get the extrusion cut values of a {@link Framework} record: one per {@link ExtrusionSetting}
     * record, with the cut value in height and the quantity in weight.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} including all {@link ExtrusionSetting} objects
     */
    public ArrayList<Product> findProductsForCalculation(int frameworkId) {
        ArrayList<Product> cutValues = new ArrayList<>();
        // Shared static state from DimensionAdapter: the frame sides with the dimensions typed for
        // them, as findSheetSettingsForDisplay reads them.
        ArrayList<Material> typedDimensions = DimensionAdapter.editedItems;

        try {
            String query = "SELECT ExtrusionSetting.PartNo, "
                    + "ExtrusionMaterials.Name, "
                    + "ExtrusionSetting.FrameSide_Id, "
                    + "ExtrusionSetting.Value, "
                    + "ExtrusionSetting.Divide, "
                    + "ExtrusionSetting.Qty "
                    + "FROM ExtrusionSetting "
                    + "INNER JOIN ExtrusionMaterials ON ExtrusionMaterials.Id = ExtrusionMaterial_Id "
                    + "WHERE Framework_Id = ?";

            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(frameworkId)});
            while (cursor.moveToNext()) {
                Product cutValue = new Product();

                cutValue.setName(cursor.getString(0)); // part no
                cutValue.setDescription(cursor.getString(1)); // material name
                // The cut value is (typed dimension + Value) / Divide, e.g. 100, 20 and 2 give 60.
                // Height stays null when no dimension was typed for the frame side.
                if (typedDimensions != null) {
                    for (int i = 0; i < typedDimensions.size(); i++) {
                        if (typedDimensions.get(i).getId() == cursor.getInt(2) && typedDimensions.get(i).getDimension() != null) {
                            cutValue.setCutValue((typedDimensions.get(i).getDimension() + cursor.getDouble(3)) / cursor.getDouble(4));
                        }
                    }
                }
                cutValue.setQty(cursor.getInt(5)); // quantity

                cutValues.add(cutValue);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("CutValueDao", ex.getMessage());
        }

        return cutValues;
    }

    /**
     * Get the extrusion cut values of a {@link Framework} record for the report; the same rows as
     * {@link #findProductsForCalculation(int)}.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} including all {@link ExtrusionSetting} objects
     */
    public ArrayList<Product> findCutValuesByFramework(int frameworkId) {
        return findProductsForCalculation(frameworkId);
    }
}
