package com.garsadex.framecuttingpro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.garsadex.framecuttingpro.model.Color;

import java.util.ArrayList;

/**
 * Data access for the MeasurementUnit table; each row is carried in a Color object.
 */
public class MeasurementUnitDAO extends BaseDAO {

    public MeasurementUnitDAO(Context context) {
        super(context);
    }

    /**
     * Update a {@link MeasurementUnit} record.
     *
     * @param id     the measurement unit id
     * @param select the select status of the {@link MeasurementUnit} record
     * @return The number of affected records
     */
    public long updateSelectUnit(int id, int select) {
        long affectedRows = 0;
        try {
            ContentValues cv = new ContentValues();
            // SelectUnit is treated as a flag, and findSelectedMeasurementUnits reads 1 as
            // selected.
            cv.put("SelectUnit", select);
            // Only this row is changed, so callers must clear the old selection themselves to keep
            // a single selected unit.
            affectedRows = database.update("MeasurementUnit", cv, "Id =?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return affectedRows;
    }

    /**
     * Return all {@link MeasurementUnit} records.
     *
     * @return a {@link ArrayList} including all measurement units
     */
    public ArrayList<Color> findAllMeasurementUnits() {
        ArrayList<Color> measurementUnits = new ArrayList<>();
        try {
            Cursor cursor = database.query("MeasurementUnit", new String[]{"Id", "SelectUnit"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Color measurementUnit = new Color();
                measurementUnit.setId(cursor.getInt(0));
                measurementUnit.setSelectUnit(cursor.getInt(1));
                measurementUnits.add(measurementUnit);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("MeasurementUnitDAO", ex.getMessage());
        }
        return measurementUnits;
    }

    /**
     * Find the selected {@link MeasurementUnit} records.
     *
     * @return a {@link ArrayList} including the selected measurement units
     */
    public ArrayList<Color> findSelectedMeasurementUnits() {
        ArrayList<Color> measurementUnits = new ArrayList<>();
        try {
            // Can return several rows, or none, depending on how many rows have SelectUnit set to
            // 1.
            Cursor cursor = database.query("MeasurementUnit", new String[]{"Id", "SelectUnit"}, "SelectUnit =?", new String[]{String.valueOf(1)}, null, null, null);
            while (cursor.moveToNext()) {
                Color measurementUnit = new Color();
                measurementUnit.setId(cursor.getInt(0));
                measurementUnit.setSelectUnit(cursor.getInt(1));
                measurementUnits.add(measurementUnit);
            }
            cursor.close();
        } catch (SQLiteException ex) {
            Log.e("MeasurementUnitDAO", ex.getMessage());
        }
        return measurementUnits;
    }
}
