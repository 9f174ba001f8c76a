package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.adapter.DimensionAdapter;
import com.garsadex.framecuttingpro.model.Color;
import com.garsadex.framecuttingpro.model.CutPiece;
import com.garsadex.framecuttingpro.model.Material;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Data access for the SheetSetting table, plus the cut-size calculation used for display.
 */
public class SheetSettingDAO extends BaseDAO {
    private Context context;
    /**
     * Set per call from the selected measurement unit and reused by the size formatting.
     */
    private NumberFormat numberFormat;

    public SheetSettingDAO(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Add a new {@link SheetSetting} record.
     *
     * @param partNo               Part No
     * @param sheetMaterialId    the {@link SheetMaterial} id
     * @param frameSideIdWidth   the {@link FrameSide} id. Foreign key (1)
     * @param valueWidth         Value Width
     * @param divideWidth        Divide Width
     * @param frameSideIdHeight  the {@link FrameSide} id. Foreign key (2)
     * @param valueHeight        Value Height
     * @param divideHeight       Divide Height
     * @param qty                 Quantity
     * @param frameworkId         the {@link Framework} id
     * @return The row id of the inserted record, or -1 if the insert fails. Return 0 on SQLException.
     */
    public long addSheetSetting(String partNo, int sheetMaterialId, int frameSideIdWidth, Double valueWidth, Double divideWidth, int frameSideIdHeight, Double valueHeight, Double divideHeight, int qty, int frameworkId) {
        long id = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("PartNo", partNo);
            cv.put("SheetMaterial_Id", sheetMaterialId);
            cv.put("FrameSide_Id_Width", frameSideIdWidth);
            cv.put("ValueWidth", valueWidth);
            cv.put("DivideWidth", divideWidth);
            cv.put("FrameSide_Id_Height", frameSideIdHeight);
            cv.put("ValueHeight", valueHeight);
            cv.put("DivideHeight", divideHeight);
            cv.put("Qty", qty);
            cv.put("Framework_Id", frameworkId);

            id = database.insert("SheetSetting", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Delete a {@link SheetSetting} record.
     *
     * @param id the {@link SheetSetting} id
     * @return The number of deleted records. Return 0 on SQLException.
     */
    public long deleteSheetSetting(int id) {
        long affectedRows = 0;

        try {
            affectedRows = database.delete("SheetSetting", "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Update a {@link SheetSetting} record.
     *
     * @param id                   the {@link SheetSetting} id
     * @param partNo               Part No
     * @param sheetMaterialId    {@link SheetMaterial} id
     * @param frameSideIdWidth   {@link FrameSide} id (width). Foreign key (1).
     * @param valueWidth         Value Width
     * @param divideWidth        Divide Width
     * @param frameSideIdHeight  {@link FrameSide} id (height). Foreign key (2).
     * @param valueHeight        Value Height
     * @param divideHeight       Divide Height
     * @param qty                 Quantity
     * @param frameworkId         {@link Framework} id
     * @return The number of affected records
     */
    public long updateSheetSetting(int id, String partNo, int sheetMaterialId, int frameSideIdWidth, Double valueWidth, Double divideWidth, int frameSideIdHeight, Double valueHeight, Double divideHeight, int qty, int frameworkId) {
        long affectedRows = 0;

        try {
            ContentValues cv = new ContentValues();
            cv.put("PartNo", partNo);
            cv.put("SheetMaterial_Id", sheetMaterialId);
            cv.put("FrameSide_Id_Width", frameSideIdWidth);
            cv.put("ValueWidth", valueWidth);
            cv.put("DivideWidth", divideWidth);
            cv.put("FrameSide_Id_Height", frameSideIdHeight);
            cv.put("ValueHeight", valueHeight);
            cv.put("DivideHeight", divideHeight);
            cv.put("Qty", qty);
            cv.put("Framework_Id", frameworkId);

            affectedRows = database.update("SheetSetting", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return affectedRows;
    }

    /**
     * Get all the {@link SheetSetting} records belonged to a {@link Framework} record.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} including all {@link SheetSetting} objects
     */
    public ArrayList<CutPiece> findSheetSettingsForDisplay(int frameworkId) {
        ArrayList<CutPiece> sheetSettings = new ArrayList<>();
        // Shared static state from DimensionAdapter; sizes can only be computed once the user has
        // entered values there.
        ArrayList<Material> typedDimensions = DimensionAdapter.editedItems;

        MeasurementUnitDAO measurementUnitDAO = new MeasurementUnitDAO(context);
        // The DAO is built with this class's own context field, not the constructor argument.
        ArrayList<Color> selectedMeasurement = measurementUnitDAO.findSelectedMeasurementUnits();
        // Needs at least one selected unit; with none, get(0) throws IndexOutOfBoundsException.
        int unitId = selectedMeasurement.get(0).getId();

        // Unit ids 1 to 4 give 0, 2, 3 or 6 decimals; id 5 takes id 4's. Any other id leaves the
        // earlier format in place, or null on the first call.
        switch (unitId) {
            case 1:
                numberFormat = new DecimalFormat("0");
                break;
            case 2:
                numberFormat = new DecimalFormat("0.00");
                break;
            case 3:
                numberFormat = new DecimalFormat("0.000");
                break;
            case 4:
            case 5:
                numberFormat = new DecimalFormat("0.000000");
                break;
        }

        try {
            String query = "SELECT SheetSetting.PartNo, "
                    + "SheetMaterials.Name, "
                    + "SheetSetting.FrameSide_Id_Width, "
                    + "SheetSetting.ValueWidth, "
                    + "SheetSetting.DivideWidth, "
                    + "SheetSetting.FrameSide_Id_Height, "
                    + "SheetSetting.ValueHeight, "
                    + "SheetSetting.DivideHeight, "
                    + "SheetSetting.Qty "
                    + "FROM SheetSetting "
                    + "INNER JOIN SheetMaterials ON SheetMaterials.Id = SheetMaterial_Id "
                    + "WHERE Framework_Id  = ?";

            // Row order is not fixed, since the query has no ORDER BY.
            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(frameworkId)});
            while (cursor.moveToNext()) {
                String width = "", height = "";
                CutPiece sheetSetting = new CutPiece();

                sheetSetting.setName(cursor.getString(0)); // Get the part no as name.
                sheetSetting.setMaterial(cursor.getString(1));
                // Each typed dimension whose id matches the width side and holds a value fills
                // width, and likewise for height; a side used for both fills both.
                if (typedDimensions != null) {
                    for (int i = 0; i < typedDimensions.size(); i++) {
                        if (typedDimensions.get(i).getId() == cursor.getInt(2) && typedDimensions.get(i).getDimension() != null) {
                            // Width is (entered value + ValueWidth) / DivideWidth. For example,
                            // with 100, 20 and 2 this gives 60. A divisor of 0 gives Infinity or
                            // NaN, not an exception.
                            Double cutWidth = (typedDimensions.get(i).getDimension() + cursor.getDouble(3)) / cursor.getDouble(4);
                            width = numberFormat.format(cutWidth);
                        }
                        if (typedDimensions.get(i).getId() == cursor.getInt(5) && typedDimensions.get(i).getDimension() != null) {
                            Double cutHeight = (typedDimensions.get(i).getDimension() + cursor.getDouble(6)) / cursor.getDouble(7);
                            height = numberFormat.format(cutHeight);
                        }
                    }
                }
                // The text is "W x H". A side with no typed dimension shows an empty string.
                sheetSetting.setDescription(width + " x " + height);
                sheetSetting.setQty(cursor.getInt(8));

                sheetSettings.add(sheetSetting);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("SheetSettingDAO", ex.getMessage());
        }

        return sheetSettings;
    }

    /**
     * Get all the {@link SheetSetting} records belonged to a {@link Framework} record.
     *
     * @param frameworkId the {@link Framework} id
     * @return A {@link ArrayList} including all {@link SheetSetting} objects
     */
    public ArrayList<CutPiece> findSheetSettingsByFramework(int frameworkId) {
        ArrayList<CutPiece> sheetSettings = new ArrayList<>();

        try {
            // Inner joins drop any setting whose material or either frame side is missing. The
            // CASE expressions always match because the join uses the same condition.
            String query = "SELECT SheetSetting.Id, "
                    + "SheetSetting.PartNo, "
                    + "SheetMaterials.Id AS Material_Id, "
                    + "SheetMaterials.Name AS MaterialName, "
                    + "CASE WHEN t1.Id = FrameSide_Id_Width THEN t1.Id END AS FrameSideId_Width, "
                    + "CASE WHEN t1.Id = FrameSide_Id_Width THEN t1.Name END AS FrameSideName_Width, "
                    + "SheetSetting.ValueWidth, "
                    + "SheetSetting.DivideWidth, "
                    + "CASE WHEN t2.Id = FrameSide_Id_Height THEN t2.Id END AS FrameSideId_Height, "
                    + "CASE WHEN t2.Id = FrameSide_Id_Height THEN t2.Name END AS FrameSideName_Height, "
                    + "SheetSetting.ValueHeight, "
                    + "SheetSetting.DivideHeight, "
                    + "SheetSetting.Qty "
                    + "FROM SheetSetting "
                    + "JOIN SheetMaterials ON SheetMaterials.Id = SheetMaterial_Id "
                    + "JOIN FrameSides t1 ON t1.Id = FrameSide_Id_Width "
                    + "JOIN FrameSides t2 ON t2.Id = FrameSide_Id_Height "
                    + "WHERE Framework_Id = ?";

            Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(frameworkId)});
            while (cursor.moveToNext()) {
                CutPiece sheetSetting = new CutPiece();

                sheetSetting.setId(cursor.getInt(0));
                sheetSetting.setName(cursor.getString(1));
                sheetSetting.setMaterialId(cursor.getInt(2));
                sheetSetting.setMaterial(cursor.getString(3));
                sheetSetting.setWidthFrameSideId(cursor.getInt(4));
                sheetSetting.setWidthFrameSideName(cursor.getString(5));
                sheetSetting.setValueWidth(cursor.getDouble(6));
                sheetSetting.setDivideWidth(cursor.getDouble(7));
                sheetSetting.setHeightFrameSideId(cursor.getInt(8)); // height frame side id
                sheetSetting.setHeightFrameSideName(cursor.getString(9)); // height frame side name
                sheetSetting.setValueHeight(cursor.getDouble(10)); // height value
                sheetSetting.setDivideHeight(cursor.getDouble(11)); // height divisor
                sheetSetting.setQty(cursor.getInt(12)); // quantity

                sheetSettings.add(sheetSetting);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("SheetSettingDAO", ex.getMessage());
        }

        return sheetSettings;
    }
}
